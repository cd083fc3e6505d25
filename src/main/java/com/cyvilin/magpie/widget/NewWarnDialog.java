/*
 * A centred confirmation dialog with a title, a message and left and right buttons. onCreate sets
 * the layout and finds the four text views, so the setters, which write straight into those views,
 * must only be called once the dialog has been created, for example after show(). Either button
 * dismisses the dialog and then calls the matching method on the optional
 * CustomDialogOnClickListener.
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

/**
 * 居中确认对话框
 *
 */
public class NewWarnDialog extends Dialog implements View.OnClickListener {

    private TextView mTvWarnTitle;
    private TextView mTvHintContent;
    private TextView mTvLeft;
    private TextView mTvRight;

    /**
     * Optional; when null, either button only dismisses.
     */
    private CustomDialogOnClickListener mCustomDialogOnClickListener;

    public NewWarnDialog(Context context) {
        super(context);
    }

    public NewWarnDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected NewWarnDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.dialog_warn_new);
        initView();
    }

    private void initView() {

        mTvWarnTitle = findViewById(R.id.tv_warn_title);
        mTvHintContent = findViewById(R.id.tv_hint_content);
        mTvLeft = findViewById(R.id.tv_left);
        mTvRight = findViewById(R.id.tv_right);

        mTvLeft.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
    }

    /**
     * Each text setter has a String and a resource-id overload, and both need the views that
     * onCreate looks up.
     */
    public void setHintContent(String content) {
        mTvHintContent.setText(content);
    }

    public void setHintContent(int contentRes) {
        mTvHintContent.setText(contentRes);
    }

    public void setLeftText(String leftText) {
        mTvLeft.setText(leftText);
    }

    public void setLeftText(int leftRes) {
        mTvLeft.setText(leftRes);
    }


    public void setRightText(String rightText) {
        mTvRight.setText(rightText);
    }

    public void setRightText(int rightRes) {
        mTvRight.setText(rightRes);
    }


    public void setBottomOnClickListener(CustomDialogOnClickListener listener) {
        // May be set before or after show(), since it is read only when a button is tapped.
        mCustomDialogOnClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                // The dialog is dismissed before the callback runs, so the callback can show
                // another dialog without this one still covering it.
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

    public void setWarnTitle(String warnTitle) {
        // Like the other setters, it needs the views looked up in onCreate.
        mTvWarnTitle.setText(warnTitle);
    }
}
