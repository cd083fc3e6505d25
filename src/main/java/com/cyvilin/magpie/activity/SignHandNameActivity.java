/*
 * Takes a handwritten signature and runs the signing requests one after another, each started from
 * onSuccess when the previous one returns. After the user confirms the dialog, the drawn bitmap is
 * scaled, encoded as base64 PNG and posted. Its response supplies the contract id used for the
 * confirm-sign request, then the objection request. The objection result picks the next screen:
 * upload for one roommate, a roommate list for several, or payment for none.
 */
package com.cyvilin.magpie.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.SignBaseActivity;
import com.cyvilin.magpie.model.SuZhouRoommateModel;
import com.cyvilin.magpie.utils.DialogHelper;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.ImageUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.SignHandView;
import com.cyvilin.magpie.widget.TitleBar;

import org.json.JSONException;

public class SignHandNameActivity extends SignBaseActivity {
    private SignHandView mShvSignName;
    private TextView mTvCompleteSignName;

    /**
     * Passes the contract id as the "contractId" extra; initBundle defers entirely to
     * SignBaseActivity.
     */
    public static void actionStart(Activity activity, String contractId) {
        Intent intent = new Intent(activity, SignHandNameActivity.class);
        intent.putExtra("contractId", contractId);
        activity.startActivity(intent);
    }

    @Override
    protected void initTitleBar() {
        TitleBar t = (TitleBar) findViewById(R.id.title_bar);
        t.setTitle(R.string.sign_name);
        t.setTitleSize(17);
        t.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected boolean initBundle(Bundle bn) {
        return super.initBundle(bn);
    }

    @Override
    public void initView() {
        mShvSignName = findViewById(R.id.shv_sign_name);
        mTvCompleteSignName = findViewById(R.id.tv_complete_sign_name);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTvCompleteSignName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showWarnDialog();
            }
        });
    }

    private void showWarnDialog() {
        // Checks for a drawing before showing the dialog so an empty canvas never reaches the
        // confirmation step.
        if (mShvSignName.getCanvasBitmap() == null) {
            ToastUtil.showToast(mContext, R.string.please_sign);
            return;
        }

        AlertDialog.Builder alertDialog = DialogHelper.getConfirmDialog(mContext, mContext.getResources().getString(R.string.confirm_sign_name_correct), new DialogInterface.OnClickListener() {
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

    private void saveImage() {
        // Checked again because the canvas is read afresh when the user confirms.
        Bitmap bitmap = mShvSignName.getCanvasBitmap();
        if (bitmap == null) {
            ToastUtil.showToast(mContext, R.string.please_sign);
            return;
        }
        // Scales with 480f before encoding to keep the uploaded PNG small; the SIGN_NAME request
        // goes to the plain URL, while the next two requests use getTokenUrl.
        bitmap = ImageUtils.getScaleBitmap(bitmap, 480f);
        String created = ImageUtils.bitmapToBase64Png(bitmap);
        String param = GsonUtils.toJsonString(HttpParams.getSignNameParam(mContractId, created));
        requestServerPostJson(true, URLConstant.SIGN_NAME, URLConstant.SIGN_NAME_ID, param);
    }

    private void confirmSign() {
        String param = GsonUtils.toJsonString(HttpParams.getConfirmSignParam(mContractId));
        requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.CONFIRM_SING),
                URLConstant.CONFIRM_SING_ID, param);
    }

    private void getSignObjection() {
        // This parameter is already a String and is posted as is, unlike the other two requests,
        // whose parameters go through GsonUtils.toJsonString.
        String param = HttpParams.getSignObjectionMapParam(mContractId);
        requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.SIGN_OBJECTION)
                , URLConstant.SIGN_OBJECTION_ID, param);
    }

    @Override
    protected void onSuccess(String json, int requestCode) {
        super.onSuccess(json, requestCode);
        switch (requestCode) {
            case URLConstant.SIGN_NAME_ID:
                try {
                    // Replaces mContractId with the id from the response, so the later requests
                    // and screens use the server's value; if it cannot be read, the JSONException
                    // is only logged and the chain stops here.
                    mContractId = GsonUtils.getValue(json, "contractId");
                    confirmSign();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case URLConstant.CONFIRM_SING_ID:
                getSignObjection();
                break;
            case URLConstant.SIGN_OBJECTION_ID:
                SuZhouRoommateModel roommateModel = GsonUtils.toObject(json, SuZhouRoommateModel.class);
                // A null model, a null list or an empty list all lead to payment; exactly one
                // entry opens the upload screen for that roommate, and two or more open the
                // roommate list.
                if (roommateModel != null && roommateModel.list != null && !roommateModel.list.isEmpty()) {
                    if (roommateModel.list.size() == 1) {
                        UIHelper.showUploadRoommate(this, roommateModel.list.get(0), 1, mContractId);
                    } else {
                        UIHelper.showRoommate(mContext, mContractId);
                    }
                } else {
                    toPay();
                }
                break;
        }
    }

    private void toPay() {
        // Opens the payment screen with the contract id; this screen stays open underneath.
        UIHelper.showSignConfirmPay(this, mContractId);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_sign_hand_name;
    }
}
