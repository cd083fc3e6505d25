/*
 * Shows the update notes in a dialog with an update button and a close icon. Views are looked up
 * in onCreate, so setUpdateInfo only takes effect once the dialog has been shown.
 */
package com.cyvilin.magpie.update;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.utils.LogUtil;

//更新版本对话框
public class ShowUpdateInfoDialog extends Dialog {
    private TextView mTvUpdate;
    private TextView mTvUpdateDes;

    public ShowUpdateInfoDialog(Context context) {
        super(context);
    }

    public ShowUpdateInfoDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ShowUpdateInfoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_update_info);
        mTvUpdateDes = (TextView) findViewById(R.id.tv_update_des);
        mTvUpdate = (TextView) findViewById(R.id.tv_update);


        // The close icon only dismisses; the update button's action comes from setUpdateInfo.
        ImageView ivCloseUpdate = (ImageView) findViewById(R.id.iv_close_update);
        ivCloseUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * Builds the dialog with the update theme style.
     */
    public static ShowUpdateInfoDialog getDialog(Context context) {
        return new ShowUpdateInfoDialog(context, R.style.update);
    }

    public void setUpdateInfo(String updateInfo, View.OnClickListener onClickListener) {
        // Before onCreate both views are null, so calling this before show() silently does
        // nothing.
        if (mTvUpdateDes != null) {
            LogUtil.e("cq", "setUpdateInfo= " + updateInfo);
            mTvUpdateDes.setText(updateInfo);
        }
        // The listener replaces any earlier one on the update button.
        if (mTvUpdate != null) mTvUpdate.setOnClickListener(onClickListener);
    }

}
