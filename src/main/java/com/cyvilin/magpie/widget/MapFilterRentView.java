/*
 * Rent filter combining a dragged price range with six preset range chips and an unlimited chip;
 * the range is kept as strings in mSelectedRentMin and mSelectedRentMax, where a null max means no
 * upper bound. A RangeSeekBar over 0 to 15000 is created in code and placed under the inflated
 * content layout. Its listener snaps values to hundreds, keeps a gap of at least 500 and clears
 * every chip. Chip taps go through onClick, which highlights the chip via setSelected and moves
 * the bar via setSelectedSeekBar; both bar paths end in setRangePrince, which stores the range and
 * updates the price label. mTempMin and mTempMax remember the last accepted bar values so the
 * listener can tell which thumb moved.
 */
package com.cyvilin.magpie.widget;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.interf.MapFilterInterface;
import com.cyvilin.magpie.utils.CommonUtils;
import com.cyvilin.magpie.utils.LogUtil;
import com.cyvilin.magpie.utils.StringUtils;

import java.util.Map;

/**
 * 地图筛选-租金
 */
public class MapFilterRentView extends LinearLayout implements View.OnClickListener, MapFilterInterface {

    private LinearLayout mLlRentContent;
    private RangeSeekBar<Integer> mRangeSeekBar;
    private TextView mTvMapUnlimited;
    private TextView mTvPriceRange;//范围价格
    private TextView mTvMapPrince1;
    private TextView mTvMapPrince2;
    private TextView mTvMapPrince3;
    private TextView mTvMapPrince4;
    private TextView mTvMapPrince5;
    private TextView mTvMapPrince6;
    /**
     * Bounds of the seek bar; a maximum of 15000 is shown as unlimited and recorded as a null
     * maximum.
     */
    private static final int MIN_PRINCE = 0;
    private static final int MAX_PRINCE = 15000;
    private Resources mResources;
    /**
     * Last accepted range, starting at 0 and 15000; updated by the bar listener and by
     * setSelectedSeekBar.
     */
    private int mTempMin;
    private int mTempMax = MAX_PRINCE;
    /**
     * Localized unlimited label, used both as display text and as the sentinel that setRangePrince
     * and setSelectedSeekBar compare against.
     */
    private String mUnlimited;
    private String mSelectedRentMin;
    private String mSelectedRentMax;

    /**
     * Chip keys are "min-max" strings that setSelectedRentPrince rebuilds from its arguments to
     * find the chip to highlight.
     */
    private Map<String, TextView> mTextViewMap;
    /**
     * Assigned after init() returns; read only in onClick.
     */
    private Context mContext;

    public MapFilterRentView(Context context) {
        super(context);
        init();
        mContext = context;
    }

