/*
 * Shows the details of one repair order from a RepairsDetailsModel passed in the fragment
 * arguments. initView reads the model and binds the views. It groups the four report-photo views
 * and the four after-repair photo views into arrays and gives each view a tap handler. initData
 * then fills text, photos and ratings from the model, so it depends on the model that initView
 * stored. Semicolon-separated image strings are split into URL lists, and the tap handlers pass
 * these to the full-screen viewer by index. The status string decides whether the appraise prompt
 * or the rating block is visible, and initListener wires the prompt to the appraisal screen.
 */
package com.cyvilin.magpie.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.base.BaseFragment;
import com.cyvilin.magpie.model.RepairsDetailsModel;
import com.cyvilin.magpie.utils.ImageLoader;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.FolderTextView;
import com.cyvilin.magpie.widget.StarRatingView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 维修单详情
 */

public class OldRepairDetailFragment extends BaseFragment {

    /**
     * Report photo views, filled in index order from the split images string in initData.
     */
    private ImageView[] imageViewRepairs;
    /**
     * Report image URLs in the same order as imageViewRepairs; stays null when the model has no
     * images, so taps on those views do nothing.
     */
    private ArrayList<String> mImageList;
    /**
     * After-repair photo views, filled in index order from appraiseLastPicUrl in initData.
     */
    private ImageView[] imageViews;
    /**
     * After-repair image URLs in the same order as imageViews; null when the model has none.
     */
    private ArrayList<String> mAppraiseImageList;
    private TextView mTvCodeTitle;
    private View mLine10;
    private LinearLayout mLlRating;
    private StarRatingView mSrvRatable1;
    private TextView mTextState1;
    private StarRatingView mSrvRatable2;
    private TextView mTextState2;
    private StarRatingView mSrvRatable3;
    private TextView mTextState3;
    private View mLine;
    private ImageView mMetals;
    private TextView mMetalsName;
    private TextView mStutas;
    private FolderTextView mMatter;
    private RelativeLayout mRlAppraise;
    private TextView mAppraise;
    private LinearLayout mLlHouseIcon;
    private TextView mAppraiseBack;
    private LinearLayout mLlMaintainBack;
    private TextView mHouseAddress;
    private TextView mTheDoorPeople;
    private TextView mPhone;
    private TextView mRepairsSingle;
    private TextView mRepairsTime;
    private TextView mComplaintsPhone;
    // 工单 model
    private RepairsDetailsModel mRepairsDetailsModel;

    @Override
    public void initView(View view) {
        // The model arrives as a Parcelable under the key "repair_detail_data"; initData and
        // appraise read it only through this field.
        mRepairsDetailsModel = getArguments().getParcelable("repair_detail_data");
        mTvCodeTitle = view.findViewById(R.id.tv_code_title);
        mMetals = view.findViewById(R.id.iv_metals);
        mMetalsName = view.findViewById(R.id.tv_metals_name);
        mStutas = view.findViewById(R.id.tv_stutas);
        mMatter = view.findViewById(R.id.tv_matter);
        mRlAppraise = view.findViewById(R.id.rl_appraise);
        mAppraise = view.findViewById(R.id.tv_appraise);

        mLlHouseIcon = view.findViewById(R.id.ll_house_icon);
        ImageView ivHouseIcon1 = view.findViewById(R.id.iv_house_icon1);
        ImageView ivHouseIcon2 = view.findViewById(R.id.iv_house_icon2);
        ImageView ivHouseIcon3 = view.findViewById(R.id.iv_house_icon3);
        ImageView ivHouseIcon4 = view.findViewById(R.id.iv_house_icon4);
        // Array order matches both the positions 0 to 3 used by the tap handlers below and the
        // split order in initData.
        imageViewRepairs = new ImageView[]{ivHouseIcon1, ivHouseIcon2, ivHouseIcon3, ivHouseIcon4};

        mLine10 = view.findViewById(R.id.v_line10);
        mLlRating = view.findViewById(R.id.ll_rating);
        mSrvRatable1 = view.findViewById(R.id.srv_ratable1);
        mSrvRatable1.setCanEnable(false);
        mTextState1 = view.findViewById(R.id.tv_text_state1);
        mSrvRatable2 = view.findViewById(R.id.srv_ratable2);
        mSrvRatable2.setCanEnable(false);
        mTextState2 = view.findViewById(R.id.tv_text_state2);
        mSrvRatable3 = view.findViewById(R.id.srv_ratable3);
        mSrvRatable3.setCanEnable(false);
        mTextState3 = view.findViewById(R.id.tv_text_state3);
        mLine = view.findViewById(R.id.v_line);
        mAppraiseBack = view.findViewById(R.id.tv_appraise_back);
        mLlMaintainBack = view.findViewById(R.id.ll_maintain_back);
        ImageView ivMaintainBack1 = view.findViewById(R.id.iv_maintain_back1);
        ImageView ivMaintainBack2 = view.findViewById(R.id.iv_maintain_back2);
        ImageView ivMaintainBack3 = view.findViewById(R.id.iv_maintain_back3);
        ImageView ivMaintainBack4 = view.findViewById(R.id.iv_maintain_back4);
        // Same ordering rule as imageViewRepairs, for the after-repair photos.
        imageViews = new ImageView[]{ivMaintainBack1, ivMaintainBack2, ivMaintainBack3, ivMaintainBack4};

        mHouseAddress = view.findViewById(R.id.tv_house_address);
        mTheDoorPeople = view.findViewById(R.id.tv_the_door_people);
        mPhone = view.findViewById(R.id.tv_phone);
        mRepairsSingle = view.findViewById(R.id.tv_repairs_single);
        mRepairsTime = view.findViewById(R.id.tv_repairs_time);
        mComplaintsPhone = view.findViewById(R.id.tv_complaints_phone);

        // Each handler reads the list field at tap time, not at setup, so it sees the lists that
        // initData builds later.
        ivHouseIcon1.setOnClickListener(v -> {
            showLargeImage(0, mImageList);
        });
        ivHouseIcon2.setOnClickListener(v -> {
            showLargeImage(1, mImageList);
        });
        ivHouseIcon3.setOnClickListener(v -> {
            showLargeImage(2, mImageList);
        });
        ivHouseIcon4.setOnClickListener(v -> {
            showLargeImage(3, mImageList);
        });
        ivMaintainBack1.setOnClickListener(v -> {
            showLargeImage(0, mAppraiseImageList);
        });
        ivMaintainBack2.setOnClickListener(v -> {
            showLargeImage(1, mAppraiseImageList);
        });
        ivMaintainBack3.setOnClickListener(v -> {
            showLargeImage(2, mAppraiseImageList);
        });
        ivMaintainBack4.setOnClickListener(v -> {
            showLargeImage(3, mAppraiseImageList);
        });
    }

