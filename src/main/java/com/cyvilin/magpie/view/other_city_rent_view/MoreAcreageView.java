/*
 * Area-range panel in the more-filters sheet: a RangeSeekBar spanning 0 to 200 is added above the
 * inflated layout, and each drag snaps both ends down to a multiple of 10 and passes them to
 * setRangePrince. setRangePrince keeps the current min and max strings, storing an unlimited max
 * as null, and writes the summary label. getAcreage turns that state into a "min,max" query
 * string, and reset pushes the default back into both the bar and the label.
 */
package com.cyvilin.magpie.view.other_city_rent_view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.utils.LogUtil;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.widget.RangeSeekBar;

/**
 * 更多筛选中的面积选择面板
 */

public class MoreAcreageView extends LinearLayout {

    private static final int MIN_AREA = 0;      //选择最小面积
    private static final int MAX_AREA = 200;     //选择最大面积
    private LinearLayout mLlMoreAcreage;
    private RangeSeekBar<Integer> mRangeSeekBar;
    private TextView mTvPriceRange;
    private String mUnlimited;   //不限
    private String mSelectedRentMin;  //选择的最小面积
    private String mSelectedRentMax;  //选择的最大面积，不限时为null


    public MoreAcreageView(Context context) {
        super(context);
        initView();
    }

    public MoreAcreageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MoreAcreageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_more_acreage, this, true);
        mLlMoreAcreage = (LinearLayout) findViewById(R.id.ll_more_acreage);
        mTvPriceRange = (TextView) findViewById(R.id.tv_prince_range);
        mRangeSeekBar = new RangeSeekBar<>(getContext());
        initSeekBar();
    }

    private void initSeekBar() {
        mUnlimited = getContext().getResources().getString(R.string.unlimited);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mRangeSeekBar.setLayoutParams(params);
        mRangeSeekBar.setRangeValues(MIN_AREA, MAX_AREA);
        // Index 0 puts the bar before the views already inflated from the layout.
        mLlMoreAcreage.addView(mRangeSeekBar, 0);
        //默认
        setRangePrince(String.valueOf(MIN_AREA), mUnlimited);
        // seek bar 设置drag监听
        mRangeSeekBar.setNotifyWhileDragging(true);
        mRangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                //向下取整到10的倍数
                Integer min = minValue - minValue % 10;
                Integer max = maxValue - maxValue % 10;

                // Example: a drag to 37 and 200 gives 30 and 200; because 200 equals MAX_AREA, the
                // max passed on is the unlimited string, and setRangePrince then stores it as
                // null.
                String minRate = String.valueOf(min);
                String maxRate = String.valueOf(max);
                LogUtil.e("cq", "min= " + minRate + " max=" + maxRate);
                if (max == MAX_AREA) {
                    maxRate = mUnlimited;
                }
                setRangePrince(minRate, maxRate);
            }
        });
    }

    /**
     * Stores the selection, mapping the unlimited string to a null max. It then picks one of four
     * labels by whether min is "0" and whether max is the literal 不限: no limit, below max, above
     * min, or a min-max range. Example: ("0", "80") shows 少于80㎡ and ("30", "80") shows 30㎡-80㎡.
     */
    private void setRangePrince(String min, String max) {
        mSelectedRentMin = min;
        mSelectedRentMax = max;
        if (StringUtils.isEquals(mUnlimited, max)) {
            mSelectedRentMax = null;
        }
        if (StringUtils.isEquals(min, "0") && StringUtils.isEquals(max, "不限")) {
            mTvPriceRange.setText("不限");
        } else if (StringUtils.isEquals(min, "0") && !StringUtils.isEquals(max, "不限")) {
            mTvPriceRange.setText("少于" + max + "㎡");
        } else if (!StringUtils.isEquals(min, "0") && StringUtils.isEquals(max, "不限")) {
            mTvPriceRange.setText("大于" + min + "㎡");
        } else if (!StringUtils.isEquals(min, "0") && !StringUtils.isEquals(max, "不限")) {
            mTvPriceRange.setText(min + "㎡" + "-" + max + "㎡");
        }
    }

    public void reset() {
        setSelectedSeekBar("0", mUnlimited);
    }

    /**
     * Returns an empty string when nothing narrows the search (min "0", max unlimited); otherwise
     * it returns "min,max" with an unlimited max written as 200, so a min of 30 with no max yields
     * "30,200".
     */
    public String getAcreage() {
        if (StringUtils.isEquals("0", mSelectedRentMin)
                && TextUtils.isEmpty(mSelectedRentMax)) {
            return "";
        } else {
            return mSelectedRentMin + "," + (TextUtils.isEmpty(mSelectedRentMax) ? "200" : mSelectedRentMax);
        }
    }

    /**
     * Moves both thumbs and the label together; an unlimited or empty max becomes "200" for the
     * bar while the label gets the unlimited string. Both inputs must parse as integers, or
     * Integer.valueOf throws.
     */
    private void setSelectedSeekBar(String minCycle, String maxCycle) {
        mRangeSeekBar.setSelectedMinValue(Integer.valueOf(minCycle));
        if (StringUtils.isEquals(maxCycle, mUnlimited) || TextUtils.isEmpty(maxCycle)) {
            maxCycle = "200";
            setRangePrince(minCycle, mUnlimited);
        } else {
            setRangePrince(minCycle, maxCycle);
        }
        mRangeSeekBar.setSelectedMaxValue(Integer.valueOf(maxCycle));
    }
}
