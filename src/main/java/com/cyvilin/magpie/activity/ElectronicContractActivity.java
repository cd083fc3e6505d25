/*
 * Downloads the unsigned contract PDF for the contract id in the start Intent and shows it in a
 * PDFView. initData first checks write access to external storage: if it is held, the download
 * starts at once; otherwise it is requested with code 29, and onRequestPermissionsResult starts
 * the download only if access is granted. The download posts to a token URL and saves the file in
 * the public Downloads folder. A non-empty file is then handed to showPdf. A loading dialog covers
 * the download, and pressing back while it shows closes the screen.
 */
package com.cyvilin.magpie.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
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
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.okhttp.callback.FileCallBack;
import com.cyvilin.magpie.utils.AccountUtils;
import com.cyvilin.magpie.utils.LogUtil;
import com.cyvilin.magpie.utils.PermissionUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.SystemInfoUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.widget.TitleBar;

import java.io.File;

import okhttp3.Call;

/**
 *  电子合同
 */
public class ElectronicContractActivity extends BaseActivity implements OnPageChangeListener,
        OnLoadCompleteListener, OnPageErrorListener {

    private String mContractId;
    private Resources mResources;
    private PDFView mPdfView;
    private ProgressDialog mProgressDialog;

    /**
     * The version argument is not put into the Intent; only the contract id reaches the activity.
     */
    public static void actionStart(Context context, String contractId, String version) {
        Intent intent = new Intent(context, ElectronicContractActivity.class);
        intent.putExtra("contractId", contractId);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_electronic_contract;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // Defaults to null when the extra is absent, and this value is sent as-is in the download
        // parameters.
        mContractId = bundle.getString("contractId", null);
        return true;
    }

    @Override
    protected void initTitleBar() {
        TitleBar mTitleBar = (TitleBar) findViewById(R.id.titlebar);
        mTitleBar.setLeftBackground(R.mipmap.back);
        mTitleBar.setTitle(R.string.electronic_contract);
        mTitleBar.setTitleSize(17);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        mResources = mContext.getResources();
        mPdfView = (PDFView) findViewById(R.id.pdfView);
    }

    @Override
    public void initData() {
        super.initData();
        requestSDPermission();
    }

    private void requestSDPermission() {
        if(PermissionUtils.isHasPermissions("android.permission.WRITE_EXTERNAL_STORAGE")){
            downloadPDFContract();
        }else {
            // Code 29 ties this request to the matching case in onRequestPermissionsResult.
            PermissionUtils.requestPermissions(this, 29
                    , "android.permission.WRITE_EXTERNAL_STORAGE");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, which the system gives when the request is interrupted, is
        // treated as denied, just like an explicit refusal.
        boolean permissionDenied = grantResults.length == 0
                || grantResults[0] != PackageManager.PERMISSION_GRANTED;
        switch (requestCode){
            case 29:
                if(permissionDenied){
                    ToastUtil.showToast(mContext, R.string.permission_see_contract);
                }else{
                    downloadPDFContract();
                }
                break;
            default:
                // Any other request code is left to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private void downloadPDFContract() {
        showMyLoading();
        // The file name depends only on the user name, so every contract downloaded by the same
        // user is written to the same path.
        String downloadPath = SystemInfoUtils.getExternalPublicPath(Environment.DIRECTORY_DOWNLOADS);
        String filename = AccountUtils.getUserName() + "_xiangyu.pdf";

        String paramUrl = "/mobileAPI/v4_0/appCfContractAction/getNoSignPdfElectronicContract";
        HttpHelper.downloadFilePost(StringUtils.getTokenUrl(paramUrl), 200,
                HttpParams.getDownloadPDFContractParam(mContractId, "1"),
                new FileCallBack(downloadPath, filename) {

            @Override
            public void onError(Call call, Exception e, int id) {
                // The dialog is dismissed first on both paths, so a failed download does not leave
                // the screen blocked.
                dismissMyLoading();
                LogUtil.e("cq", e.toString());
                ToastUtil.showToast(mContext, R.string.download_contract_error);
            }

            @Override
            public void onResponse(File response, int id) {
                dismissMyLoading();
                // A missing or zero-length file counts as a failure, with the same toast as the
                // error path.
                if (response.exists() && response.length() > 0) {
                    showPdf(response);
                }else{
                    ToastUtil.showToast(mContext, R.string.download_contract_error);
                }
            }
        });
    }

    /**
     * Opens the file at the first page with 10 spacing between pages, and routes page-change, load
     * and page-error events to this activity's empty callbacks.
     */
    private void showPdf(File response) {
        //使用默认的翻页及加载、错误、监听回调的属性
        mPdfView.fromFile(response)
                .defaultPage(0)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .spacing(10)
                .onPageError(this)
                .load();
    }

    /**
     * Creates a new dialog on each call and keeps only the latest in mProgressDialog. Any key
     * event dismisses it, and the back key also finishes the activity and consumes the event.
     */
    private void showMyLoading() {
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setMessage(mResources.getString(R.string.contract_loading));
        mProgressDialog.setCanceledOnTouchOutside(false); //点击加载框以外的区域
        mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                dialog.dismiss();
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
                    return true;
                } else {
                    return false;
                }
            }
        });
        mProgressDialog.show();
    }

    /**
     * The null check covers onDestroy running before any download has started, for example after
     * the permission was denied.
     */
    private void dismissMyLoading() {
        if(mProgressDialog != null){
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissMyLoading();
    }

    /**
     * Empty callback required by OnLoadCompleteListener; showPdf registers this activity for it.
     */
    @Override
    public void loadComplete(int nbPages) {

    }

    /**
     * Empty callback required by OnPageChangeListener.
     */
    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    /**
     * Empty callback required by OnPageErrorListener; page errors are ignored.
     */
    @Override
    public void onPageError(int page, Throwable t) {

    }

}
