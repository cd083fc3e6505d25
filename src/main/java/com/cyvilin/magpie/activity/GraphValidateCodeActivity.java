/*
 * Shows an image captcha for a phone number and, once the typed code is accepted, returns result
 * 74 with GRAPH_CODE_SUCCESS set to true. initData downloads the image into a "graph" folder under
 * the app's files directory and reveals the content only after a file arrives. Refresh and image
 * taps call initData again for a new image. Confirm sends the phone number and trimmed code as
 * request 103; success returns the result and failure shows an error toast. The downloaded images
 * are deleted in onPause.
 */
package com.cyvilin.magpie.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpHelper;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.okhttp.callback.GraphValidateCodeCallBack;
import com.cyvilin.magpie.utils.FileUtils;
import com.cyvilin.magpie.utils.ImageLoader;
import com.cyvilin.magpie.utils.LogUtil;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;

import java.io.File;

import okhttp3.Call;

public class GraphValidateCodeActivity extends BaseActivity {
    /**
     * Extra key under which actionStart passes the phone number and initBundle reads it back.
     */
    public static final String TELEPHONE = "telephone";

    /**
     * Result extra set to true on success; the caller receives it with result code 74.
     */
    public static final String GRAPH_CODE_SUCCESS = "graph_code_success";//图形验证码成功

    private String mTelephone;
    private TextView mTvCancel;
    private TextView mTvConfirm;
    private EditText mEtGraphCode;
    private ImageView mIvRefresh;
    private ImageView mIvGraphCode;
    private LinearLayout mLlContent;


    /**
     * Uses startActivityForResult, so the caller gets result 74 in its onActivityResult under the
     * requestCode given here.
     */
    public static void actionStart(Activity context, String telephone, int requestCode) {
        Intent intent = new Intent(context, GraphValidateCodeActivity.class);
        intent.putExtra(TELEPHONE, telephone);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        mTelephone = bundle.getString(TELEPHONE);
        return super.initBundle(bundle);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_graph_validate_code;
    }

    @Override
    protected void initTitleBar() {
    }

    @Override
    public void initView() {
        mLlContent = findViewById(R.id.ll_content);
        // Hidden until a downloaded image arrives, so the dialog is not shown empty.
        mLlContent.setVisibility(View.GONE);
        mEtGraphCode = findViewById(R.id.et_graph_code);
        mIvRefresh = findViewById(R.id.iv_refresh);
        mIvGraphCode = findViewById(R.id.iv_graph_code);
        mTvCancel = findViewById(R.id.tv_cancel);
        mTvConfirm = findViewById(R.id.tv_confirm);
    }

    @Override
    public void initData() {
        super.initData();
        String imgPath = mContext.getFilesDir().getPath() + "/graph";
        // A timestamp name gives each refresh its own file in the shared folder, which deleteGif
        // removes as a whole.
        String fileName = System.currentTimeMillis() + ".gif";


        //网络请求
        String url = "/mobileAPI/v4_0/userAction/regist/gocimgstream";
        HttpHelper.downloadGraphValidateFilePost(url, 227, HttpParams.getGraphCodeParam(mTelephone), new GraphValidateCodeCallBack(imgPath, fileName) {
            @Override
            public void onError(Call call, Exception e, int id) {

                // Network errors are only logged; the content stays hidden and the screen stays
                // open.
                LogUtil.e("cq", e.toString());
            }

            @Override
            public void onResponse(Object response, int id) {
                //服务器返回的异常数据
                if (response == null) {
                    // Closes without setting a result, so the caller gets no success flag.
                    finish();
                } else {
                    if (response instanceof File) {
                        mLlContent.setVisibility(View.VISIBLE);
                        File file = (File) response;
                        // A missing or empty file still reveals the content but only shows a
                        // failure toast, so the refresh control stays available for another try.
                        if (file.exists() && file.length() > 0) {
                            ImageLoader.displayGifLoadingImage(mContext, mIvGraphCode, file);
                        } else {
                            ToastUtil.showToast(mContext, "获取图形验证码失败");
                        }
                    } else if (response instanceof String) {
                        // A string response is a server message. It is shown and the screen closes
                        // without a result.
                        String errorMsg = (String) response;
                        ToastUtil.showToast(mContext, errorMsg);
                        finish();
                    }
                }

            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input made only of spaces counts as empty and is refused.
                String graphCode = mEtGraphCode.getText().toString().trim();

                if (StringUtils.isEmpty(graphCode)) {
                    ToastUtil.showToast(mContext, " 请输入图形验证码");
                } else {
                    getVerificationCode(mTelephone, graphCode);
                }
            }
        });

        mIvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the refresh icon and a tap on the image download a fresh image; older files
                // stay until onPause deletes the folder.
                initData();
            }
        });

        mIvGraphCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

    }


    private void getVerificationCode(String telephone, String graphCode) {
        String tokenUrl = "/getSMSCode";
        // Id 103 links this request to the onSuccess and onFailure handlers below.
        requestServerPostJson(false, tokenUrl, 103, HttpParams.getVerticalCodeParam(telephone, graphCode));
    }

    @Override
    protected void onSuccess(String result, int id) {
        super.onSuccess(result, id);

        if (103 == id) {
            Intent intent = new Intent();
            intent.putExtra(GRAPH_CODE_SUCCESS, true);
            // Result code 74 with the extra tells the caller that the code was accepted.
            setResult(74, intent);
            finish();
        }
    }

    @Override
    protected void onFailure(Exception e, int id) {
        super.onFailure(e, id);
        if (id == 103) {
            ToastUtil.showToast(mContext, R.string.get_vertical_error);
        }
    }


    //生命周期
    @Override
    protected void onPause() {
        super.onPause();
        // Deleting on every pause means even briefly leaving the screen removes the downloaded
        // captcha files.
        deleteGif();
    }

    private void deleteGif() {
        String imgPath = mContext.getFilesDir().getPath() + "/graph";
        // Deletes the whole graph folder path; the log only records a successful delete.
        boolean b = FileUtils.deleteFile(imgPath);
        if (b) {
            LogUtil.e("cq", "删除gif成功");
        }
    }



}
