/*
 * A two-option rent-type filter for a map screen, in which entire rent and joint rent act as
 * toggles that exclude each other, so at most one is selected and tapping a selected one leaves
 * neither selected. Each tap logs an analytics event through CommonUtils.onEvent. getSelectStyle
 * turns the selected label into a request code through HouseUtils.getRentTypeParam, and
 * setSelectStyle does the reverse. reset, from MapFilterStyleView's MapFilterInterface, clears
 * both options.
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

public class MapFilterStyleView extends LinearLayout implements View.OnClickListener, MapFilterInterface {

    private TextView mTvMapEntireRent;
    private TextView mTvMapJointRent;

    /**
     * Only read by onClick to log the tap event; it is assigned after init() returns, which is
     * before any click can arrive.
     */
    private Context mContext;

    public MapFilterStyleView(Context context) {
        super(context);
        init();
        mContext = context;
    }

    public MapFilterStyleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        mContext = context;

    }

    public MapFilterStyleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        mContext = context;
    }

    private void init() {
        // attachToRoot is true, so the returned view is this layout itself and the two labels are
        // found among its children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.map_filter_style, this, true);
        mTvMapEntireRent = view.findViewById(R.id.tv_map_entire_rent);
        mTvMapJointRent = view.findViewById(R.id.tv_map_joint_rent);

        mTvMapEntireRent.setOnClickListener(this);
        mTvMapJointRent.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Read before either setSelected call, so it holds the tapped option's old state: tapping
        // an unselected option selects it and clears the other, while tapping a selected one
        // deselects it and leaves neither selected.
        boolean selected = v.isSelected();
        switch (v.getId()) {
            case R.id.tv_map_entire_rent:
                CommonUtils.onEvent(mContext, "a_hp_map_filter_type");
                mTvMapEntireRent.setSelected(!selected);
                mTvMapJointRent.setSelected(false);
                break;
            case R.id.tv_map_joint_rent:
                CommonUtils.onEvent(mContext, "a_hp_map_filter_type");
                mTvMapJointRent.setSelected(!selected);
                mTvMapEntireRent.setSelected(false);
                break;
        }
    }

    /**
     * Entire rent is checked first; the code is the selected label's trimmed text mapped through
     * HouseUtils.getRentTypeParam, and null means nothing is selected.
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
     * This selects the given option and clears only the other one. Null or empty leaves the
     * current state as it is.
     * The id is the code that getSelectStyle returns; any id other than joint rent's selects
     * entire rent.
     */
    public void setSelectStyle(String styleId) {
        if (TextUtils.isEmpty(styleId)) {
            return;
        }
        if (TextUtils.equals(HouseUtils.getRentTypeParam(mTvMapJointRent.getText().toString().trim()), styleId)) {
            mTvMapJointRent.setSelected(true);
            mTvMapEntireRent.setSelected(false);
        } else {
            mTvMapEntireRent.setSelected(true);
            mTvMapJointRent.setSelected(false);
        }
    }

    /**
     * Clears both options without logging an event, so getSelectStyle returns null afterwards.
     */
    @Override
    public void reset() {
        mTvMapEntireRent.setSelected(false);
        mTvMapJointRent.setSelected(false);
    }
}
