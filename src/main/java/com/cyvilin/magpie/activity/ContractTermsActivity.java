/*
 * Shows the terms of one contract as a PDF and steps the user through each remaining contract, one
 * screen per contract, before hand signing. getContractTerms picks an id from the list passed in
 * and posts a terms request. Its success leads to a storage permission check, then a PDF download
 * into the public downloads folder, and the file is displayed in the PDF view. The confirm button
 * opens a new instance of this screen with the ids still left, or, when none remain, goes to hand
 * signing, possibly after a credit-sign check. The downloaded file is deleted when the activity is
 * destroyed.
 */
package com.cyvilin.magpie.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.github.barteksc.pdfviewer.PDFView;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpHelper;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.SignBaseActivity;
import com.cyvilin.magpie.okhttp.callback.FileCallBack;
import com.cyvilin.magpie.utils.CommonUtils;
import com.cyvilin.magpie.utils.DialogHelper;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.LogUtil;
import com.cyvilin.magpie.utils.PermissionUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.SystemInfoUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.Call;

/**
 * 显示合同条款
 */
public class ContractTermsActivity extends SignBaseActivity {

    private View mTvConfirmSign;
    private PDFView mPdfView;
    private View mLlBottom;
    /**
     * Ids not yet shown. getContractTerms removes the one shown here, so what remains is handed to
     * the next screen.
     */
    private ArrayList<String> mContractIdList;
    /**
     * Id whose terms are requested and downloaded on this screen; it can differ from mContractId.
     */
    private String mDowloadContractId;
    private ProgressDialog mProgressDialog;
    /**
     * Set only once a PDF is displayed, so onDestroy deletes only a file that was shown.
     */
    private File mFile;
    private Resources mResources;


    @Override
    protected boolean initBundle(Bundle bundle) {
        // The bundle must carry this array: Arrays.asList on a null array throws.
        String[] contractIds = bundle.getStringArray("contractId2");
        // Copied into an ArrayList because Arrays.asList is fixed-size and getContractTerms
        // removes an element from it.
        mContractIdList = new ArrayList<>(Arrays.asList(contractIds));
        return super.initBundle(bundle);
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.contract_temrs);
        titleBar.setTitleSize(17);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The list goes under "contractId2", which is the key initBundle reads.
     */
    public static void actionStart(Activity activity, String contractId, String[] contractIds) {
        Intent intent = new Intent(activity, ContractTermsActivity.class);
        intent.putExtra("contractId", contractId);
        intent.putExtra("contractId2", contractIds);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_contract_terms;
    }

    @Override
    public void initView() {
        mResources = mContext.getResources();
        mLlBottom = findViewById(R.id.ll_bottom);
        mPdfView = findViewById(R.id.pdfView);
        mTvConfirmSign = findViewById(R.id.tv_confirm_sign);
    }

    @Override
    public void initData() {
        super.initData();
        getContractTerms();
    }

    private void getContractTerms() {
        // This dialog stays up through both the terms request and the PDF download. It is closed
        // only by the download result, a failure or a refused storage permission.
        showMyLoading();
        // Example: list [A,B,C] with mContractId B downloads B and leaves [A,C]. If mContractId is
        // absent, the first id is used. An empty list makes get(0) throw, so the list must hold at
        // least one id.
        if (mContractIdList.contains(mContractId)) {
            mDowloadContractId = mContractId;
        } else {
            mDowloadContractId = mContractIdList.get(0);
        }
        // After this the list holds only ids not yet shown, which toSignHandName uses to decide
        // whether another terms screen follows.
        mContractIdList.remove(mDowloadContractId);
        String params = GsonUtils.toJsonString(HttpParams.getSignContractTermsParam(mDowloadContractId, "1", "image"));
        // The response body is not read; success only triggers the permission check and download
        // in onSuccess.
        requestServerPostJson(false, StringUtils.getTokenUrl(URLConstant.GET_SING_CONTRACT_TERMS), URLConstant.GET_SING_CONTRACT_TERMS_ID, params);
    }

