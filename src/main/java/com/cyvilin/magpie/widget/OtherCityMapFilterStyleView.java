/*
 * A two-option rent style filter (entire or joint) that inflates its own layout and keeps at most
 * one option selected. onClick toggles options from taps, getSelectStyle turns the selected
 * option's label into a rent type parameter through HouseUtils, setSelectStyle restores a
 * selection from such a parameter, and reset clears both. No selected value is cached; the
 * options' selected states are the only state.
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
import com.cyvilin.magpie.utils.CommonUtils;
import com.cyvilin.magpie.utils.HouseUtils;

public class OtherCityMapFilterStyleView extends LinearLayout implements View.OnClickListener,MapFilterInterface {

    private TextView mTvMapEntireRent, mTvMapJointRent;
    /**
     * Assigned after init() in every constructor; only onClick reads it for analytics, by which
     * time it is set.
     */
    private Context mContext;

    public OtherCityMapFilterStyleView(Context context) {
        super(context);
        init();
        this.mContext = context;
    }

    public OtherCityMapFilterStyleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        this.mContext = context;
    }

    public OtherCityMapFilterStyleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        this.mContext = context;
    }

    /**
     * Attaches the inflated layout to this view, then routes taps on both options to onClick.
     */
    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.other_city_map_filter_style, this, true);

        mTvMapEntireRent = (TextView) view.findViewById(R.id.tv_map_entire_rent);
        mTvMapJointRent = (TextView) view.findViewById(R.id.tv_map_joint_rent);

        mTvMapEntireRent.setOnClickListener(this);
        mTvMapJointRent.setOnClickListener(this);
    }

    /**
     * The tapped option is inverted from its state before the tap and the other is always cleared,
     * so a second tap on the same option leaves none selected. Both options log the same event
     * key.
     */
    @Override
    public void onClick(View v) {

        boolean isSelected = v.isSelected();
        switch (v.getId()) {
            case R.id.tv_map_entire_rent: //整租
                CommonUtils.onEvent(mContext, "a_hp_map_filter_type");
                mTvMapEntireRent.setSelected(!isSelected);
                mTvMapJointRent.setSelected(false);
                break;
            case R.id.tv_map_joint_rent: //合租
                CommonUtils.onEvent(mContext, "a_hp_map_filter_type");
                mTvMapJointRent.setSelected(!isSelected);
                mTvMapEntireRent.setSelected(false);
                break;
            default:
                break;
        }
    }

    /**
     * onClick, setSelectStyle and reset each leave at most one option selected, so at most one
     * branch can match; with neither selected the result is null.
     */
    public String getSelectStyle() {
        if (mTvMapEntireRent.isSelected()) {
            return HouseUtils.getRentTypeParam(mTvMapEntireRent.getText().toString().trim());
        } else if (mTvMapJointRent.isSelected()) {
            return HouseUtils.getRentTypeParam(mTvMapJointRent.getText().toString().trim());
        }
        return null;
    }


    /**
     * Empty input changes nothing. Any non-empty value other than joint rent's code from
     * getSelectStyle selects entire rent. The other option is cleared.
     */
    public void setSelectStyle(String rentType) {
        if (TextUtils.isEmpty(rentType)) {
            return;
        }
        if (TextUtils.equals(HouseUtils.getRentTypeParam(mTvMapJointRent.getText().toString().trim()), rentType)){
            mTvMapJointRent.setSelected(true);
            mTvMapEntireRent.setSelected(false);
        } else {
            mTvMapEntireRent.setSelected(true);
            mTvMapJointRent.setSelected(false);
        }
    }

    /**
     * Clears both options, after which getSelectStyle returns null.
     */
    @Override
    public void reset() {
        mTvMapEntireRent.setSelected(false);
        mTvMapJointRent.setSelected(false);
    }

}
