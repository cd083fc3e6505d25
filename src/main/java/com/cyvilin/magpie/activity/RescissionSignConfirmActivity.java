package com.cyvilin.magpie.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.utils.DialogHelper;
import com.cyvilin.magpie.utils.ImageUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.SignHandView;
import com.cyvilin.magpie.widget.TitleBar;

/**
 * Signature step of the rescission flow; it chains two requests. The user draws a signature, and
 * submitting checks that a bitmap exists and asks for confirmation. It then scales the drawing,
 * encodes it as a Base64 PNG and posts it with request code 266. Only after that succeeds is the
 * cancellation-confirm request sent. When the confirm succeeds, totalPayAmountState "1" opens the
 * payment screen and "0" opens My Contract; any other value keeps the user on this screen.
 * initData marks every progress step up to the signature label.
 */
public class RescissionSignConfirmActivity extends BaseActivity {

    private ImageView mIvCircle1;
    private View mLine1;
    private TextView mTv_confirm_goods;
    private View mLine2;
    private ImageView mIvCircle2;
    private View mLine3;
    private TextView mTv_confirm_agreement;
    private View mLine4;
    private ImageView mIvCircle3;
    private View mLine5;
    private TextView mTv_confirm_cost;
    private TextView mTv_sign_confirm;
    private TextView mTv_cost_confirm;
    private View mLine6;
    private ImageView mIvCircle4;
    private View mLine7;
    private View mLine8;
    private ImageView mIvCircle5;
    private TextView mTv_fill_in_wrong;
    private TextView mTv_confirm;
    private SignHandView mShv_sign_name;
    private View mTv_sign_submit;
    private String mContractId;
    /**
     * Forwarded in the confirm request and then checked in onSuccess to pick the next screen.
     */
    private String mTotalPayAmountState;
    private String mCfjyId;


    @Override
    protected void initTitleBar() {
        TitleBar viewById = findViewById(R.id.title_bar);
        viewById.setTitle("签字确认");
        viewById.setTitleSize(17);
        viewById.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RescissionSignConfirmActivity.this.finish();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_rescission_sign_confirm;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // The same bundle keys as the earlier rescission step, plus "totalPayAmountState".
        mContractId = bundle.getString("contractId", null);
        mCfjyId = bundle.getString("cfjyId");
        mTotalPayAmountState = bundle.getString("totalPayAmountState");
        return super.initBundle(bundle);
    }

    @Override
    public void initView() {
        mIvCircle1 = (ImageView) findViewById(R.id.iv_circle1);
        mLine1 = findViewById(R.id.v_line1);
        mTv_confirm_goods = (TextView) findViewById(R.id.tv_confirm_goods);
        mLine2 = findViewById(R.id.v_line2);
        mIvCircle2 = (ImageView) findViewById(R.id.iv_circle2);
        mLine3 = findViewById(R.id.v_line3);
        mTv_confirm_agreement = (TextView) findViewById(R.id.tv_confirm_Agreement);
        mLine4 = findViewById(R.id.v_line4);
        mIvCircle3 = (ImageView) findViewById(R.id.iv_circle3);
        mLine5 = findViewById(R.id.v_line5);
        mTv_confirm_cost = (TextView) findViewById(R.id.tv_confirm_cost);
        mLine6 = findViewById(R.id.v_line6);
        mIvCircle4 = (ImageView) findViewById(R.id.iv_circle4);
        mLine7 = findViewById(R.id.v_line7);
        mTv_sign_confirm = (TextView) findViewById(R.id.tv_sign_confirm);
        mLine8 = findViewById(R.id.v_line8);
        mIvCircle5 = (ImageView) findViewById(R.id.iv_circle5);
        mTv_cost_confirm = (TextView) findViewById(R.id.tv_cost_confirm);
        mShv_sign_name = (SignHandView) findViewById(R.id.shv_sign_name);
        mTv_sign_submit = findViewById(R.id.tv_sign_submit);

    }

    @Override
    public void initData() {
        super.initData();
        setProgress();
    }

