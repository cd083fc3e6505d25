/*
 * Downloads a contract PDF by POST and renders it in a PDFView while a modal progress dialog is
 * shown. The contract id read from the launch extras goes into the request parameters built in
 * getHttpData, so it must be set before initData starts the download. The FileCallBack saves the
 * response into the public Downloads directory and then closes the dialog; a real file is handed
 * to showPdf, and a failure or empty file only produces a toast. The activity passes itself to the
 * viewer as its load, page-change and page-error listener.
 */
package com.cyvilin.magpie.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;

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
import com.cyvilin.magpie.widget.TitleBar;

import java.io.File;

import okhttp3.Call;

/**
 * The three PDFView listener interfaces are implemented here so that showPdf can pass this as each
 * listener.
 */
public class LeasebackDetailsActivity extends BaseActivity implements OnPageChangeListener, OnLoadCompleteListener,
        OnPageErrorListener {
    private PDFView mPdfView;
    /**
     * Sent to the server as the contract identifier; the explicit default below leaves it null
     * when the extra is absent.
     */
    private String mContractId;
    private String mCfjyId;
    private ProgressDialog mProgressDialog;

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("安居退租明细");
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
        return R.layout.activity_leaseback_details;
    }

    @Override
    protected boolean initBundle(Bundle parms) {
        mContractId = parms.getString("contractId", null);
        mCfjyId = parms.getString("cfjyId");
        return super.initBundle(parms);
    }

    @Override
    public void initView() {
        mPdfView = findViewById(R.id.pdfView);
    }

    @Override
    public void initData() {
        super.initData();
        getHttpData();
    }

    /**
     * 获取合同明细pdf
     */
    private void getHttpData() {
        showMyLoading();
        // The PDF is written to the public Downloads directory, under a name made from the current
        // user name plus "_anju.pdf".
        String savePath = SystemInfoUtils.getExternalPublicPath(Environment.DIRECTORY_DOWNLOADS);
        // Fixed account id, sent together with the contract id to HttpParams.getRescissionConfirm.
        String accountId = "10012000200010003";
        String params = HttpParams.getRescissionConfirm(mContractId, accountId);
        String saveFileName = AccountUtils.getUserName() + "_anju.pdf";
        HttpHelper.downloadFilePost(StringUtils.getTokenUrl(URLConstant.LEASEBACK_GET_PDF), URLConstant.LEASEBACK_GET_PDF_ID, params,
                new FileCallBack(savePath, saveFileName) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The dialog is closed on both paths. A failed download is logged and a
                        // toast reports it.
                        dismissMyLoading();
                        LogUtil.e("cq", e.toString());
                        ToastUtil.showToast(mContext, R.string.download_contract_error);
                    }

                    @Override
                    public void onResponse(File file, int id) {
                        dismissMyLoading();
                        // A missing or zero-length file counts as a failed download, the same as
                        // onError, so an empty response never reaches the PDF viewer.
                        if (!file.exists() || file.length() <= 0) {
                            ToastUtil.showToast(mContext, R.string.download_contract_error);
                        } else {
                            showPdf(file);
                        }
                    }
                });
    }

    /**
     * 显示pdf
     */
    private void showPdf(File file) {
        // The viewer opens the first page, renders annotations, puts 10 dp between pages and
        // reports back to this activity's three listener methods.
        mPdfView.fromFile(file)
                .defaultPage(0)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .spacing(10) // in dp
                .onPageError(this)
                .load();
    }

    private void showMyLoading() {
        // Each call makes a new dialog and overwrites the field, so dismissMyLoading closes only
        // the most recent one.
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setMessage("正在加载,请稍后...");
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Any key event on the dialog closes it. Back also finishes the activity and
                // consumes the event; other keys return false so they keep propagating.
                dialog.dismiss();
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
                    return true;
                }
                return false;
            }
        });
        mProgressDialog.show();
    }

    private void dismissMyLoading() {
        // The null check covers onDestroy running before any dialog was created.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Empty callbacks: finishing a load, changing page and page errors trigger no action.
     */
    @Override
    public void loadComplete(int nbPages) {

    }

    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    @Override
    public void onPageError(int page, Throwable t) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the dialog here keeps it from outliving the activity's window.
        dismissMyLoading();
    }
}
