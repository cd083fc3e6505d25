/*
 * Lets the user give a reason for not renewing a contract. initData requests the reason list,
 * which is appended to the list shared with the adapter. Tapping a row stores its code and moves
 * the adapter's selection, and the adapter reports any free text entered for another reason.
 * Confirm submits the code, the optional text and the contract id, then opens the completion
 * screen and finishes. initListener needs initView to have created the adapter and the confirm
 * button first.
 */
package com.cyvilin.magpie.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.NotRenewedAdapter;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.NotRenewedModel;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.TitleBar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class NotRenewedActivity extends BaseActivity {

    /**
     * This is the same list instance the adapter holds, so appending to it and notifying the
     * adapter updates the screen.
     */
    private List<NotRenewedModel> mRenewedModelList = new ArrayList<>();
    private NotRenewedAdapter mNotRenewedAdapter;
    private TextView mTvConfirm;
    /**
     * Null until a row is tapped; submit refuses to send while it is empty.
     */
    private String mReasonCode;
    /**
     * Stays null unless the adapter reports input, and is sent as it is, so another reason is
     * optional here.
     */
    private String mOtherReason;
    private String mCfContractId;

    @Override
    protected int getContentView() {
        return R.layout.activity_not_renewed;
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar_not_renewed);
        //设置左边按钮的背景
        titleBar.setLeftBackground(R.mipmap.back);
        titleBar.setTitle("不续约了");
        titleBar.setTitleSize(17f);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    protected boolean initBundle(Bundle bundle) {
        // Reads the contract id from the intent directly and always reports success, so a missing
        // extra only leaves the id null.
        mCfContractId = getIntent().getStringExtra("cfContractId");
        return true;
    }

    @Override
    public void initView() {
        RecyclerView rvNotRenewedList = findViewById(R.id.rv_not_renewed_list);
        rvNotRenewedList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mNotRenewedAdapter = new NotRenewedAdapter(mContext, mRenewedModelList);
        rvNotRenewedList.setAdapter(mNotRenewedAdapter);

        mTvConfirm = findViewById(R.id.tv_confirm);
    }

    @Override
    public void initData() {
        getHttpData();
    }

    private void getHttpData() {
        String paramMap = HttpParams.getNoTokenParamStr();
        requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.NOT_RENEWED_REASON),
                URLConstant.NOT_RENEWED_REASON_ID, paramMap);
    }

    @Override
    protected void onSuccess(String res, int requestTag) {
        super.onSuccess(res, requestTag);
        switch (requestTag) {
            case URLConstant.NOT_RENEWED_REASON_ID:
                Type type = new TypeToken<List<NotRenewedModel>>() {
                }.getType();
                // The reply is parsed as a list of entries with code and name and appended to the
                // list; it is requested once, from initData.
                List<NotRenewedModel> modelList = (List<NotRenewedModel>) GsonUtils.toObject(res, type);
                mRenewedModelList.addAll(modelList);
                // 刷新适配器
                mNotRenewedAdapter.notifyDataSetChanged();
                break;
            case URLConstant.NOT_RENEWED_SUBMIT_ID:
                // After the submit succeeds, the completion screen opens with the argument "6" and
                // this screen closes.
                UIHelper.showRenewalCompleted(mContext, "6");
                finish();
                break;
        }
    }

    @Override
    protected void initListener() {
        // 获取点击的条目
        mNotRenewedAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<NotRenewedModel>() {
            @Override
            public void onItemClick(NotRenewedModel data, int position) {
                mReasonCode = data.code;
                String name = data.name;
                // Only the code is kept for submission; the tapped position is passed to the
                // adapter as its selection.
                mNotRenewedAdapter.setSelectPosition(position);
            }
        });
        // 获取其他原因的输入值
        mNotRenewedAdapter.setOtherInputListener(new NotRenewedAdapter.OtherInputListener() {
            @Override
            public void inputStr(String inputReason) {
                mOtherReason = inputReason;
            }
        });
        // Confirm runs checkData first; with no reason selected, a toast is shown and nothing is
        // sent.
        mTvConfirm.setOnClickListener(v -> submit());
    }

    // 判断数据
    private boolean checkData() {
        if (StringUtils.isEmpty(mReasonCode)) {
            ToastUtil.showToast(mContext, "请选择不续约的原因!");
            return false;
        }
        return true;
    }

    private void submit() {
        if (!checkData()) {
            return;
        }
        // 组装数据
        String json = HttpParams.getNotRenewedSubmitParam(mReasonCode, mOtherReason, mCfContractId);
        requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.NOT_RENEWED_SUBMIT),
                URLConstant.NOT_RENEWED_SUBMIT_ID, json);
    }
}
