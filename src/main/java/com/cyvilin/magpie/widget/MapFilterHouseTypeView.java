/*
 * Single-choice room-count filter: four option views are inflated from a layout and tied to the
 * fixed keys "1" to "4" in mTextViewMap. A tap in onClick sends an analytics event and toggles the
 * tapped option through setSelected. setSelected clears the other three and stores the parameter
 * from HouseUtils.getHouseTypeParam in mSelectedHouseType, or null on deselect.
 * getSelectedHouseType returns that field, reset clears flags and field together, and
 * setSelectedHouseType restores a saved key.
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

/**
 * 房间类型
 */
public class MapFilterHouseTypeView extends LinearLayout implements View.OnClickListener, MapFilterInterface {

    private TextView mTvMapOneRoom;
    private TextView mTvMapTwoRoom;
    private TextView mTvMapThreeBedroom;
    private TextView mTvMapFourBedroom;
    private String mSelectedHouseType;
    /**
     * Assigned after init() returns; read only in onClick for analytics, which runs after
     * construction.
     */
    private Context mContext;
    /**
     * Fixed keys "1" to "4" used by setSelectedHouseType; they are literal strings, not derived
     * from label text the way setSelected derives its parameter.
     */
    private Map<String, TextView> mTextViewMap;

    public MapFilterHouseTypeView(Context context) {
        super(context);
        init();
        mContext = context;
    }

    public MapFilterHouseTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        mContext = context;
    }

    public MapFilterHouseTypeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        mContext = context;
    }


    private void init() {
        mTextViewMap = new ArrayMap<>();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.map_filter_house_type, this, true);
        mTvMapOneRoom = view.findViewById(R.id.tv_map_one_room);
        mTvMapTwoRoom = view.findViewById(R.id.tv_map_two_room);
        mTvMapThreeBedroom = view.findViewById(R.id.tv_map_three_bedroom);
        mTvMapFourBedroom = view.findViewById(R.id.tv_map_four_bedroom);
        mTvMapOneRoom.setOnClickListener(this);
        mTvMapTwoRoom.setOnClickListener(this);
        mTvMapThreeBedroom.setOnClickListener(this);
        mTvMapFourBedroom.setOnClickListener(this);
        mTextViewMap.put("1", mTvMapOneRoom);
        mTextViewMap.put("2", mTvMapTwoRoom);
        mTextViewMap.put("3", mTvMapThreeBedroom);
        mTextViewMap.put("4", mTvMapFourBedroom);
    }

    @Override
    public void onClick(View v) {
        // State before the tap; passing !isSelected makes a second tap on the chosen option clear
        // it.
        boolean isSelected = v.isSelected();
        switch (v.getId()) {
            case R.id.tv_map_four_bedroom:
                CommonUtils.onEvent(mContext, "a_hp_map_filter_unit");
                setSelected(mTvMapFourBedroom, !isSelected);
                break;
            case R.id.tv_map_one_room:
                CommonUtils.onEvent(mContext, "a_hp_map_filter_unit");
                setSelected(mTvMapOneRoom, !isSelected);
                break;
            case R.id.tv_map_three_bedroom:
                CommonUtils.onEvent(mContext, "a_hp_map_filter_unit");
                setSelected(mTvMapThreeBedroom, !isSelected);
                break;
            case R.id.tv_map_two_room:
                CommonUtils.onEvent(mContext, "a_hp_map_filter_unit");
                setSelected(mTvMapTwoRoom, !isSelected);
                break;
            default:
                break;
        }
    }

    /**
     * 设置选中的TextView，同时记录TextView的文字
     */
    private void setSelected(TextView selectedTv, boolean isSelected) {

        // Each option is cleared unless it is selectedTv, which is then set to isSelected; for
        // example, tapping an unselected two-room option leaves only it selected.
        mTvMapOneRoom.setSelected(mTvMapOneRoom.equals(selectedTv));
        mTvMapTwoRoom.setSelected(mTvMapTwoRoom.equals(selectedTv));
        mTvMapThreeBedroom.setSelected(mTvMapThreeBedroom.equals(selectedTv));
        mTvMapFourBedroom.setSelected(mTvMapFourBedroom.equals(selectedTv));
        if (selectedTv != null) {
            selectedTv.setSelected(isSelected);
        }

        // A true isSelected requires a non-null selectedTv, since its label text is read; reset
        // passes null only together with false.
        if (isSelected) {
            mSelectedHouseType = HouseUtils.getHouseTypeParam(selectedTv.getText().toString().trim());
        } else {
            mSelectedHouseType = null;
        }
    }

    @Override
    public void reset() {
        setSelected(null, false);
    }

    /**
     * 获取选中的房间类型
     */
    public String getSelectedHouseType() {
        // Null when nothing is chosen, after reset, or before any tap.
        return mSelectedHouseType;
    }


    public void setSelectedHouseType(String houseType) {
        if (TextUtils.isEmpty(houseType)) {
            return;
        }
        mSelectedHouseType = houseType;
        // houseType must be "1" to "4", because the map result is dereferenced; other options are
        // not cleared, so keeping a single selection relies on reset first.
        mTextViewMap.get(houseType).setSelected(true);
    }
}
