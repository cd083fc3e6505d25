/*
 * First step of a rescission flow: it shows the contract PDF for the user to check. initData marks
 * step one of the progress bar, then POSTs a download request that saves the PDF in the public
 * Downloads folder and shows it in the PDFView. A ProgressDialog covers the download; pressing
 * back while it is shown also closes the screen. The underlined "fill in wrong" link opens the
 * correction screen, and the confirm button moves to the agreement-confirm step. In both cases the
 * contract id and cfjy id come from the launching bundle.
 */
package com.cyvilin.magpie.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpHelper;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.okhttp.callback.FileCallBack;
import com.cyvilin.magpie.utils.AccountUtils;
import com.cyvilin.magpie.utils.LogUtil;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.SystemInfoUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.TitleBar;

import java.io.File;

import okhttp3.Call;

/**
 * Implements the three PDF listener interfaces so showPdf can register this activity itself; all
 * three callbacks are empty.
 */
public class RescissionConfirmActivity extends BaseActivity implements
        OnPageChangeListener, OnLoadCompleteListener, OnPageErrorListener {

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
    private PDFView mPdfView;
    /**
     * Null when the bundle has no "contractId"; sent with the download and passed on to both next
     * screens.
     */
    private String mContractId;
    /**
     * Passed as the request code when opening the correction screen.
     */
    private int REQUEST_CODE = 1;
    /**
     * Holds the dialog created by the latest showMyLoading call; null until the first one.
     */
    private ProgressDialog mProgressDialog;
    private String mCfjyId;

    @Override
    protected void initTitleBar() {
        TitleBar viewById = findViewById(R.id.title_bar);
        viewById.setTitle("解约确认");
        viewById.setTitleSize(17);
        viewById.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RescissionConfirmActivity.this.finish();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_rescission_confirm;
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
        mPdfView = (PDFView) findViewById(R.id.pdfView);
        mTv_fill_in_wrong = (TextView) findViewById(R.id.tv_fill_in_wrong);
        // Html.fromHtml with a u tag underlines the text so it looks like a link.
        mTv_fill_in_wrong.setText(Html.fromHtml("<u>填写有误</u>"));
        mTv_confirm = (TextView) findViewById(R.id.tv_confirm);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        mContractId = bundle.getString("contractId", null);
        mCfjyId = bundle.getString("cfjyId");
        return super.initBundle(bundle);
    }

    @Override
    public void initData() {
        super.initData();
        // The progress bar is marked before the download starts, so step one shows even if the
        // download fails.
        setProgress();
        getHttpData();
    }

    /**
     * 请求网络数据
     */
    private void getHttpData() {
        showMyLoading();
        // The file goes to the public Downloads folder under a name built from the user name, so
        // the same user gets the same path on each visit.
        String path = SystemInfoUtils.getExternalPublicPath(Environment.DIRECTORY_DOWNLOADS);
        String fileName = AccountUtils.getUserName() + "_xiangyu.pdf";
        // The numeric code is sent to the server exactly as written.
        String param = HttpParams.getRescissionConfirm(mContractId, "10012000200010001");
        HttpHelper.downloadFilePost(StringUtils.getTokenUrl(URLConstant.LEASEBACK_GET_PDF), URLConstant.LEASEBACK_GET_PDF_ID, param, new FileCallBack(path, fileName) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Both callbacks close the loading dialog first; on error the failure is logged
                // and a toast reports it.
                dismissMyLoading();
                LogUtil.e("cq", e.toString());
                ToastUtil.showToast(mContext, R.string.download_contract_error);
            }

            @Override
            public void onResponse(File response, int id) {
                dismissMyLoading();
                // A missing or zero-length file is treated as failure and gives the same toast as
                // onError.
                if (response.exists() && response.length() > 0) {
                    showPdf(response);
                } else {
                    ToastUtil.showToast(mContext, R.string.download_contract_error);
                }
            }
        });
    }

    /**
     * 展现PDF到View上
     */
    private void showPdf(File file) {
        // Opens on the first page, renders annotations and puts 10 dp between pages; page-change,
        // load and page-error events go to this activity's empty callbacks.
        mPdfView.fromFile(file)
                .defaultPage(0)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .spacing(10) // in dp
                .onPageError(this)
                .load();
    }

    /**
     * Each call makes a new dialog and replaces the previous reference, so dismissMyLoading only
     * closes the latest one.
     */
    private void showMyLoading() {
        // 创建ProgressDialog对象
        mProgressDialog = new ProgressDialog(mContext);
        // 设置ProgressDialog 提示信息
        mProgressDialog.setMessage("正在加载,请稍后...");
        // 设置ProgressDialog 点击外部是否可以取消
        mProgressDialog.setCanceledOnTouchOutside(false);
        // Any key event closes the dialog. Only the back key also finishes the activity and
        // returns true to consume the event; other keys return false so normal handling continues.
        mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // keyCode,按键编码，判断是哪个键，4点返回键
                dialog.dismiss();// 取消对话框
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
                    return true;// 按下返回键拦截
                }
                return false;
            }

        });

        // 让ProgressDialog显示
        mProgressDialog.show();

    }

    /**
     * Can be called more than once; the null check covers the case where no dialog was ever shown.
     */
    private void dismissMyLoading() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the dialog here stops it outliving the activity's window if the screen is
        // destroyed mid-download.
        dismissMyLoading();
    }

    @Override
    protected void initListener() {
        mTv_fill_in_wrong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipInfoWrong();
            }
        });
        mTv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the agreement-confirm step with both ids; this screen is not finished.
                UIHelper.showAgreementConfirm(mContext, mContractId, mCfjyId);
            }
        });
    }

    /**
     * 跳转填写有误界面
     */
    private void skipInfoWrong() {
        // The numeric code is passed to the correction screen exactly as written.
        UIHelper.showInfoWrong(this, mContractId, mCfjyId, REQUEST_CODE, "1000200990001");
    }

    /**
     * 设置进度
     */
    private void setProgress() {
        // Only the first circle, line and label are selected, which marks step one of the flow.
        mIvCircle1.setSelected(true);
        mLine1.setSelected(true);
        mTv_confirm_goods.setSelected(true);
    }

    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    @Override
    public void loadComplete(int nbPages) {

    }

    @Override
    public void onPageError(int page, Throwable t) {

    }
}
