/*
 * Shows the evaluation of an other-city repair order: createView inflates the layout and initView
 * caches its widgets, after which setData fills them from the first entry of the model's infoList.
 * Three read-only star rows each get a numeric level from that entry, plus a text label from
 * setTextState. Optional remark text and a semicolon-separated image list each toggle their own
 * widgets and the divider between them. A checkbox collapses or expands the content block.
 * createView must run before setData, since setData uses the fields that initView assigns.
 */
package com.cyvilin.magpie.view.repairs_details_view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.OtherCityAppraiseInfoAdapter;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.RepairsDetailsModel;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.StarRatingView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 异地订单评价信息显示信息
 */
public class OtherCityAppraiseInfoView implements RepairsDetailView<RepairsDetailsModel> {

    /**
     * Context used for inflating and for the image adapter and large-image viewer; mViewGroup only
     * supplies layout params, since every inflate call passes false for attach.
     */
    private final Context mContext;
    private final ViewGroup mViewGroup;
    /**
     * 一个顶部的 View
     */
    private LinearLayout mLlAppraiseInfo;
    /**
     * 评价风格部分
     */
    private LinearLayout mLlAppraiseContent;

    /**
     * 评价的几个图片标签
     */
    private StarRatingView mSrvRatable1;
    private StarRatingView mSrvRatable2;
    private StarRatingView mSrvRatable3;
    /**
     * 评价后的几个文字
     */
    private TextView mTextState1;
    private TextView mTextState2;
    private TextView mTextState3;
    /**
     * 图片评论列表
     */
    private RecyclerView mRvImageList;
    private View mVLine;
    private TextView mAppraiseBack;

    public OtherCityAppraiseInfoView(Context context, ViewGroup mViewGroup) {
        mContext = context;
        this.mViewGroup = mViewGroup;
    }

