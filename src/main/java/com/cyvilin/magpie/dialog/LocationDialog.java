/*
 * Bottom-sheet dialog where the user picks a location either as a district plus its business
 * circles or as a subway line plus its stations, and the confirmed choice goes out through
 * LocationDialogListener. onCreate inflates the layout and wires two pairs of RecyclerViews.
 * Clicking a first-level item refills the second level's backing list in place, with a synthetic
 * unlimited row at index 0. Clicking second-level items toggles entries in parallel name and code
 * lists, capped at five. The selected state of the two tab TextViews decides which pair is visible
 * and which choice the commit button reports; the listener must be set before commit, since it is
 * called without a null check.
 */
package com.cyvilin.magpie.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.AreaAdapter;
import com.cyvilin.magpie.adapter.LookingHouseBusinessCircleAdapter;
import com.cyvilin.magpie.adapter.LookingHouseSubwayStationAdapter;
import com.cyvilin.magpie.adapter.SubwayAdapter;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.ResponseAreaInfo;
import com.cyvilin.magpie.model.SubwayInfoModel;
import com.cyvilin.magpie.utils.DensityUtil;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 地理位置对话框
 */
public class LocationDialog extends Dialog {
    private final Context mContext;
    private RecyclerView mRlArea;
    private RecyclerView mRlBusinessCircle;
    public TextView mTvArea;
    public TextView mTvSubway;

    /**
     * District last clicked in the area list. It stays null until a district is clicked and is
     * reset by setLocationContent; while it is null, commit on the area tab reports nothing.
     */
    private ResponseAreaInfo.CityInfo.AreaInfo mAreaParent;
    /**
     * Backing list owned by the station adapter. setSubwayStation refills this same object in
     * place, so the adapter sees the new items after notifyDataSetChanged.
     */
    private ArrayList<SubwayInfoModel.SubwayStation> mSubwayStations = new ArrayList<>();
    private RecyclerView mRlSubwayLine;
    private RecyclerView mRlSubwayStation;
    private LocationDialogListener mChoiceListener;

    /**
     * Each choice callback receives the parent, the selected child names, the parent id and the
     * child codes. When no child is picked, it gets the parent with three nulls.
     */
    public interface LocationDialogListener {
        void setSubwayChoice(SubwayInfoModel.SubwayLine parent, List<String> childList, String parentID, List<String> sonList);

        void setAreaChoice(String parent, List<String> childList, String parentID, List<String> sonList);

        void setUnlimitedChoiceText(String text);
    }

    private SubwayAdapter mSubwayAdapter;
    private LookingHouseSubwayStationAdapter mSubwayStationAdapter;
    private LookingHouseBusinessCircleAdapter mBusinessCircleAdapter;
    /**
     * Backing list of the business circle adapter, refilled in place by setBusinessCircleList the
     * same way as mSubwayStations.
     */
    private ArrayList<ResponseAreaInfo.CityInfo.AreaInfo.BusinessCircle> mBusinessCircleList = new ArrayList<>();
    /**
     * Names and codes are always added and removed together, so the two lists stay aligned. The
     * names list also drives the highlighted rows through setSelectData.
     */
    private List<String> businessNameList = new ArrayList<>();
    private List<String> businessCodeList = new ArrayList<>();
    private List<String> stationNameList = new ArrayList<>();
    private List<String> stationCodeList = new ArrayList<>();
    /**
     * Subway line last clicked; plays the role of mAreaParent for the subway tab.
     */
    private SubwayInfoModel.SubwayLine mSubwayLine;
    private ArrayList<ResponseAreaInfo.CityInfo.AreaInfo> mAreaData;
    private ArrayList<SubwayInfoModel.SubwayLine> mSubwayLineData;

    public void setLocationDialogListener(LocationDialogListener listener){
        this.mChoiceListener = listener;
    }

