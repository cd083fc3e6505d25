/*
 * A dialog with a hint text and two bottom buttons whose layout is set up in onCreate. The text
 * setters use views found there, so they work only after the dialog has been created, for example
 * once show() has run. Each button click dismisses the dialog and then calls the matching left or
 * right method of the listener given to setBottomOnClickListener, if one was set.
 */
package com.cyvilin.magpie.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.interf.CustomDialogOnClickListener;

public class HintDialog extends Dialog implements View.OnClickListener {
    private TextView mTvHintContent;
    private TextView mTvLeft;
    private TextView mTvRight;

    public HintDialog(Context context) {
        super(context);
    }

    public HintDialog(Context context, int theme) {
        super(context, theme);
    }

    protected HintDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hint);
        initView();
    }

    /**
     * Runs after setContentView so that findViewById can resolve the layout's views; the three
     * TextView fields stay null before this.
     */
    private void initView() {
        mTvHintContent = (TextView)findViewById(R.id.tv_hint_content);
        mTvLeft = (TextView)findViewById(R.id.tv_left);
        mTvRight = (TextView)findViewById(R.id.tv_right);

        mTvLeft.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
    }

    public void setHintContent(String content) {
        mTvHintContent.setText(content);
    }
    public void setHintContent(int resid) {
        mTvHintContent.setText(resid);
    }

    public void setLeftText(String content) {
        mTvLeft.setText(content);
    }
    public void setLeftText(int resid) {
        mTvLeft.setText(resid);
    }

    public void setRightText(String content) {
        mTvRight.setText(content);
    }
    public void setRightText(int resid) {
        mTvRight.setText(resid);
    }

    /**
     * Stays null until setBottomOnClickListener is called, and then a click only dismisses the
     * dialog.
     */
    private CustomDialogOnClickListener mCustomDialogOnClickListener;// 接口回调实例

    public void setBottomOnClickListener(CustomDialogOnClickListener l) {
        this.mCustomDialogOnClickListener = l;
    }

    @Override
    public void onClick(View v) {
        // Only the two button views register this listener in initView, so no other ids arrive
        // here; the dialog is dismissed before the callback runs.
        switch (v.getId()) {
            case R.id.tv_left:
                dismiss();
                if (mCustomDialogOnClickListener != null) {
                    mCustomDialogOnClickListener.leftClick();
                }
                break;
            case R.id.tv_right:
                dismiss();
                if (mCustomDialogOnClickListener != null) {
                    mCustomDialogOnClickListener.rightClick();
                }
                break;
        }
    }
}