    @Override
    public View createView() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.view_other_city_appraise_info, mViewGroup, false);
        initView(inflate);
        return inflate;
    }

    public void initView(View inflate) {
        mLlAppraiseInfo = (LinearLayout) inflate.findViewById(R.id.ll_appraise_info);
        mLlAppraiseContent = (LinearLayout) inflate.findViewById(R.id.ll_appraise_content);
        CheckBox cbArrow = (CheckBox) inflate.findViewById(R.id.cb_arrow);

        mSrvRatable1 = (StarRatingView) inflate.findViewById(R.id.srv_ratable1);
        mSrvRatable1.setCanEnable(false);
        mTextState1 = (TextView) inflate.findViewById(R.id.tv_text_state1);

        mSrvRatable2 = (StarRatingView) inflate.findViewById(R.id.srv_ratable2);
        mSrvRatable2.setCanEnable(false);
        mTextState2 = (TextView) inflate.findViewById(R.id.tv_text_state2);

        mSrvRatable3 = (StarRatingView) inflate.findViewById(R.id.srv_ratable3);
        mSrvRatable3.setCanEnable(false);
        mTextState3 = (TextView) inflate.findViewById(R.id.tv_text_state3);

        mVLine = inflate.findViewById(R.id.v_line);
        mRvImageList = (RecyclerView) inflate.findViewById(R.id.rv_image_list);
        // Thumbnails are laid out four per row, wrapping downward, e.g. seven images fill two rows
        // (4 + 3).
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRvImageList.setLayoutManager(gridLayoutManager);

        mAppraiseBack = (TextView) inflate.findViewById(R.id.tv_appraise_back);

        // The arrow checkbox is the only code that shows or hides mLlAppraiseContent; its initial
        // visibility comes from the layout.
        cbArrow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mLlAppraiseContent.setVisibility(View.VISIBLE);
                } else {
                    mLlAppraiseContent.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void setData(RepairsDetailsModel bean) {
        // Only the first InfoListBean is displayed; a null or empty list hides the whole block
        // through mLlAppraiseInfo instead.
        List<RepairsDetailsModel.InfoListBean> infoList = bean.infoList;
        if (infoList != null && !infoList.isEmpty()) {
            mLlAppraiseInfo.setVisibility(View.VISIBLE);
            RepairsDetailsModel.InfoListBean infoListBean = infoList.get(0);
            // Each level string is parsed as an int, so a non-numeric value throws
            // NumberFormatException; a null or empty one leaves that row untouched, because
            // TextUtils.isEmpty is true for both.
            if (!TextUtils.isEmpty(infoListBean.speedLv)) {
                // 需要配置星级
                int i = Integer.parseInt(infoListBean.speedLv);
                // The rating view receives twice the level, e.g. speedLv "4" gives setRate(8),
                // while the label uses the raw level 4.
                mSrvRatable1.setRate(i * 2);
                setTextState(i, mTextState1);
            }
            if (!TextUtils.isEmpty(infoListBean.attitudeLv)) {
                // 需要配置星级
                int i = Integer.parseInt(infoListBean.attitudeLv);
                mSrvRatable2.setRate(i * 2);
                setTextState(i, mTextState2);
            }
            if (!TextUtils.isEmpty(infoListBean.userSatisfactionLv)) {
                // 需要配置星级
                int i = Integer.parseInt(infoListBean.userSatisfactionLv);
                mSrvRatable3.setRate(i * 2);
                setTextState(i, mTextState3);
            }

            if (!StringUtils.isEmpty(infoListBean.remark)) {
                // 需要配置评价信息
                mAppraiseBack.setVisibility(View.VISIBLE);
                mAppraiseBack.setText(infoListBean.remark);
            } else {
                mAppraiseBack.setVisibility(View.GONE);
            }

            // remarkImg is split on semicolons, e.g. "a.jpg;b.jpg" gives two thumbnails;
            // String.split drops trailing empty strings, so "a.jpg;" yields one. Each call
            // installs a new adapter, replacing any earlier one.
            if (!StringUtils.isEmpty(infoListBean.remarkImg)) {
                // 需要判断图片
                mRvImageList.setVisibility(View.VISIBLE);
                String[] split = infoListBean.remarkImg.split(";");
                List<String> imageList = Arrays.asList(split);
                // The ArrayList copy is what the click handler passes to UIHelper.showLargeImage,
                // with the tapped position choosing the starting image; the adapter itself gets
                // the fixed-size array-backed list.
                ArrayList<String> mImageList = new ArrayList<>(imageList);
                OtherCityAppraiseInfoAdapter otherCityAppraiseInfoAdapter = new OtherCityAppraiseInfoAdapter(mContext, imageList);
                mRvImageList.setAdapter(otherCityAppraiseInfoAdapter);
                otherCityAppraiseInfoAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<String>() {
                    @Override
                    public void onItemClick(String item, int position) {
                        UIHelper.showLargeImage(mContext, mImageList, position);
                    }
                });
            } else {
                mRvImageList.setVisibility(View.GONE);
            }
            // The divider shows when at least one of remark or images is present, matching the two
            // blocks above.
            if (StringUtils.isEmpty(infoListBean.remark) && StringUtils.isEmpty(infoListBean.remarkImg)) {
                mVLine.setVisibility(View.GONE);
            } else {
                mVLine.setVisibility(View.VISIBLE);
            }
        } else {
            mLlAppraiseInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Maps levels 1 to 5 to quoted labels ranging from very poor to very good; any other value
     * falls through the switch and leaves the previous text in place.
     */
    private void setTextState(int type, TextView textView) {
        switch (type) {
            case 1:
                textView.setText("\"很差\"");
                break;
            case 2:
                textView.setText("\"差\"");
                break;
            case 3:
                textView.setText("\"一般\"");
                break;
            case 4:
                textView.setText("\"好\"");
                break;
            case 5:
                textView.setText("\"非常好\"");
                break;
        }
    }

    @Override
    public void setVisibility(int visibility) {

    }
}