    private void showMyLoading() {
        // A new dialog is built on every call, and mProgressDialog always refers to the latest
        // one.
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setMessage(mResources.getString(R.string.contract_terms_creating));
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Any key dismisses the dialog; only back also finishes the activity and consumes
                // the event.
                dialogInterface.dismiss();
                if (i == KeyEvent.KEYCODE_BACK) {
                    finish();
                    return true;
                }
                return false;
            }
        });
        mProgressDialog.show();
    }

    private void dismissMyLoading() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTvConfirmSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSignHandName();
            }
        });
    }

    /**
     * 检查签署
     */
    private void checkCreditSign() {
        showLoading();
        String params = HttpParams.getCheckCreditSign(mContractId);
        requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.CHECK_CREDIT_SIGN), URLConstant.CHECK_CREDIT_SIGN_ID, params);
    }

    /**
     * Continuing the example: after B the list is [A,C], so a new screen opens with mContractId B.
     * B is no longer in the list, so that screen shows A and leaves [C]. The next screen shows C
     * and leaves [], and confirming there goes on to signing.
     */
    private void toSignHandName() {
        if (mContractIdList.isEmpty()) {
            // When credit rent is open for the current city, the server check must pass first. Its
            // success in onSuccess opens hand signing, and its failure shows the server message in
            // a dialog.
            if(CommonUtils.isOpenCreditRent(getCityModel().cityCode)){
                checkCreditSign();
            }else{
                UIHelper.showSignHandName(this, mContractId);
            }
        } else {
            String[] contractIds = mContractIdList.toArray(new String[0]);
            UIHelper.showContractTerms(this, mContractId, contractIds);
        }
    }

    @Override
    protected void onSuccess(String data, int requestCode) {
        super.onSuccess(data, requestCode);
        switch (requestCode) {
            case URLConstant.GET_SING_CONTRACT_TERMS_ID:
                // 下载签署pdf合同
                requestSDPermission();
                break;
            case URLConstant.CHECK_CREDIT_SIGN_ID:
                UIHelper.showSignHandName(this, mContractId);
                break;
            default:
                break;
        }
    }

    /**
     * 请求SD卡读写权限
     */
    private void requestSDPermission() {
        if (PermissionUtils.isHasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            downloadPDFContract();
        } else {
            // Request code 29 must match the case handled in onRequestPermissionsResult.
            PermissionUtils.requestPermissions(this, 29, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result array, as when the request is interrupted, counts as denied.
        boolean isGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        switch (requestCode) {
            case 29:
                if (isGranted) {
                    downloadPDFContract();
                } else {
                    // With permission refused nothing is downloaded, so the loading dialog is
                    // closed here.
                    dismissMyLoading();
                    ToastUtil.showToast(mContext, R.string.permission_not_see_contract);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * 下载pdf
     */
    private void downloadPDFContract() {
        String downloadFolder = SystemInfoUtils.getExternalPublicPath(Environment.DIRECTORY_DOWNLOADS);
        // The current time in milliseconds names the file, so each download writes a new file.
        String fileName = System.currentTimeMillis() + ".pdf";
        HttpHelper.downloadFilePost(StringUtils.getTokenUrl(URLConstant.DOWNLOAD_PDF_CONTRACT),
                URLConstant.DOWNLOAD_PDF_CONTRACT_ID, HttpParams.getDownloadPDFContractParam(mDowloadContractId, "0"), new FileCallBack(downloadFolder, fileName) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // 文件下载失败
                        dismissMyLoading();
                        LogUtil.e("cq", e.toString());
                        ToastUtil.showToast(mContext, R.string.download_contract_error);
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        dismissMyLoading();
                        // The bottom area is shown only when a non-empty file arrived, so the
                        // confirm button is reachable only after a PDF is available.
                        if (response.exists() && response.length() > 0) {
                            mLlBottom.setVisibility(View.VISIBLE);
                            showPdf(response);
                        } else {
                            mLlBottom.setVisibility(View.GONE);
                            ToastUtil.showToast(mContext, R.string.download_contract_error);
                        }
                    }
                });
    }

    private void showPdf(File response) {
        mFile = response;
        mPdfView.fromFile(response)
                .defaultPage(0)
                // allows to draw something on the current page, usually visible in the middle of the screen
                .enableAnnotationRendering(true)
                // spacing between pages in dp. To define spacing color, set view background
                .spacing(10)
                .load();
    }

    @Override
    protected void onFailure(String errorCode, String errorMsg, String message, int requestCode) {
        // Only a terms-request failure closes the loading dialog. A credit-sign failure shows the
        // message, and other codes are ignored without calling super.
        switch (requestCode) {
            case URLConstant.GET_SING_CONTRACT_TERMS_ID:
                super.onFailure(errorCode, errorMsg, message, requestCode);
                dismissMyLoading();
                break;
            case URLConstant.CHECK_CREDIT_SIGN_ID:
                showWarnDialog(message);
                break;

            default:
                break;
        }
    }

    private void showWarnDialog(String message) {
        DialogHelper.getConfirmDialog(mContext, message,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    protected void onFailure(Exception e, int requestCode) {
        super.onFailure(e, requestCode);
        // A transport-level failure of any request closes the dialog; the call does nothing if no
        // dialog is showing.
        dismissMyLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mFile != null) {
            // The delete result is logged; a failed delete leaves the file in the downloads
            // folder.
            LogUtil.e("cq", "delete=" + mFile.delete());
        }
    }
}
