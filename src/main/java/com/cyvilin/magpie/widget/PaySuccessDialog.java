/*
 * Shows a payment-success dialog that counts down five seconds in a text view and then closes
 * itself. The countdown timer is built in onCreate and started in show(); because Android runs
 * onCreate inside the first call to super.show(), the timer exists by the time show() starts it.
 * The inner timer writes the remaining whole seconds on each tick and dismisses the outer dialog
 * when it finishes.
 */
package com.cyvilin.magpie.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.cyvilin.magpie.R;

public class PaySuccessDialog extends Dialog {

    public PaySuccessDialog(Context context) {
        super(context);
    }

    public PaySuccessDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PaySuccessDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Returns the dialog with the default theme; no countdown state exists until it is shown.
     */
    public static Dialog getDialog(Context context) {
        return new PaySuccessDialog(context);
    }

    private TextView mTvCountDown;
    private TimeCount mTimeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_success);

        mTvCountDown = findViewById(R.id.tv_count_down);
        // Five-second total with one-second ticks; onCreate runs once per dialog, so showing it
        // again reuses this same timer.
        mTimeCount = new TimeCount(5000, 1000);
    }

    @Override
    public void show() {
        // Must precede start(): on the first show this call is what runs onCreate and assigns
        // mTimeCount.
        super.show();
        mTimeCount.start();
    }

    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so a tick reporting 4999 ms left displays 4.
            mTvCountDown.setText(millisUntilFinished / 1000 + "s后返回,请稍后...");
        }

        @Override
        public void onFinish() {
            // Inside this inner class cancel() resolves to CountDownTimer.cancel(), not the
            // dialog's cancel, while dismiss() below has no timer counterpart and so closes the
            // outer dialog.
            cancel();
            dismiss();
        }
    }
}
