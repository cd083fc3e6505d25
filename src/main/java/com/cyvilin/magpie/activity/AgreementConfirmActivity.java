/*
 * Downloads the termination agreement as a PDF into the public Downloads folder and renders it in
 * a PDFView. The tenant then either goes on to the cost confirmation or opens a screen to say what
 * is wrong. The contract and cfjy ids come in through the bundle and are passed unchanged to the
 * download request and to both follow-up screens. initData first marks the progress indicator and
 * then starts the download. The loading indicator is shown before the request and hidden in both
 * callbacks.
 */
package com.cyvilin.magpie.activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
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
 * Second step of the lease termination: the termination agreement (agreementkbn
 * 10012000200010002, request 263) is shown as a PDF. Agreeing moves on to the cost step;
 * disagreeing asks for the reason (status 1000201030002).
 */
public class AgreementConfirmActivity extends BaseActivity {
    private PDFView mPdfView;
    private TextView mTvDisagree;
    private TextView mTvConfirm;
    private String mContractId;
    private String mCfjyId;
    /**
     * The request code under which the disagreement screen is started.
     */
    private int REQUEST_CODE = 1;

    @Override
    protected boolean initBundle(Bundle bundle) {
        // The null default behaves like the one-argument getString. A missing contractId leaves
        // the field null, and it is passed on as-is to the request and to the next screens.
        mContractId = bundle.getString("contractId", null);
        mCfjyId = bundle.getString("cfjyId");
        return super.initBundle(bundle);
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("解约确认");
        titleBar.setTitleSize(17);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_agreement_confirm;
    }

    @Override
    public void initView() {
        mPdfView = findViewById(R.id.pdfView);
        mTvDisagree = findViewById(R.id.tv_disagree);
        mTvConfirm = findViewById(R.id.tv_confirm);
    }

    @Override
    public void initData() {
        super.initData();
        setProgress();
        getHttpData();
    }

    private void getHttpData() {
        showLoading();
        String path = SystemInfoUtils.getExternalPublicPath(Environment.DIRECTORY_DOWNLOADS);
        // The file name depends only on the user name, so every agreement downloaded by one
        // account uses the same path.
        String fileName = AccountUtils.getUserName() + "_agreement.pdf";
        String param = HttpParams.getRescissionConfirm(mContractId, "10012000200010002");
        // The token goes on the URL, and the contract id and agreement type go in the POST body.
        // FileCallBack writes the response under path/fileName and hands back the resulting File.
        HttpHelper.downloadFilePost(StringUtils.getTokenUrl(URLConstant.LEASEBACK_GET_PDF), URLConstant.LEASEBACK_GET_PDF_ID, param, new FileCallBack(path, fileName) {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                LogUtil.e("cq", e.toString());
                ToastUtil.showToast(mContext, R.string.download_contract_error);
            }

            @Override
            public void onResponse(File response, int id) {
                hideLoading();
                // A file that exists but is empty counts as a failed download, so an empty
                // response shows the same error toast as a network error.
                if (response.exists() && response.length() > 0) {
                    // Opens on page index 0 with annotations drawn and 10 dp between pages.
                    mPdfView.fromFile(response)
                            .defaultPage(0)
                            .enableAnnotationRendering(true)
                            .spacing(10) // in dp
                            .load();
                } else {
                    ToastUtil.showToast(mContext, R.string.download_contract_error);
                }
            }
        });
    }

    @Override
    protected void initListener() {
        mTvDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The disagreement screen gets both ids, this activity's request code and a status
                // code. This activity is not finished, so it stays underneath.
                UIHelper.showInfoWrong(AgreementConfirmActivity.this, mContractId, mCfjyId, REQUEST_CODE, "1000201030002");
            }
        });
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the disagree path, no request code is passed here. This activity is not
                // finished, so Back from the cost step returns to the agreement.
                UIHelper.showCostConfirm(mContext, mContractId, mCfjyId);
            }
        });
    }

    /**
     * Marks the first two of the progress steps: goods confirmed, agreement being confirmed.
     */
    private void setProgress() {
        // Only the first two circles, the first three connecting lines and the two step labels are
        // selected. Later steps keep whatever state the layout gives them.
        findViewById(R.id.iv_circle1).setSelected(true);
        findViewById(R.id.v_line1).setSelected(true);
        findViewById(R.id.tv_confirm_goods).setSelected(true);
        findViewById(R.id.v_line2).setSelected(true);
        findViewById(R.id.iv_circle2).setSelected(true);
        findViewById(R.id.v_line3).setSelected(true);
        findViewById(R.id.tv_confirm_Agreement).setSelected(true);
    }
}
