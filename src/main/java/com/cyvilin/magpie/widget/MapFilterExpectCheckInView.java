/*
 * Single-choice filter for expected check-in time: four option views come from an inflated layout,
 * taps keep at most one of them selected, and HouseUtils.getExceptCheckParam turns the chosen
 * label into a request parameter. A tap goes from onClick to setSelected, which rewrites every
 * option's selected flag and stores the parameter in mSelectedExceptCheck. getSelectExpectCheck
 * reads the views' flags rather than that field, so reset, which clears only the flags, makes it
 * return null. setSelectExceptCheck restores a saved parameter through the label-to-view map built
 * in init.
 */
package com.cyvilin.magpie.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.interf.MapFilterInterface;
import com.cyvilin.magpie.utils.HouseUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @description: 预计入住时间
 */
public class MapFilterExpectCheckInView extends LinearLayout implements View.OnClickListener, MapFilterInterface {

    private TextView mTvOneCheckIn;
    private TextView mTvWithinWeek;//一周内
    private TextView mTvWithinMonth;//一个月内
    private TextView mTvWithinMonthMore;//一个月以上
    /**
     * Parameter of the chosen option, or null; set by setSelected and setSelectExceptCheck, left
     * untouched by reset.
     */
    private String mSelectedExceptCheck;
    private Map<String, TextView> mTextViewMap = new HashMap<>();
    /**
     * Assigned only after init() returns, so init uses getContext() instead.
     */
    private Context mContext;

    public MapFilterExpectCheckInView(Context context) {
        super(context);
        init();
        mContext = context;
    }

    public MapFilterExpectCheckInView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        mContext = context;
    }

    public MapFilterExpectCheckInView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        mContext = context;
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.map_filter_except_check, this, true);
        mTvOneCheckIn = view.findViewById(R.id.tv_one_check_in);
        mTvWithinWeek = view.findViewById(R.id.tv_within_week);
        mTvWithinMonth = view.findViewById(R.id.tv_within_month);
        mTvWithinMonthMore = view.findViewById(R.id.tv_within_month_more);
        mTvOneCheckIn.setOnClickListener(this);
        mTvWithinWeek.setOnClickListener(this);
        mTvWithinMonth.setOnClickListener(this);
        mTvWithinMonthMore.setOnClickListener(this);
        // Keys come from the trimmed label text, derived exactly as setSelected and
        // getSelectExpectCheck derive parameters, so a key matches what those return for the same
        // view; if two labels gave one parameter, only the later view would stay in the map.
        mTextViewMap.put(HouseUtils.getExceptCheckParam(mTvOneCheckIn.getText().toString().trim()), mTvOneCheckIn);
        mTextViewMap.put(HouseUtils.getExceptCheckParam(mTvWithinWeek.getText().toString().trim()), mTvWithinWeek);
        mTextViewMap.put(HouseUtils.getExceptCheckParam(mTvWithinMonth.getText().toString().trim()), mTvWithinMonth);
        mTextViewMap.put(HouseUtils.getExceptCheckParam(mTvWithinMonthMore.getText().toString().trim()), mTvWithinMonthMore);
    }

    @Override
    public void onClick(View v) {
        // Read before any change so that !isSelected is the toggled state: tapping the selected
        // option deselects it and leaves none chosen.
        boolean isSelected = v.isSelected();
        switch (v.getId()) {
            case R.id.tv_one_check_in:
                mTvOneCheckIn.setSelected(!isSelected);
                mTvWithinWeek.setSelected(false);
                mTvWithinMonth.setSelected(false);
                mTvWithinMonthMore.setSelected(false);
                setSelected(mTvOneCheckIn, !isSelected);
                break;
            case R.id.tv_within_week:
                mTvOneCheckIn.setSelected(false);
                mTvWithinWeek.setSelected(!isSelected);
                mTvWithinMonth.setSelected(false);
                mTvWithinMonthMore.setSelected(false);
                setSelected(mTvWithinWeek, !isSelected);
                break;
            case R.id.tv_within_month:
                mTvOneCheckIn.setSelected(false);
                mTvWithinWeek.setSelected(false);
                mTvWithinMonth.setSelected(!isSelected);
                mTvWithinMonthMore.setSelected(false);
                setSelected(mTvWithinMonth, !isSelected);
                break;
            case R.id.tv_within_month_more:
                mTvOneCheckIn.setSelected(false);
                mTvWithinWeek.setSelected(false);
                mTvWithinMonth.setSelected(false);
                mTvWithinMonthMore.setSelected(!isSelected);
                setSelected(mTvWithinMonthMore, !isSelected);
                break;
            default:
                break;
        }
    }

    /**
     * 设置选中的TextView，同时记录TextView的文字
     */
    private void setSelected(TextView tv, boolean isSelected) {
        // Clears every option except tv, then tv takes isSelected; with tv null all four end up
        // cleared.
        mTvOneCheckIn.setSelected(mTvOneCheckIn.equals(tv));
        mTvWithinWeek.setSelected(mTvWithinWeek.equals(tv));
        mTvWithinMonth.setSelected(mTvWithinMonth.equals(tv));
        mTvWithinMonthMore.setSelected(mTvWithinMonthMore.equals(tv));
        if (tv != null) {
            tv.setSelected(isSelected);
        }
        // A true isSelected needs a non-null tv, whose label is read here; tapping an unselected
        // option stores its parameter, and tapping it again stores null.
        if (isSelected) {
            mSelectedExceptCheck = HouseUtils.getExceptCheckParam(tv.getText().toString().trim());
        } else {
            mSelectedExceptCheck = null;
        }
    }


    /**
     * 获取选中的预计入住时间
     */
    public String getSelectExpectCheck() {
        // Checks in a fixed order: if more than one option is selected, the first in this order
        // wins; none selected gives null.
        if (mTvOneCheckIn.isSelected()) {
            return HouseUtils.getExceptCheckParam(mTvOneCheckIn.getText().toString().trim());
        } else if (mTvWithinWeek.isSelected()) {
            return HouseUtils.getExceptCheckParam(mTvWithinWeek.getText().toString().trim());
        } else if (mTvWithinMonth.isSelected()) {
            return HouseUtils.getExceptCheckParam(mTvWithinMonth.getText().toString().trim());
        } else if (mTvWithinMonthMore.isSelected()) {
            return HouseUtils.getExceptCheckParam(mTvWithinMonthMore.getText().toString().trim());
        } else {
            return null;
        }
    }

    @Override
    public void reset() {
        // Only the flags change; mSelectedExceptCheck keeps its value.
        mTvOneCheckIn.setSelected(false);
        mTvWithinWeek.setSelected(false);
        mTvWithinMonth.setSelected(false);
        mTvWithinMonthMore.setSelected(false);
    }

    public void setSelectExceptCheck(String exceptCheckKey) {
        if (TextUtils.isEmpty(exceptCheckKey)) {
            return;
        }
        mSelectedExceptCheck = exceptCheckKey;
        // The key must be one built in init, because the lookup result is dereferenced; other
        // options keep their flags, so keeping a single selection needs reset first.
        mTextViewMap.get(exceptCheckKey).setSelected(true);
    }
}
