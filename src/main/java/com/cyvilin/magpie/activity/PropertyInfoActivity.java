/*
 * Downloads a property handover PDF for a contract and shows it. The launch extras give the
 * contract id and a type. With type 2 the server is also asked (code 261) whether to offer a
 * download, and a "Y" reply adds a title-bar action that opens the contract-download screen. The
 * PDF download needs write-storage permission, either already held or granted through request code
 * 29. It writes a timestamp-named file into the public Downloads directory and renders it; with
 * type 1, bottom buttons for reporting an error or signing are shown. The downloaded file is
 * deleted in onDestroy.
 */
package com.cyvilin.magpie.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.github.barteksc.pdfviewer.PDFView;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpHelper;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.okhttp.callback.FileCallBack;
import com.cyvilin.magpie.utils.LogUtil;
import com.cyvilin.magpie.utils.PermissionUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.SystemInfoUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.TitleBar;

import java.io.File;

import okhttp3.Call;

public class PropertyInfoActivity extends BaseActivity {


    private TitleBar mTitleBar;
    private LinearLayout mLl_bottom;
    private Button mBtn_info_error;
    private Button mBtn_hand_name_confirm;
    private PDFView mPdf;
    private View mV_line;
    private String mContractId;
    /**
     * The last PDF handed to showPdf, kept only so onDestroy can delete it; it stays null if the
     * download failed or came back empty.
     */
    private File mFile;
    /**
     * 1 shows the error and sign buttons under the PDF, 2 triggers the download-button check, and
     * any other value only shows the PDF.
     */
    private int mType;
    private ProgressDialog mProgressDialog;


    @Override
    protected boolean initBundle(Bundle extras) {
        mContractId = extras.getString("contractId");
        // Bundle.getInt gives 0 when "type" is missing, so neither type-specific branch runs.
        mType = extras.getInt("type");
        return super.initBundle(extras);
    }

    @Override
    protected void initTitleBar() {
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        mTitleBar.setTitle("物业交割单");
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initView() {
        mLl_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        mV_line = findViewById(R.id.v_line);
        mBtn_info_error = (Button) findViewById(R.id.btn_info_error);
        mBtn_hand_name_confirm = (Button) findViewById(R.id.btn_hand_name_confirm);
        mPdf = (PDFView) findViewById(R.id.pdf);
    }

    @Override
    public void initData() {
        super.initData();
        // This check runs alongside the PDF download; its reply arrives in onSuccess under 261,
        // not in the download callback.
        if (mType == 2) {
            String url = "/mobileAPI/v4_0/tenantAppConfirm/isShowUpLoadButton";
            requestServerPostJson(false, StringUtils.getTokenUrl(url), 261,
                    HttpParams.getCheckPropertyDownload(mContractId));
        }

        // The download starts only when the permission is already held; otherwise the answer comes
        // back to onRequestPermissionsResult under code 29.
        if (PermissionUtils.isHasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            getPropertyInfo();
        } else {
            PermissionUtils.requestPermissions(this, 29, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // True means denied: an empty result array or a first entry that is not granted. Only the
        // first entry is read because one permission is requested.
        boolean permissionResult = grantResults.length == 0
                || grantResults[0] != PackageManager.PERMISSION_GRANTED;
        switch (requestCode) {
            case 29:
                if (permissionResult) {
                    ToastUtil.showToast(mContext, "您没有开启权限,不能查看物业交割单");
                } else {
                    getPropertyInfo();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private void showMyLoading() {
        // A new dialog is made on each call, and mProgressDialog holds only the latest, which is
        // the one dismissMyLoading closes.
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setMessage("加载中...");
        mProgressDialog.show();
    }

    private void dismissMyLoading() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private void getPropertyInfo() {
        showMyLoading();
        String filePath = SystemInfoUtils.getExternalPublicPath(Environment.DIRECTORY_DOWNLOADS);
        // A millisecond timestamp name such as 1234567890123.pdf puts each download in a new file
        // instead of overwriting an earlier one.
        String fileName = System.currentTimeMillis() + ".pdf";
        String url = "/mobileAPI/v4_0/tenantAppConfirm/tenantAppConfirmationProperty";
        HttpHelper.downloadFilePost(StringUtils.getTokenUrl(url), 257,
                HttpParams.getDownloadPropertyPDF(mContractId),
                new FileCallBack(filePath, fileName) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissMyLoading();
                        ToastUtil.showToast(mContext, e.getMessage());
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        dismissMyLoading();
                        // A file that exists but has zero length counts as a failure, so showPdf
                        // is not called and mFile keeps its previous value.
                        if (response.exists() && response.length() > 0) {
                            showPdf(response);
                        } else {
                            ToastUtil.showToast(mContext, "加载失败");
                        }
                    }
                });
    }

    private void showPdf(File file) {
        // The listeners are attached only after a PDF has arrived, so the bottom buttons have no
        // action before the document is shown.
        if (mType == 1) {
            mV_line.setVisibility(View.VISIBLE);
            mLl_bottom.setVisibility(View.VISIBLE);
            mBtn_info_error.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addErrorReason();
                }
            });

            mBtn_hand_name_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handName();
                }
            });
        } else {
            mV_line.setVisibility(View.GONE);
            mLl_bottom.setVisibility(View.GONE);
        }


        // Stored so onDestroy can remove the downloaded copy from the Downloads directory.
        mFile = file;
        // Opens at the first page, draws annotations and puts a spacing of 10 between pages.
        mPdf.fromFile(file)
                .defaultPage(0)
                .enableAnnotationRendering(true)
                .spacing(10)
                .load();
    }

    private void sendProperty2Email() {
        UIHelper.showDownloadContract(mContext, mContractId, "property");
    }

    @Override
    protected void onSuccess(String responseInfo, int requestCode) {
        super.onSuccess(responseInfo, requestCode);
        if (261 == requestCode) {
            // Only an exact "Y" body adds the download action; any other reply leaves the title
            // bar without a right action.
            if (StringUtils.isEquals("Y", responseInfo)) {
                mTitleBar.setRightText(R.string.download);
                mTitleBar.setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendProperty2Email();
                    }
                });
            }
        }
    }

    private void handName() {
        UIHelper.PropertyHandName(mContext, mContractId);
    }

    private void addErrorReason() {
        UIHelper.showPropertyAddErrorInfo(mContext, mContractId);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The result of the delete is only logged; a failure changes nothing else.
        if (mFile != null) {
            boolean result = mFile.delete();
            LogUtil.e("cq", "delete=" + result);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_property_info;
    }
}