    /**
     * Opens the full-screen viewer at the given position; a null list means that section had no
     * images, so the tap is ignored.
     */
    private void showLargeImage(int position, ArrayList<String> data) {
        if (data == null) {
            return;
        }
        UIHelper.showLargeImage(mContext, data, position);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mAppraise.setOnClickListener(v -> appraise());
    }

    /**
     * 去评价
     */
    private void appraise() {
        // Hands the order id to UIHelper.showAppraise together with the fixed value 64.
        UIHelper.showAppraise(getActivity(), mRepairsDetailsModel.repairOrderId, 64);
    }

    @Override
    public void initData() {
        // Reads mRepairsDetailsModel, so it relies on initView having stored the model first.
        super.initData();

        // The order-number label depends on isOnNewRepair matching "Y"; any other value gives the
        // second label.
        if (StringUtils.isEquals("Y", mRepairsDetailsModel.isOnNewRepair)) {
            mTvCodeTitle.setText("维修单号:");
        } else {
            mTvCodeTitle.setText("报修单号:");
        }

        mComplaintsPhone.setText(String.format("维修投诉请拨打%s", mRepairsDetailsModel.servicePhone));

        ImageLoader.displayImage(mContext, mRepairsDetailsModel.linkPerformacceDataPicUrl, mMetals, 17);
        // 故障描述
        if (!StringUtils.isEmpty(mRepairsDetailsModel.faultLabel)) {
            // The label in brackets comes before the description, and a null description adds
            // nothing. For example, label "A" with a null description gives "[A]".
            String content = "[" + mRepairsDetailsModel.faultLabel + "]"
                    + (mRepairsDetailsModel.description == null ? "" : mRepairsDetailsModel.description);
            mMatter.setText(content);
        } else if (!StringUtils.isEmpty(mRepairsDetailsModel.description)) {
            mMatter.setText(mRepairsDetailsModel.description);
        } else {
            mMatter.setVisibility(View.GONE);
        }

        // 房屋图标
        if (StringUtils.isEmpty(mRepairsDetailsModel.images)) {
            mLlHouseIcon.setVisibility(View.GONE);
        } else {
            mLlHouseIcon.setVisibility(View.VISIBLE);
            // "a;b" yields two entries, and the ith URL is loaded into the ith view of
            // imageViewRepairs. The list keeps the same order, so a tap on view i opens image i.
            String[] split = mRepairsDetailsModel.images.split(";");
            List<String> strings = Arrays.asList(split);
            mImageList = new ArrayList<>(strings);
            for (int i = 0; i < split.length; i++) {
                ImageLoader.displayImage(mContext, split[i], imageViewRepairs[i], 15);
            }
        }

        // 维修速度
        if (!StringUtils.isEmpty(mRepairsDetailsModel.responseSpeed)) {
            // Scores are stored as strings. The bar gets twice the score, so "3" sets rate 6, and
            // the quoted label comes from setTextState.
            int responseSpeed = Integer.parseInt(mRepairsDetailsModel.responseSpeed);
            mSrvRatable1.setRate(responseSpeed * 2);
            setTextState(responseSpeed, mTextState1);
        }

        // 维修质量
        if (!StringUtils.isEmpty(mRepairsDetailsModel.mass)) {
            // Same string-to-score handling as response speed, here for repair quality.
            int mass = Integer.parseInt(mRepairsDetailsModel.mass);
            mSrvRatable2.setRate(mass * 2);
            setTextState(mass, mTextState2);
        }

        // 服务态度
        if (!StringUtils.isEmpty(mRepairsDetailsModel.attitude)) {
            // Same string-to-score handling, here for service attitude.
            int attitude = Integer.parseInt(mRepairsDetailsModel.attitude);
            mSrvRatable3.setRate(attitude * 2);
            setTextState(attitude, mTextState3);
        }

        // 维修后的图片
        if (StringUtils.isEmpty(mRepairsDetailsModel.appraiseLastPicUrl)) {
            mLlMaintainBack.setVisibility(View.GONE);
        } else {
            mLlMaintainBack.setVisibility(View.VISIBLE);
            // Split the same way as the report images, but here the list is built entry by entry
            // while each image loads.
            String[] split = mRepairsDetailsModel.appraiseLastPicUrl.split(";");
            mAppraiseImageList = new ArrayList<>();
            for (int i = 0; i < split.length; i++) {
                mAppraiseImageList.add(split[i]);
                ImageLoader.displayImage(mContext, split[i], imageViews[i], 15);
            }
        }

        mHouseAddress.setText(mRepairsDetailsModel.adminAddress);
        mTheDoorPeople.setText(mRepairsDetailsModel.gotoDoorName);
        mPhone.setText(mRepairsDetailsModel.gotoDoorPhone);
        mRepairsSingle.setText(mRepairsDetailsModel.repairOrderNo);
        mRepairsTime.setText(mRepairsDetailsModel.createOrderTime);

        // 状态
        if (!StringUtils.isEmpty(mRepairsDetailsModel.status)) {
            setStatus(mRepairsDetailsModel.status);
        }
        mMetalsName.setText(mRepairsDetailsModel.repairOrderGoodName);

        // 评价
        if (!TextUtils.isEmpty(mRepairsDetailsModel.tenantAppraiseInfo)) {
            // The tenant's appraisal text is shown only when it is non-empty and is hidden
            // otherwise.
            mAppraiseBack.setVisibility(View.VISIBLE);
            mAppraiseBack.setText(mRepairsDetailsModel.tenantAppraiseInfo);
        } else {
            mAppraiseBack.setVisibility(View.GONE);
        }
    }

