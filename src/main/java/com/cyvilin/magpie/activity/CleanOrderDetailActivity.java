/*
 * Shows one cleaning order, identified by the itemCode extra: visit and finish times, worker,
 * after-cleaning photos and the customer's rating fields. getHttpData empties both photo lists and
 * posts the itemCode. onSuccess parses the reply, and setClearDetails fills the views and splits
 * semicolon-separated image strings into the two grid adapters. The button opens the rating page
 * with request code 1, and a result code of 2 from it triggers a fresh fetch. That fetch reuses
 * the same lists, which is why they are cleared before each request.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.CleanImageAdapter;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.model.ClearDetailsModel;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.StarRatingView;
import com.cyvilin.magpie.widget.TitleBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * @describe 保洁订单详情
 */

public class CleanOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvOrderCode;
    private TextView mTvDoorTime;
    private TextView mTvFinishTime;
    private TextView mTvCleanPeople;
    private TextView mTvAppraisalTime;
    private TextView mTvTextState;
    private TextView mTvAppraisalRemark;
    private CleanImageAdapter  mCleanImageAdapter;
    private CleanImageAdapter  mCleanImageAdapter2;
    /**
     * Both lists are handed to their adapters and refilled in place by setClearDetails, which
     * appends. getHttpData must clear them first, or a reload would show each image twice.
     */
    private ArrayList<String> mOrderImageList=new ArrayList<>();
    private ArrayList<String> mAppraiseImageList=new ArrayList<>();
    private String mItemCode;
    private Button  mBtPromptly;
    private LinearLayout mLlBack;
    private StarRatingView mSrvRatable;
    private View           mVLine10;
    private LinearLayout mLlAppraisalContent;
    private RecyclerView mRvDoneImage;

    /**
     * The order's code travels as the "itemCode" extra, which initBundle reads back under the same
     * key.
     */
    public static void actionStart(Context mContext,String itemCode) {
        Intent intent = new Intent(mContext, CleanOrderDetailActivity.class);
        intent.putExtra("itemCode",itemCode);
        mContext.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_clean_order_detail;
    }
    @Override
    protected boolean initBundle(Bundle bundle) {
        // The key must match the one actionStart writes.
        mItemCode=bundle.getString("itemCode");
        return super.initBundle(bundle);
    }
    @Override
    protected void initTitleBar() {
        TitleBar title_bar = findViewById(R.id.title_bar);
        title_bar.setLeftBackground(R.mipmap.back);
        title_bar.setTitle(R.string.order_detail);
        title_bar.setTitleSize(17f);
        title_bar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        mTvOrderCode = findViewById(R.id.tv_order_code);
        mTvDoorTime = findViewById(R.id.tv_door_time);
        mTvFinishTime = findViewById(R.id.tv_finish_time);
        mTvCleanPeople = findViewById(R.id.tv_clean_people);
        RecyclerView iv_clean_image = findViewById(R.id.rv_clean_image);
        // Order photos are laid out four per row, and so are the rating photos below.
        iv_clean_image.setLayoutManager(new GridLayoutManager(mContext,4));
        mCleanImageAdapter = new CleanImageAdapter(mContext, mOrderImageList);
        iv_clean_image.setAdapter(mCleanImageAdapter);
        mVLine10 = findViewById(R.id.v_line10);
        mLlAppraisalContent = findViewById(R.id.ll_appraisal_content);
        mSrvRatable = findViewById(R.id.srv_ratable);
        mTvTextState = findViewById(R.id.tv_text_state);
        mTvAppraisalTime = findViewById(R.id.tv_appraisal_time);
        mTvAppraisalRemark = findViewById(R.id.tv_appraisal_remark);
        mRvDoneImage = findViewById(R.id.rv_done_image);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        mRvDoneImage.setLayoutManager(layoutManager);
        mCleanImageAdapter2 = new CleanImageAdapter(mContext, mAppraiseImageList);
        mRvDoneImage.setAdapter(mCleanImageAdapter2);
        mLlBack = findViewById(R.id.ll_back);
        mBtPromptly = findViewById(R.id.bt_promptly);
        mBtPromptly.setOnClickListener(this);
    }
    @Override
    public void initData() {
        super.initData();
        getHttpData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1 is the request code used when opening the rating page from onClick, and 2 is the
        // result code that causes a reload.
        if (requestCode==1&&resultCode==2){
            getHttpData();
        }

    }

    private void getHttpData() {
        // The adapters are not notified here, so old images stay on screen until the reply's lists
        // are filled and notified.
        mOrderImageList.clear();
        mAppraiseImageList.clear();
        Map<String, String> noTokenParamMap = HttpParams.getNoTokenParamMap();
        noTokenParamMap.put("itemCode",mItemCode);
        String toJsonString = GsonUtils.toJsonString(noTokenParamMap);
        requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.CLEANING_DETAILS), URLConstant.CLEANING_DETAILS_ID, toJsonString);
    }

    @Override
    protected void onSuccess(String data, int requestCode) {
        super.onSuccess(data, requestCode);
        switch (requestCode) {
            case URLConstant.CLEANING_DETAILS_ID:
                setClearDetails(GsonUtils.toObject(data, ClearDetailsModel.class));
                break;
        }
    }

    private void setClearDetails(ClearDetailsModel clearDetails) {
        // If parsing gives null, every view keeps what it showed before.
        if (clearDetails==null)return;
        mTvOrderCode.setText(clearDetails.itemCode);
        mTvDoorTime.setText(clearDetails.onDoorTime);
        mTvFinishTime.setText(clearDetails.cleaningFinishTime);
        mTvCleanPeople.setText(clearDetails.cleaningWorker);
        if (!StringUtils.isEmpty(clearDetails.afterImg)){
            // String.split drops trailing empty pieces. For example, "a.jpg;b.jpg;" gives two
            // images, and a missing or empty field adds none.
            List<String> imgList = Arrays.asList(clearDetails.afterImg.split(";"));
            mOrderImageList.addAll(imgList);
            mCleanImageAdapter.notifyDataSetChanged();
        }
        String isRemark = clearDetails.isRemark;
        // "no" shows the rating area and hides mLlBack, while "yes" does the reverse. Any other
        // value leaves the visibility as it already was.
        if (isRemark.equals("no")) {
            mLlBack.setVisibility(View.GONE);
            mVLine10.setVisibility(View.VISIBLE);
            mLlAppraisalContent.setVisibility(View.VISIBLE);
        } else if (isRemark.equals("yes")) {
            mLlBack.setVisibility(View.VISIBLE);
            mVLine10.setVisibility(View.GONE);
            mLlAppraisalContent.setVisibility(View.GONE);
        }
        // The score is doubled before use. For example, a remarkProject of 3 passes 6 to the star
        // view and selects the label "一般".
        mSrvRatable.setRate(clearDetails.remarkProject*2);
        //评论的程度
        setAppraiseDesc(clearDetails.remarkProject*2,mTvTextState);
        mTvAppraisalRemark.setText(clearDetails.remarkMsg);
        mTvAppraisalTime.setText(clearDetails.remarkTime);
        if (!StringUtils.isEmpty(clearDetails.remarkImg)){
            List<String> imgList = Arrays.asList(clearDetails.remarkImg.split(";"));
            mAppraiseImageList.addAll(imgList);
            mCleanImageAdapter2.notifyDataSetChanged();
        }
    }
    //评论的程度
    private void setAppraiseDesc(int score,TextView tv_appraise) {
        // Only the even scores 0–10 have a case. Score 0 clears the text, and any other value
        // leaves the previous label in place.
        switch (score) {
            case 0:
                tv_appraise.setText("");
                break;
            case 2:
                tv_appraise.setText("\"很差\"");
                break;
            case 4:
                tv_appraise.setText("\"差\"");
                break;
            case 6:
                tv_appraise.setText("\"一般\"");
                break;
            case 8:
                tv_appraise.setText("\"好\"");
                break;
            case 10:
                tv_appraise.setText("\"非常好\"");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_promptly:
                // Passing this activity makes the rating page's result come back to
                // onActivityResult here, where request code 1 is checked.
                UIHelper.showClearServiceAppraise(this,mItemCode,1);
                break;
        }
    }
}