    @Override
    protected void onSuccess(String result, int requestCode) {
        super.onSuccess(result, requestCode);
        // Responses arrive in order: 266 for the signature upload first, then LEASEBACK_CONFIRM_ID
        // for the confirmation it triggers.
        switch (requestCode) {
            case URLConstant.LEASEBACK_CONFIRM_ID:
                // "1" leads to payment and "0" to the contract list; any other value starts no
                // screen.
                if (StringUtils.isEquals(mTotalPayAmountState, "1")) {
                    toPay();
                } else if (StringUtils.isEquals(mTotalPayAmountState, "0")) {
                    UIHelper.showMyContract(mContext);
                }
                break;
            // 266 is the request code used in saveImage, so the confirmation is only sent after
            // the signature upload succeeds.
            case 266:
                propertyConfirm();
                break;
        }

    }

    @Override
    protected void initListener() {
        mTv_sign_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWarnDialog();
            }
        });
    }

    /**
     * 签名弹窗提示
     */
    private void showWarnDialog() {
        // A null bitmap from the signing view counts as no signature, and the user gets a toast
        // instead of the dialog.
        Bitmap canvasBitmap = mShv_sign_name.getCanvasBitmap();

        if (canvasBitmap == null) {
            ToastUtil.showToast(mContext, R.string.please_sign);
            return;
        }
        AlertDialog.Builder confirmDialog = DialogHelper.getConfirmDialog(mContext, mContext.getResources().getString(R.string.confirm_sign_name_correct), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 保存签字图片
                        saveImage();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }
        );
        confirmDialog.setTitle(R.string.hint);

        confirmDialog.create().show();
    }

    private void saveImage() {
        // The bitmap is read again when the user confirms rather than reused from showWarnDialog,
        // and is checked for null again.
        Bitmap canvasBitmap = mShv_sign_name.getCanvasBitmap();
        if (canvasBitmap == null) {
            ToastUtil.showToast(mContext, R.string.please_sign);
            return;
        }
        // The drawing is scaled with 480 as the size argument before encoding. Despite its name,
        // signImgPath holds the Base64 PNG text, not a file path.
        Bitmap mBitmap = ImageUtils.getScaleBitmap(canvasBitmap, 480);
        String signImgPath = ImageUtils.bitmapToBase64Png(mBitmap);
        String url = "/mobileAPI/v4_0/appSignatureAction/signCFJY";//签字确认网络请求
        String param = HttpParams.getSignConfirm(mContractId, signImgPath);
        requestServerPostJson(true, url, 266, param);
    }

    /**
     * 解约确认网络请求
     */
    private void propertyConfirm() {
        // "Y", the empty string and the numeric code are sent as written, along with the payment
        // state from the bundle.
        String param = HttpParams.getCancellationConfirm(mContractId, mCfjyId, "Y", "", "1000201030004", mTotalPayAmountState);
        requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.LEASEBACK_CONFIRM), URLConstant.LEASEBACK_CONFIRM_ID, param);
    }

    /**
     * 设置进度条
     */
    private void setProgress() {
        // Every circle, line and label up to the signature label is selected; mLine8, mIvCircle5
        // and mTv_cost_confirm stay unselected as the remaining step.
        mIvCircle1.setSelected(true);
        mLine1.setSelected(true);
        mTv_confirm_goods.setSelected(true);
        mLine2.setSelected(true);
        mIvCircle2.setSelected(true);
        mLine3.setSelected(true);
        mTv_confirm_agreement.setSelected(true);
        mLine4.setSelected(true);
        mIvCircle3.setSelected(true);
        mLine5.setSelected(true);
        mTv_confirm_cost.setSelected(true);
        mLine6.setSelected(true);
        mIvCircle4.setSelected(true);
        mLine7.setSelected(true);
        mTv_sign_confirm.setSelected(true);
    }

    /**
     * 去支付
     */
    private void toPay() {
        // Opens the payment screen for this contract; this screen is not finished.
        UIHelper.showCancellationPay(mContext, mContractId);
    }
}
