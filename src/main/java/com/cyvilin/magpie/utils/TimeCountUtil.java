/*
 * Drives a TextView from a CountDownTimer. Each tick disables and selects the view and shows the
 * whole seconds left, and onFinish re-enables it and restores mText. Call setText before the timer
 * ends for the finish label to change.
 */
package com.cyvilin.magpie.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class TimeCountUtil extends CountDownTimer {
    private TextView mView;
    private String mText = "获取验证码";

    public TimeCountUtil(long millisInFuture, long countDownInterval, TextView view) {
        super(millisInFuture, countDownInterval);
        this.mView = view;
    }

    public void setText(String text) {
        this.mText = text;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mView != null) {
            mView.setEnabled(false);
            // Integer division truncates, so 59800 ms left shows 59s.
            mView.setText("重新发送(" + millisUntilFinished / 1000 + "s)");
            mView.setSelected(true);
        }
    }


    @Override
    public void onFinish() {
        cancel();
        if (mView != null) {
            mView.setEnabled(true);
            mView.setSelected(false);
            mView.setText(mText);
        }
    }
}
