/*
 * Shows a minutes-and-seconds countdown as four single-character text views. Callers push
 * pre-formatted two-character strings through setMinute and setSecond. The view keeps no time
 * value of its own, so getMinute rebuilds the minutes by reading the two views back.
 */
package com.cyvilin.magpie.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvilin.magpie.R;

public class CountDownView extends FrameLayout {

    private TextView mTvMinute1;
    private TextView mTvMinute2;
    private TextView mTvSecond1;
    private TextView mTvSecond2;

    public CountDownView(Context context) {
        super(context);
        initView(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_count_down, CountDownView.this, true);
        mTvMinute1 = inflate.findViewById(R.id.tv_minute1);
        mTvMinute2 = inflate.findViewById(R.id.tv_minute2);
        mTvSecond1 = inflate.findViewById(R.id.tv_second1);
        mTvSecond2 = inflate.findViewById(R.id.tv_second2);
    }

    /**
     * Uses only the first two characters, one per view: "05" shows 0 and 5, and "123" shows 1 and
     * 2. A string shorter than two leaves the previous digits; minute must be non-null.
     */
    public void setMinute(String minute) {
        if (minute.length() < 2) {
            return;
        }
        char[] chars = minute.toCharArray();
        mTvMinute1.setText(String.format("%s", chars[0]));
        mTvMinute2.setText(String.format("%s", chars[1]));
    }

    /**
     * Same rule as setMinute, applied to the two second views.
     */
    public void setSecond(String second) {
        if (second.length() < 2) {
            return;
        }
        char[] chars = second.toCharArray();
        mTvSecond1.setText(String.format("%s", chars[0]));
        mTvSecond2.setText(String.format("%s", chars[1]));
    }

    /**
     * Joins the two trimmed minute texts, for example 0 and 5 give "05".
     */
    public String getMinute() {
        String minute = mTvMinute1.getText().toString().trim() + mTvMinute2.getText().toString().trim();
        return minute;
    }

}
