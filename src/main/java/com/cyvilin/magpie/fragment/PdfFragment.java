/*
 * Downloads a contract PDF for the contract id and status passed in the arguments, then renders it
 * in a PDFView. initView must run before initData, because getHttpData reads mContractId and
 * mStatus that initView sets. A progress dialog stays up for the length of the download and is
 * closed in both callbacks. A missing or empty file, or a failed request, ends in an error toast.
 * The fragment registers itself as the page-change, load and page-error listener, though those
 * callbacks do nothing.
 */
package com.cyvilin.magpie.fragment;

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
import com.cyvilin.magpie.base.BaseFragment;
import com.cyvilin.magpie.okhttp.callback.FileCallBack;
import com.cyvilin.magpie.utils.AccountUtils;
import com.cyvilin.magpie.utils.LogUtil;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.SystemInfoUtils;
import com.cyvilin.magpie.utils.ToastUtil;

import java.io.File;

import okhttp3.Call;

public class PdfFragment extends BaseFragment implements OnPageChangeListener,
        OnLoadCompleteListener, OnPageErrorListener {

    private PDFView mPdfView;
    private String mContractId;
    /**
     * Created anew on each showMyLoading call; dismissMyLoading closes the latest one and skips
     * the call while none has been created.
     */
    private ProgressDialog mProgressDialog;
    private String mStatus;

    @Override
    protected void initTitleBar(View rootView) {

    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_pdf;
    }


    @Override
    public void initView(View view) {
        Bundle bundle = getArguments();
        // getArguments() is used without a null check, so the fragment must be created with an
        // arguments bundle; missing keys leave these fields null.
        mContractId = bundle.getString("contractId");
        mStatus = bundle.getString("status");
        mPdfView = (PDFView) view.findViewById(R.id.pdfView);
    }


    @Override
    public void initData() {
        getHttpData();

    }

    private void getHttpData() {
        showMyLoading();
        // The file goes to the public Downloads directory under a name built only from the current
        // user name, so every download for the same user reuses the same file name.
        String filePath = SystemInfoUtils.getExternalPublicPath(Environment.DIRECTORY_DOWNLOADS);
        String rescissionConfirmParam = HttpParams.getRescissionConfirm(mContractId, mStatus, "1");

        String fileName = AccountUtils.getUserName() + "_xiangyu.pdf";

        HttpHelper.downloadFilePost(StringUtils.getTokenUrl(URLConstant.LEASEBACK_GET_PDF), URLConstant.LEASEBACK_GET_PDF_ID, rescissionConfirmParam, new FileCallBack(filePath, fileName) {

            @Override
            public void onError(Call call, Exception e, int id) {

                // On error the dialog closes, the error is logged and an error toast is shown;
                // the view stays blank.
                dismissMyLoading();
                LogUtil.e("cq", e.toString());
                ToastUtil.showToast(mContext, R.string.download_contract_error);
            }

            @Override
            public void onResponse(File response, int id) {

                dismissMyLoading();
                // A file that exists but has zero bytes counts as a failed download, so PDFView is
                // never handed an empty file.
                if (response.exists() && response.length() > 0) {
                    showPdf(response);
                } else {
                    ToastUtil.showToast(mContext, R.string.download_contract_error);
                }
            }
        });
    }

    private void showPdf(File file) {
        // Opens at the first page (index 0) with spacing 10 between pages and with annotations
        // rendered, and routes the page, load and error callbacks to this fragment.
        mPdfView.fromFile(file)
                .defaultPage(0)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .spacing(10)
                .onPageError(this)
                .load();
    }

    /**
     * 加载中
     */
    private void showMyLoading() {
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setMessage("正在加载,请稍后...");
        mProgressDialog.setCanceledOnTouchOutside(false);
        // Any key event closes the dialog; only Back also finishes the host activity and consumes
        // the event, while other keys return false.
        mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                dialogInterface.dismiss();
                if (i == KeyEvent.KEYCODE_BACK) {
                    getActivity().finish();
                    return true;
                }
                return false;
            }
        });
        mProgressDialog.show();

    }

    /**
     * 关闭loading
     */
    private void dismissMyLoading() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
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