    /**
     * 设置状态
     * <p>
     * 待受理、待维修、待评价、已完成、已取消
     */
    private void setStatus(String status) {
        //显示评价订单提示
        switch (status) {
            // Awaiting appraisal: the prompt is shown and the ratings are hidden because none
            // exist yet.
            case "待评价":
                mRlAppraise.setVisibility(View.VISIBLE);
                isShowAppraise(View.GONE);
                break;
            // Finished: the ratings are shown and the prompt is hidden.
            case "已完成":
                mRlAppraise.setVisibility(View.GONE);
                isShowAppraise(View.VISIBLE);
                break;
            // The remaining known statuses hide both the prompt and the ratings.
            case "待受理":
            case "待维修":
            case "已取消":
                mRlAppraise.setVisibility(View.GONE);
                isShowAppraise(View.GONE);
                break;
            // An unknown status leaves visibility untouched but is still written to the status
            // label below.
            default:
                break;
        }

        mStutas.setText(status);
    }

    /**
     * Toggles the rating block together with its two dividers, so they appear and disappear as one
     * group.
     */
    private void isShowAppraise(int isVisible) {
        mLine.setVisibility(isVisible);
        mLine10.setVisibility(isVisible);
        mLlRating.setVisibility(isVisible);
    }

    /**
     * 设置文字标注
     */
    private void setTextState(int mass, TextView mTextState) {
        // Maps scores 1 to 5 to quoted labels; any other score leaves the text view unchanged.
        switch (mass) {
            case 1:
                mTextState.setText("\"很差\"");
                break;
            case 2:
                mTextState.setText("\"一般\"");
                break;
            case 3:
                mTextState.setText("\"满意\"");
                break;
            case 4:
                mTextState.setText("\"非常满意\"");
                break;
            case 5:
                mTextState.setText("\"无可挑剔\"");
                break;
            default:
                break;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_old_repair_detail;
    }

    /**
     * Left empty, so this fragment sets up no status bar of its own.
     */
    @Override
    public void initStatusBar() {

    }

    /**
     * Left empty; this fragment's layout is not given a title bar here.
     */
    @Override
    protected void initTitleBar(View view) {

    }
}