    public MapFilterRentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        mContext = context;
    }

    public MapFilterRentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        mContext = context;
    }

    private void init() {
        mTextViewMap = new ArrayMap<>();
        mResources = getContext().getResources();
        mUnlimited = mResources.getString(R.string.unlimited);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.map_filter_rent, this, true);
        mLlRentContent = view.findViewById(R.id.ll_rent_content);
        mTvMapUnlimited = view.findViewById(R.id.tv_map_unlimited);
        mTvMapPrince1 = view.findViewById(R.id.tv_map_prince1);
        mTvMapPrince2 = view.findViewById(R.id.tv_map_prince2);
        mTvMapPrince3 = view.findViewById(R.id.tv_map_prince3);
        mTvMapPrince4 = view.findViewById(R.id.tv_map_prince4);
        mTvMapPrince5 = view.findViewById(R.id.tv_map_prince5);
        mTvMapPrince6 = view.findViewById(R.id.tv_map_prince6);
        mTvPriceRange = view.findViewById(R.id.tv_prince_range);

        mTvMapUnlimited.setOnClickListener(this);
        mTvMapPrince1.setOnClickListener(this);
        mTvMapPrince2.setOnClickListener(this);
        mTvMapPrince3.setOnClickListener(this);
        mTvMapPrince4.setOnClickListener(this);
        mTvMapPrince5.setOnClickListener(this);
        mTvMapPrince6.setOnClickListener(this);

        // Created in code after inflation, because initSeekBar adds it into mLlRentContent, which
        // is found above.
        mRangeSeekBar = new RangeSeekBar<>(getContext());
        initSeekBar();

        mTextViewMap.put("0-15000", mTvMapUnlimited);
        mTextViewMap.put("0-1500", mTvMapPrince1);
        mTextViewMap.put("1500-2500", mTvMapPrince2);
        mTextViewMap.put("2500-4000", mTvMapPrince3);
        mTextViewMap.put("4000-5500", mTvMapPrince4);
        mTextViewMap.put("5500-7000", mTvMapPrince5);
        mTextViewMap.put("7000-15000", mTvMapPrince6);
    }


    private void initSeekBar() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mRangeSeekBar.setLayoutParams(layoutParams);
        mRangeSeekBar.setRangeValues(MIN_PRINCE, MAX_PRINCE);
        mLlRentContent.addView(mRangeSeekBar);
        // Starts the label and the recorded range at 0 to unlimited, matching the initial mTempMin
        // and mTempMax.
        setRangePrince(String.valueOf(MIN_PRINCE), mUnlimited);
        mRangeSeekBar.setNotifyWhileDragging(true);
        mRangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                // Each bar change reported here clears every chip, since the range may no longer
                // match a preset.
                setSelected(null, false);
                Integer minPrince = minValue;
                Integer maxPrince = maxValue;
                //最小值和最大值都向下取整百
                minPrince = minPrince - minPrince % 100;
                maxPrince = maxPrince - maxPrince % 100;
                //最小值小于100时取0
                if (minPrince < 100) {
                    minPrince = 0;
                }
                //差值不能小于500
                if (maxPrince - minPrince < 500) {
                    // If only the min moved (max still equals the last max), min is pulled down to
                    // max - 500; otherwise max is pushed up to min + 500. From 1000-3000, dragging
                    // min to 2780 gives 2700-3000, then 2500-3000. From 0-15000, dragging max to
                    // 320 gives 0-300, then 0-500.
                    if (minPrince != mTempMin && maxPrince == mTempMax) {
                        minPrince = maxPrince - 500;
                    } else {
                        maxPrince = minPrince + 500;
                    }
                    // Writes the corrected values back so the thumbs show the enforced gap.
                    mRangeSeekBar.setSelectedMinValue(minPrince);
                    mRangeSeekBar.setSelectedMaxValue(maxPrince);
                }
                String min = String.valueOf(minPrince);
                String max = String.valueOf(maxPrince);
                LogUtil.e("cq", "min= " + min + " max=" + max);
                // A max at the bar's top is shown as unlimited, and setRangePrince turns that into
                // a null mSelectedRentMax.
                if (maxPrince == MAX_PRINCE) {
                    max = mUnlimited;
                }
                setRangePrince(min, max);
                // Stored last, so the gap check on the next change compares against this accepted
                // range.
                mTempMin = minPrince;
                mTempMax = maxPrince;
            }
        });
    }

    /**
     * 记录选中的价格区间并显示
     */
    private void setRangePrince(String min, String max) {
        mSelectedRentMin = min;
        mSelectedRentMax = max;
        // The unlimited sentinel is recorded as null while the label still shows it; for example,
        // ("0", unlimited) leaves min "0" and max null.
        if (StringUtils.isEquals(mUnlimited, max)) {
            mSelectedRentMax = null;
        }
        String bi = mResources.getString(R.string.ren_min_bi);
        // The label reads prefix, min, "-", prefix, max, with the ren_min_bi string used for both
        // prefixes.
        mTvPriceRange.setText(bi + min + "-" + bi + max);
    }

    @Override
    public void onClick(View v) {
        // State before the tap: each chip toggles, and a chip that was already selected is
        // deselected while the bar returns to 0 to unlimited.
        boolean isSelected = v.isSelected();
        switch (v.getId()) {
            case R.id.tv_map_unlimited:
                CommonUtils.onEvent(mContext, "a_hp_map_filter_rent");
                setSelected(mTvMapUnlimited, !isSelected);
                // The unlimited chip moves the bar to the full range whether it was selected or
                // not.
                setSelectedSeekBar("0", mUnlimited);
                break;
            case R.id.tv_map_prince1:
                CommonUtils.onEvent(mContext, "a_hp_map_filter_rent");
                setSelected(mTvMapPrince1, !isSelected);
                setSelectedSeekBar("0", "1500");
                if(isSelected){//isSelected为true，再次点击就取消选择
                    setSelectedSeekBar("0", mUnlimited);
                }
                break;
            case R.id.tv_map_prince2:
                CommonUtils.onEvent(mContext, "a_hp_map_filter_rent");
                setSelected(mTvMapPrince2, !isSelected);
                setSelectedSeekBar("1500", "2500");
                if(isSelected){//isSelected为true，再次点击就取消选择
                    setSelectedSeekBar("0", mUnlimited);
                }
                break;
            case R.id.tv_map_prince3:
                CommonUtils.onEvent(mContext, "a_hp_map_filter_rent");
                setSelected(mTvMapPrince3, !isSelected);
                setSelectedSeekBar("2500", "4000");
                if(isSelected){//isSelected为true，再次点击就取消选择
                    setSelectedSeekBar("0", mUnlimited);
                }
                break;
            case R.id.tv_map_prince4:
                CommonUtils.onEvent(mContext, "a_hp_map_filter_rent");
                setSelected(mTvMapPrince4, !isSelected);
                setSelectedSeekBar("4000", "5500");
                if(isSelected){//isSelected为true，再次点击就取消选择
                    setSelectedSeekBar("0", mUnlimited);
                }
                break;
            case R.id.tv_map_prince5:
                CommonUtils.onEvent(mContext, "a_hp_map_filter_rent");
                setSelected(mTvMapPrince5, !isSelected);
                setSelectedSeekBar("5500", "7000");
                if(isSelected){//isSelected为true，再次点击就取消选择
                    setSelectedSeekBar("0", mUnlimited);
                }
                break;
            case R.id.tv_map_prince6:
                CommonUtils.onEvent(mContext, "a_hp_map_filter_rent");
                setSelected(mTvMapPrince6, !isSelected);
                // The top preset runs from 7000 to the bar maximum and is recorded with a null
                // max.
                setSelectedSeekBar("7000", mUnlimited);
                if(isSelected){//isSelected为true，再次点击就取消选择
                    setSelectedSeekBar("0", mUnlimited);
                }
                break;
            default:
                break;
        }

    }

    private void setSelectedSeekBar(String rentMin, String rentMax) {
        // rentMin must be a decimal integer string, or Integer.valueOf throws
        // NumberFormatException. mTempMin and mTempMax are updated to the bar values here.
        mRangeSeekBar.setSelectedMinValue(Integer.valueOf(rentMin));
        //当最大值为不限或者为空时
        if (StringUtils.isEquals(rentMax, mUnlimited) || TextUtils.isEmpty(rentMax)) {
            setRangePrince(rentMin, mUnlimited);
            rentMax = String.valueOf(MAX_PRINCE);
        } else {
            setRangePrince(rentMin, rentMax);
        }
        mRangeSeekBar.setSelectedMaxValue(Integer.valueOf(rentMax));
        mTempMin = Integer.valueOf(rentMin);
        mTempMax = Integer.valueOf(rentMax);
    }

    /**
     * 设置选中的TextView
     *
     * @param selectedTv 选中的TextView
     * @param isSelected 是否选中
     */
    private void setSelected(TextView selectedTv, boolean isSelected) {
        // Only the chip highlight changes here; the recorded range is set separately through
        // setSelectedSeekBar or the bar listener.
        mTvMapUnlimited.setSelected(mTvMapUnlimited.equals(selectedTv));
        mTvMapPrince1.setSelected(mTvMapPrince1.equals(selectedTv));
        mTvMapPrince2.setSelected(mTvMapPrince2.equals(selectedTv));
        mTvMapPrince3.setSelected(mTvMapPrince3.equals(selectedTv));
        mTvMapPrince4.setSelected(mTvMapPrince4.equals(selectedTv));
        mTvMapPrince5.setSelected(mTvMapPrince5.equals(selectedTv));
        mTvMapPrince6.setSelected(mTvMapPrince6.equals(selectedTv));
        if (selectedTv != null) {
            selectedTv.setSelected(isSelected);
        }

    }

    @Override
    public void reset() {
        // Clears every chip and returns the bar, label and recorded range to 0 with no maximum.
        setSelected(null, false);
        setSelectedSeekBar("0", mUnlimited);
    }

    public String getSelectedRentMin() {
        return mSelectedRentMin;
    }

    public String getSelectedRentMax() {
        // Null means no upper limit.
        return mSelectedRentMax;
    }

    public void setSelectedRentPrince(String rentMin, String rentMax) {
        mSelectedRentMin = rentMin;
        mSelectedRentMax = rentMax;
        String seekBarMin;
        // setSelectedSeekBar then rewrites both fields through setRangePrince, so an empty min is
        // recorded as "0" and an empty max, passed on as "", as null.
        if(StringUtils.isEmpty(rentMin)) {
            seekBarMin = "0";
            rentMin = "";
        } else {
            seekBarMin = rentMin;
        }
        if(StringUtils.isEmpty(rentMax)) {
            rentMax = "";
        }
        setSelectedSeekBar(seekBarMin, rentMax);
        // Only an exact preset key highlights a chip, and other chips are not cleared. ("1500",
        // "2500") selects the second preset and ("7000", "15000") the last one, while ("7000",
        // null) builds "7000-" and highlights none.
        String key = seekBarMin + "-" + rentMax;
        TextView textView = mTextViewMap.get(key);
        if(textView == null) {
            return;
        }
        textView.setSelected(true);
    }

}
