/*
 * Collects a handwritten signature for a contract and submits it to the server. The contract id
 * comes from the launch extras. The confirm button first checks that the SignHandView returns a
 * bitmap, then asks for confirmation in a dialog. Once confirmed, the bitmap is scaled, encoded as
 * Base64 PNG and posted with the contract id under request code 259. When the base activity
 * reports success for that code, a toast is shown, the main screen opens and this screen finishes.
 */
package com.cyvilin.magpie.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.utils.DialogHelper;
import com.cyvilin.magpie.utils.ImageUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.SignHandView;
import com.cyvilin.magpie.widget.TitleBar;

public class PropertyHandNameActivity extends BaseActivity {

    private SignHandView mShvSignName;
    private String mContractId;
    private Button mBtnCompleteSignName;

    @Override
    protected boolean initBundle(Bundle extras) {
        // Read before the base class handles the bundle; Bundle.getString gives null when
        // "contractId" is absent, and that null is later sent as is.
        mContractId = extras.getString("contractId");
        return super.initBundle(extras);
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("签名");
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initView() {
        mShvSignName = (SignHandView) findViewById(R.id.shv_sign_name);
        mBtnCompleteSignName = (Button) findViewById(R.id.btn_complete_sign_name);
        mBtnCompleteSignName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWarnDialog();
            }
        });
    }
    private void showWarnDialog(){
        // A null bitmap means there is nothing to send, so only the "please sign" toast appears
        // and no dialog opens.
        if(mShvSignName.getCanvasBitmap() == null){
            ToastUtil.showToast(mContext,R.string.please_sign);
            return;
        }
        AlertDialog.Builder alertDialog;
        String hint =   mContext.getResources().getString(R.string.confirm_sign_name_correct);

        // The positive button runs saveImage; the negative one only closes the dialog, leaving the
        // drawing on the view for another try.
        alertDialog = DialogHelper.getConfirmDialog(mContext, hint, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                saveImage();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.setTitle(R.string.hint);
        alertDialog.create().show();

    }
    private void saveImage(){
        Bitmap canvasBitmap = mShvSignName.getCanvasBitmap();
        // Checked again because saveImage reads the bitmap afresh when the dialog is confirmed,
        // not the one tested in showWarnDialog.
        if(canvasBitmap == null){
            ToastUtil.showToast(mContext,R.string.please_sign);
            return;
        }
        // The bitmap returned by ImageUtils.getScaleBitmap with 480, not the raw canvas, is what
        // gets encoded and sent.
        canvasBitmap = ImageUtils.getScaleBitmap(canvasBitmap,480);
        String bitmapToBase64 = ImageUtils.bitmapToBase64Png(canvasBitmap);
        shouHandNameInfo(bitmapToBase64);
    }

    private void shouHandNameInfo(String bitmapToBase64) {
        String url = "/mobileAPI/v4_0/tenantAppConfirm/completeSignature";
        // The token is added to the path by StringUtils.getTokenUrl; 259 must match the code
        // checked in onSuccess.
        requestServerPostJson(true, StringUtils.getTokenUrl(url), 259,
                HttpParams.getPropertyHandNameParam(mContractId,bitmapToBase64));
    }


    @Override
    protected void onSuccess(String responseInfo, int requestCode) {
        super.onSuccess(responseInfo, requestCode);
        // Only the signature reply navigates away; replies under other codes get the base handling
        // alone.
        if(259 == requestCode ){
            ToastUtil.showToast(mContext,"签字成功");
            UIHelper.showMain(mContext);
            finish();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_property_hand_name;
    }
}
