/*
 * A PopupWindow for choosing a location filter. The area list comes from the constructor. Tapping
 * an area fills the business-circle list with that area's children and shows it. Tapping a circle
 * reports the choice through LocationPopWindowListener. setLocationType switches which lists are
 * visible. The callbacks call mChoiceListener with no null check, so setLocationPopWindowListener
 * has to be called before the user can tap anything.
 */
package com.cyvilin.magpie.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.AreaAdapter;
import com.cyvilin.magpie.adapter.BusinessCircleAdapter;
import com.cyvilin.magpie.adapter.NearbyAdapter;
import com.cyvilin.magpie.application.MyApplication;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.NearbyModel;
import com.cyvilin.magpie.model.ResponseAreaInfo;
import com.cyvilin.magpie.model.SubwayInfoModel;
import com.cyvilin.magpie.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationPopWindow extends PopupWindow{
    private TextView mTvArea;
    private Context mContext;
    private RecyclerView mRlArea;
    private RecyclerView mRlBusinessCircle;
    private RecyclerView mRlNearby;
    private ArrayList<ResponseAreaInfo.CityInfo.AreaInfo> mAreaData;
    private ArrayList<SubwayInfoModel.SubwayStation> mSubwayStations = new ArrayList<>();
    private ArrayList<ResponseAreaInfo.CityInfo.AreaInfo.BusinessCircle> mBusinessCircleList = new ArrayList<>();
    private ResponseAreaInfo.CityInfo.AreaInfo mAreaParent;

    /**
     * Keeps the caller's area list itself, so AreaAdapter reads the same list object, then builds
     * the content at the given size.
     */
    public LocationPopWindow(Context context, int width, int height, ArrayList<ResponseAreaInfo.CityInfo.AreaInfo> areaData, ArrayList<SubwayInfoModel.SubwayLine> subwayLines, String subwayLine, String station) {
        super(context);
        mContext = context;
        mAreaData = areaData;

        initView(width, height);
    }

    public void setLocationPopWindowListener(LocationPopWindowListener locationPopWindowListener){
        mChoiceListener = locationPopWindowListener;
    }

    private LocationPopWindowListener mChoiceListener;

    private void initView(int w, int h){
        View view = View.inflate(mContext, R.layout.popwindow_location, null);
        this.setContentView(view);
        this.setWidth(w);
        this.setHeight(h);
        // A background drawable is set so that touches outside, together with setOutsideTouchable,
        // can dismiss the window. The transparent color keeps the layout's own look.
        this.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(MyApplication.getContext(), android.R.color.transparent)));
        this.setTouchable(true);
        this.setOutsideTouchable(true);

        // The tab click handler reads mRlArea, which is assigned in the next call. This works only
        // because clicks can come only after initView has finished.
        intPopLocationView(view);
        initAreaRecycleView(view);
    }
    private void intPopLocationView(View view){
        mTvArea = view.findViewById(R.id.tv_area);
        // The area tab starts selected, which matches the area list being shown first.
        mTvArea.setSelected(true);
        mTvArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLocationType(true, false, false);
            }
        });
    }
    /**
     * Shows or hides the area and nearby lists from the flags. It always hides the business-circle
     * list, so switching tabs collapses the second level.
     */
    private void setLocationType(boolean isArea, boolean isSubway, boolean isNearby){
        mTvArea.setSelected(isArea);
        if(isArea)
            mRlArea.setVisibility(View.VISIBLE);
        else
            mRlArea.setVisibility(View.GONE);
        //附近列表可能尚未初始化
        if(mRlNearby != null) {
            if(isNearby)
                mRlNearby.setVisibility(View.VISIBLE);
            else
                mRlNearby.setVisibility(View.GONE);
        }
        mRlBusinessCircle.setVisibility(View.GONE);
    }

    private boolean setSubwayStation(SubwayInfoModel.SubwayLine subwayLine, int position) {
        if(position == 0){
            return true;
        }
        mSubwayStations.clear();
        List<SubwayInfoModel.SubwayStation> stations = subwayLine.stationList;
        mSubwayStations.addAll(stations);
        SubwayInfoModel.SubwayStation station = new SubwayInfoModel.SubwayStation();
        station.stationName = mContext.getResources().getString(R.string.unlimited);
        station.id = "";
        return false;
    }
    private void initSubwayRecycleView(View view){
    }
    private void setHouseListUnlimited(){
        // Sends the localized "unlimited" string to the listener as the text of the current
        // choice.
        mChoiceListener.setUnlimitedChoiceText(mContext.getResources().getString(R.string.unlimited));
    }

    private void initAreaRecycleView(View view){
        mRlArea = view.findViewById(R.id.rl_area);
        mRlBusinessCircle = view.findViewById(R.id.rl_business_circle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRlArea.setLayoutManager(linearLayoutManager);
        // The adapter reads mAreaData, and its item index is the same index that
        // setBusinessCircleList uses.
        AreaAdapter adapter = new AreaAdapter(mAreaData);
        mRlArea.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<ResponseAreaInfo.CityInfo.AreaInfo>() {
            @Override
            public void onItemClick(ResponseAreaInfo.CityInfo.AreaInfo areaInfo, int position) {
                if(setBusinessCircleList(position)){
                    setHouseListUnlimited();
                    mRlBusinessCircle.setVisibility(View.GONE);
                    return;
                }
                // Remembers the tapped area so that a later circle tap can report the parent's id
                // and text.
                mAreaParent = areaInfo;
                mRlBusinessCircle.setVisibility(View.VISIBLE);
                // Moves the circle highlight back to the first entry whenever a new area is
                // opened.
                mBusinessCircleAdapter.setSelectPosition(0);
                mBusinessCircleAdapter.notifyDataSetChanged();
            }
        });

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRlBusinessCircle.setLayoutManager(linearLayoutManager1);
        // Bound to mBusinessCircleList, which setBusinessCircleList refills in place, so this
        // adapter is created only once.
        mBusinessCircleAdapter = new BusinessCircleAdapter(mBusinessCircleList);
        mRlBusinessCircle.setAdapter(mBusinessCircleAdapter);
        mBusinessCircleAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<ResponseAreaInfo.CityInfo.AreaInfo.BusinessCircle>() {
            @Override
            public void onItemClick(ResponseAreaInfo.CityInfo.AreaInfo.BusinessCircle businessCircle, int position) {
                // A circle with an empty id stands for the whole area. It reports the area's text
                // and id with a null circle id. Any other circle reports its own text, the parent
                // area id and its own id.
                if(StringUtils.isEmpty(businessCircle.id)){
                    mChoiceListener.setAreaChoice(mAreaParent.text, mAreaParent.id, null);
                }else{
                    mChoiceListener.setAreaChoice(businessCircle.text, mAreaParent.id, businessCircle.id);
                }

            }
        });
    }
    private BusinessCircleAdapter mBusinessCircleAdapter;
    /**
     * Replaces the circle list with the children of the area at position. position must be a valid
     * index into mAreaData, and children must not be null because addAll rejects a null
     * collection.
     */
    private boolean setBusinessCircleList(int position) {
        mBusinessCircleList.clear();
        List<ResponseAreaInfo.CityInfo.AreaInfo.BusinessCircle> circles = mAreaData.get(position).children;
        mBusinessCircleList.addAll(circles);
        mBusinessCircleAdapter.notifyDataSetChanged();
        return false;
    }

    /**
     * Builds a fixed list of distance options. The first entry has an empty value, and the next
     * five carry 1 to 5 for the 1KM to 5KM labels.
     */
    private void initNearbyRecycleView(View view){
        List<NearbyModel> mNearbyList = new ArrayList<>();
        mNearbyList.add(new NearbyModel("不限", ""));
        mNearbyList.add(new NearbyModel("1KM", "1"));
        mNearbyList.add(new NearbyModel("2KM", "2"));
        mNearbyList.add(new NearbyModel("3KM", "3"));
        mNearbyList.add(new NearbyModel("4KM", "4"));
        mNearbyList.add(new NearbyModel("5KM", "5"));
        mRlNearby = view.findViewById(R.id.rl_nearby);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRlNearby.setLayoutManager(linearLayoutManager2);
        NearbyAdapter adapter = new NearbyAdapter(mNearbyList);
        mRlNearby.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<NearbyModel>() {
            @Override
            public void onItemClick(NearbyModel nearbyModel, int position) {
                // Passes the tapped option model to the listener as it is.
                mChoiceListener.setNearbyChoice(nearbyModel);
            }
        });
    }

    /**
     * Callbacks through which the popup reports the user's choice back to its owner.
     */
    public interface LocationPopWindowListener{
        void setAreaChoice(String cityName, String cityId, String areaId);
        void setNearbyChoice(NearbyModel nearbyModel);
        void setSubwayChoice(String subwayStationName, String subwayLineName, String subwayLineId);
        void setUnlimitedChoiceText(String choiceText);
    }
}