    /**
     * Only stores the data. Views and adapters are created in onCreate, which runs when the dialog
     * is first shown, so methods that touch adapters need the dialog to have been shown.
     */
    public LocationDialog(Context context, ArrayList<ResponseAreaInfo.CityInfo.AreaInfo> areaInfo, ArrayList<SubwayInfoModel.SubwayLine> subwayInfo) {
        super(context, R.style.dialogTheme);
        this.mContext = context;
        this.mAreaData = areaInfo;
        this.mSubwayLineData = subwayInfo;
    }

    /**
     * Only empty text has an effect. It clears both sets of picks and highlights and forgets the
     * chosen parents, so the next commit reports nothing until new clicks. Non-empty text is
     * ignored.
     */
    public void setLocationContent(String text) {
        if (StringUtils.isEmpty(text)) {
            businessNameList.clear();
            businessCodeList.clear();
            mBusinessCircleAdapter.setSelectData(businessNameList);
            stationNameList.clear();

            stationCodeList.clear();
            mSubwayStationAdapter.setSelectData(stationNameList);

            if (mAreaAdapter != null) {
                mAreaParent = null;
                mAreaAdapter.setSelectChild("");
            }
            if (mSubwayAdapter != null) {
                mSubwayLine = null;
                mSubwayAdapter.setSelectChild("");
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initView and intPopLocationView only bind views and listeners, while the
        // two init calls that follow create the adapters used by setLocationType and the click
        // handlers.
        View view = View.inflate(mContext, R.layout.dialog_bottom_sheet, null);
        setContentView(view);
        initView(view);
        intPopLocationView(view);
        initAreaRecycleView(view);
        initSubwayRecycleView(view);
    }

    @Override
    public void show() {
        super.show();
        // Attributes are changed after super.show(), once the window has been set up. The result
        // is a full-width panel 450dp tall pinned to the bottom, with the decor padding removed so
        // it reaches the screen edges.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = DensityUtil.dpToPx(mContext, 450f);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attributes);
    }

    private void initView(View view) {
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationDialog.this.dismiss();
            }
        });
        ((TextView) view.findViewById(R.id.tv_commit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The area tab is assumed when mTvArea is selected, which is the initial state;
                // any other state is treated as the subway tab.
                if (mTvArea.isSelected()) {
                    if (mAreaParent != null) {
                        if (!businessNameList.isEmpty()) {
                            // The listener receives the dialog's own list objects, which later
                            // clear() calls in this class empty in place.
                            mChoiceListener.setAreaChoice(mAreaParent.text, businessNameList, mAreaParent.id, businessCodeList);
                        } else {
                            mChoiceListener.setAreaChoice(mAreaParent.text, null, null, null);
                        }
                    }
                } else {
                    if (mSubwayLine != null) {
                        if (!stationNameList.isEmpty()) {
                            mChoiceListener.setSubwayChoice(mSubwayLine, stationNameList, mSubwayLine.id, stationCodeList);
                        } else {
                            mChoiceListener.setSubwayChoice(mSubwayLine, null, null, null);
                        }
                    }
                }
                // The dialog is dismissed even when no parent was chosen, in which case no
                // callback fires.
                LocationDialog.this.dismiss();
            }
        });
    }

    private void intPopLocationView(View view) {
        mTvArea = view.findViewById(R.id.tv_area);
        // The dialog starts on the area tab; mTvSubway starts unselected.
        mTvArea.setSelected(true);
        mTvSubway = view.findViewById(R.id.tv_subway);

        mTvArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLocationType(true, false);
            }
        });
        mTvSubway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLocationType(false, true);
            }
        });
    }

    /**
     * Shows only the chosen tab's first-level list, clears its highlight and hides both
     * second-level lists. Only the adapters' highlight data is reset, to a fresh empty list. The
     * name and code lists and the stored parents keep their contents.
     */
    private void setLocationType(boolean isArea, boolean isSubway) {
        mTvArea.setSelected(isArea);
        mTvSubway.setSelected(isSubway);
        if (isArea) {
            mRlArea.setVisibility(View.VISIBLE);
            mAreaAdapter.setSelectChild("");
            mBusinessCircleAdapter.setSelectData(new ArrayList<>());
        } else {
            mRlArea.setVisibility(View.GONE);
        }
        if (isSubway) {
            mRlSubwayLine.setVisibility(View.VISIBLE);
            mSubwayAdapter.setSelectChild("");
            mSubwayStationAdapter.setSelectData(new ArrayList<>());
        } else {
            mRlSubwayLine.setVisibility(View.GONE);
        }
        mRlBusinessCircle.setVisibility(View.GONE);
        mRlSubwayStation.setVisibility(View.GONE);
    }

    private AreaAdapter mAreaAdapter;

    /**
     * 区域选择
     *
     * @param view
     */
    private void initAreaRecycleView(View view) {
        mRlArea = view.findViewById(R.id.rl_area);
        mRlBusinessCircle = view.findViewById(R.id.rl_business_circle);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRlArea.setLayoutManager(manager);
        mAreaAdapter = new AreaAdapter(mAreaData);
        mRlArea.setAdapter(mAreaAdapter);
        mAreaAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<ResponseAreaInfo.CityInfo.AreaInfo>() {
            @Override
            public void onItemClick(ResponseAreaInfo.CityInfo.AreaInfo itemData, int position) {
                // setBusinessCircleList has already refilled the circle list. Since it returns
                // false, this branch records the district, drops earlier circle picks and shows
                // the second-level list.
                if (!setBusinessCircleList(position)) {
                    mAreaParent = itemData;
                    businessNameList.clear();
                    businessCodeList.clear();
                    // The district row is highlighted by its text, so two districts with the same
                    // text would both match.
                    mAreaAdapter.setSelectChild(mAreaParent.text);
                    mRlBusinessCircle.setVisibility(View.VISIBLE);
                    mBusinessCircleAdapter.notifyDataSetChanged();
                } else {
                    setHouseListUnlimited();
                    mRlBusinessCircle.setVisibility(View.GONE);
                }
            }
        });

        LinearLayoutManager manager1 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRlBusinessCircle.setLayoutManager(manager1);
        mBusinessCircleAdapter = new LookingHouseBusinessCircleAdapter(mBusinessCircleList);
        mRlBusinessCircle.setAdapter(mBusinessCircleAdapter);
        mBusinessCircleAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<ResponseAreaInfo.CityInfo.AreaInfo.BusinessCircle>() {
            @Override
            public void onItemClick(ResponseAreaInfo.CityInfo.AreaInfo.BusinessCircle itemData, int position) {
                // Example: with ["A","B"] picked, clicking a row whose text is the literal "不限"
                // clears both lists and then adds that row alone. Clicking "A" next clears again,
                // because the list holds "不限", and then adds "A".
                String bussName = itemData.text;
                String textID = itemData.id;
                if (businessNameList.contains("不限") || StringUtils.isEquals(bussName, "不限")) {
                    businessNameList.clear();
                    businessCodeList.clear();
                }
                if (businessNameList.contains(bussName)) {
                    // Removal is by value and takes the first match in each list. The code is
                    // removed by its own value, not by the name's index.
                    businessNameList.remove(bussName);
                    businessCodeList.remove(textID);
                } else {
                    // Cap of five. With five picked, a sixth new item shows a toast and returns
                    // before setSelectData, leaving the lists and highlights unchanged.
                    if (businessNameList.size() + 1 > 5) {
                        ToastUtil.showToast(mContext, "最多选择5个地理位置");
                        return;
                    }
                    businessNameList.add(bussName);
                    businessCodeList.add(textID);
                }
                mBusinessCircleAdapter.setSelectData(businessNameList);
            }
        });
    }

    /**
     * 区域联动
     *
     * @param position
     * @return
     */
    private boolean setBusinessCircleList(int position) {
        // Rebuilds the shared list in place. Index 0 becomes a synthetic row with id "0" and the
        // unlimited string resource, so adapter positions are one ahead of the district's
        // children.
        mBusinessCircleList.clear();
        // position indexes mAreaData directly, so it must match the area adapter's item order.
        List<ResponseAreaInfo.CityInfo.AreaInfo.BusinessCircle> children = mAreaData.get(position).children;
        mBusinessCircleList.addAll(children);

        ResponseAreaInfo.CityInfo.AreaInfo.BusinessCircle circle = new ResponseAreaInfo.CityInfo.AreaInfo.BusinessCircle();
        circle.text = mContext.getResources().getString(R.string.unlimited);
        circle.id = "0";
        mBusinessCircleList.add(0, circle);

        mBusinessCircleAdapter.notifyDataSetChanged();
        return false;
    }

    /**
     * 地铁线路选择
     *
     * @param view
     */
    private void initSubwayRecycleView(View view) {
        mRlSubwayLine = view.findViewById(R.id.rl_subway_line);
        mRlSubwayStation = view.findViewById(R.id.rl_subway_station);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRlSubwayLine.setLayoutManager(manager);
        mSubwayAdapter = new SubwayAdapter(mSubwayLineData);
        mRlSubwayLine.setAdapter(mSubwayAdapter);
        mSubwayAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<SubwayInfoModel.SubwayLine>() {
            @Override
            public void onItemClick(SubwayInfoModel.SubwayLine itemData, int position) {
                // As in the area handler, setSubwayStation returns false here, so this branch
                // stores the line, resets earlier station picks and shows the station list.
                if (!setSubwayStation(itemData, position)) {
                    mSubwayLine = itemData;
                    stationNameList.clear();
                    stationCodeList.clear();
                    mRlSubwayStation.setVisibility(View.VISIBLE);
                    // The line row is highlighted by its lineName.
                    mSubwayAdapter.setSelectChild(itemData.lineName);
                } else {
                    setHouseListUnlimited();
                    mRlSubwayStation.setVisibility(View.GONE);
                }
            }
        });

        LinearLayoutManager manager1 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRlSubwayStation.setLayoutManager(manager1);
        mSubwayStationAdapter = new LookingHouseSubwayStationAdapter(mSubwayStations);
        mRlSubwayStation.setAdapter(mSubwayStationAdapter);
        mSubwayStationAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<SubwayInfoModel.SubwayStation>() {
            @Override
            public void onItemClick(SubwayInfoModel.SubwayStation itemData, int position) {
                String itemName = itemData.stationName;
                String textID = itemData.id;
                // Same toggle rules as the business circle handler: the "不限" literal resets the
                // picks, an existing name is removed, and a sixth new name is refused with a
                // toast.
                if (stationNameList.contains("不限") || StringUtils.isEquals(itemName, "不限")) {
                    stationNameList.clear();
                    stationCodeList.clear();
                }
                if (stationNameList.contains(itemName)) {
                    stationNameList.remove(itemName);
                    stationCodeList.remove(textID);
                } else {
                    if (stationNameList.size() + 1 > 5) {
                        ToastUtil.showToast(mContext, "最多选择5个地理位置");
                        return;
                    }
                    stationNameList.add(itemName);
                    stationCodeList.add(textID);
                }
                mSubwayStationAdapter.setSelectData(stationNameList);
            }
        });

    }

    /**
     * 地铁站点联动
     *
     * @param itemData
     * @param position
     * @return
     */
    private boolean setSubwayStation(SubwayInfoModel.SubwayLine itemData, int position) {
        // Rebuilds the station list in place from the clicked line. Index 0 is a synthetic row
        // with id "1" and the unlimited string resource, so positions are shifted by one.
        mSubwayStations.clear();
        List<SubwayInfoModel.SubwayStation> list = itemData.stationList;
        // itemData.stationList is added as given; it is read without a null check.
        mSubwayStations.addAll(list);

        SubwayInfoModel.SubwayStation station = new SubwayInfoModel.SubwayStation();
        station.stationName = mContext.getResources().getString(R.string.unlimited);
        station.id = "1";
        mSubwayStations.add(0, station);

        mSubwayStationAdapter.notifyDataSetChanged();
        return false;
    }

    /**
     * 筛选全部
     */
    private void setHouseListUnlimited() {
        // Sends only the unlimited string resource text to the listener. It is reached from the
        // branches taken when a linkage method returns true.
        mChoiceListener.setUnlimitedChoiceText(mContext.getResources().getString(R.string.unlimited));
    }

}
