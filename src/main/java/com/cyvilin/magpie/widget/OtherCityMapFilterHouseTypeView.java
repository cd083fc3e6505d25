/*
 * A filter panel of four room-count options that inflates its own layout and reports the chosen
 * option as a house type parameter. Taps go through onClick to setSelected, which keeps at most
 * one option selected and recomputes mSelectedHouseType from the tapped option's label through
 * HouseUtils. getSelectedHouseType reads that field, setSelectedHouseType restores a stored key
 * through mTextViewMap, and reset clears everything through the same setSelected path.
 */
package com.cyvilin.magpie.widget;

import android.content.Context;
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
import com.cyvilin.magpie.utils.HouseUtils;

import java.util.Map;

public class OtherCityMapFilterHouseTypeView extends LinearLayout implements View.OnClickListener,MapFilterInterface {

    private TextView mTvMapOneRoom, mTvMapTwoRoom, mTvMapThreeBedroom, mTvMapFourBedroom;

    /**
     * Assigned after init() in every constructor; only onClick reads it, for analytics events, and
     * clicks can only arrive once construction has finished.
     */
    private Context mContext;

    /**
     * Filled with the keys "1" to "4" in init; setSelectedHouseType looks options up here by its
     * argument.
     */
    private Map<String, TextView> mTextViewMap;

    public OtherCityMapFilterHouseTypeView(Context context) {
        super(context);
        init();
        this.mContext = context;
    }

    public OtherCityMapFilterHouseTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        this.mContext = context;
    }

    public OtherCityMapFilterHouseTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        this.mContext = context;
    }

    /**
     * Inflates with attachToRoot true, so the returned view is this layout itself and the four
     * option lookups search its new children.
     */
    private void init() {

        mTextViewMap = new ArrayMap<>();

        View view = LayoutInflater.from(getContext()).inflate(R.layout.other_city_map_filter_house_type, this, true);

        mTvMapOneRoom = (TextView) view.findViewById(R.id.tv_map_one_room);
        mTvMapTwoRoom = (TextView) view.findViewById(R.id.tv_map_two_room);
        mTvMapThreeBedroom = (TextView) view.findViewById(R.id.tv_map_three_bedroom);
        mTvMapFourBedroom = (TextView) view.findViewById(R.id.tv_map_four_bedroom);

        mTvMapOneRoom.setOnClickListener(this);
        mTvMapTwoRoom.setOnClickListener(this);
        mTvMapThreeBedroom.setOnClickListener(this);
        mTvMapFourBedroom.setOnClickListener(this);
        // house type key -> option view
        mTextViewMap.put("1", mTvMapOneRoom);
        mTextViewMap.put("2", mTvMapTwoRoom);
        mTextViewMap.put("3", mTvMapThreeBedroom);
        mTextViewMap.put("4", mTvMapFourBedroom);
    }

    /**
     * Each option is flipped from its state before the tap: tapping the selected option leaves
     * none selected and the type null, tapping an unselected one selects it alone. All four
     * options log the same event key.
     */
    @Override
    public void onClick(View v) {
        boolean isSelected = v.isSelected();
        switch (v.getId()) {
            case R.id.tv_map_one_room: // 一房
                CommonUtils.onEvent(mContext, "a_hp_map_filter_unit");
                setSelected(mTvMapOneRoom, !isSelected);
                break;
            case R.id.tv_map_two_room: // 二房
                CommonUtils.onEvent(mContext, "a_hp_map_filter_unit");
                setSelected(mTvMapTwoRoom, !isSelected);
                break;
            case R.id.tv_map_three_bedroom: // 三房
                CommonUtils.onEvent(mContext, "a_hp_map_filter_unit");
                setSelected(mTvMapThreeBedroom, !isSelected);
                break;
            case R.id.tv_map_four_bedroom: // 四房以上
                CommonUtils.onEvent(mContext, "a_hp_map_filter_unit");
                setSelected(mTvMapFourBedroom, !isSelected);
                break;
            default:
                break;
        }

    }

    /**
     * First clears every option but textView (which it marks selected), then applies isSelected to
     * textView, so at most one option stays selected. When isSelected is true, textView must be
     * non-null because its trimmed label goes to HouseUtils to form the stored type; false stores
     * null.
     */
    private void setSelected(TextView textView, boolean isSelected) {
        mTvMapOneRoom.setSelected(mTvMapOneRoom.equals(textView));
        mTvMapTwoRoom.setSelected(mTvMapTwoRoom.equals(textView));
        mTvMapThreeBedroom.setSelected(mTvMapThreeBedroom.equals(textView));
        mTvMapFourBedroom.setSelected(mTvMapFourBedroom.equals(textView));
        if (textView != null) {
            textView.setSelected(isSelected);
        }
        if (isSelected) {
            mSelectedHouseType = HouseUtils.getHouseTypeParam(textView.getText().toString().trim());
        } else {
            mSelectedHouseType = null;
        }

    }

    /**
     * Passing null with false deselects all four options and nulls the stored type.
     */
    @Override
    public void reset() {
        setSelected(null, false);
    }

    /**
     * Null when nothing is selected; otherwise the parameter HouseUtils derived from the selected
     * label, or a key passed to setSelectedHouseType.
     */
    private String mSelectedHouseType;

    public String getSelectedHouseType() {
        return mSelectedHouseType;
    }

    /**
     * Null or empty input is ignored and keeps the current value. Otherwise the value is stored as
     * given and the matching option from mTextViewMap is marked selected; the other options'
     * states are not changed here.
     */
    public void setSelectedHouseType(String selectedHouseType) {
        if (TextUtils.isEmpty(selectedHouseType)) {
            return;
        }
        mSelectedHouseType = selectedHouseType;
        TextView textView = mTextViewMap.get(mSelectedHouseType);
        textView.setSelected(true);
    }

}
