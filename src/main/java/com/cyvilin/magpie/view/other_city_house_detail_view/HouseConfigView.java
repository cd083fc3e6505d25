/*
 * Shows a house's equipment as a five-column icon grid. initView builds a table that maps
 * equipment id strings "1" to "11" to default icons. setData maps each id in the bean's equipments
 * list to a name from getTypeName and an icon from that table. It skips heating ("7") unless
 * HouseUtils allows it, then hands the resulting list to a fresh adapter on the RecyclerView. Any
 * id needs an entry in both the table and the switch.
 */
package com.cyvilin.magpie.view.other_city_house_detail_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.OtherCityHouseConfigAdapter;
import com.cyvilin.magpie.model.OtherCityHouseConfigModel;
import com.cyvilin.magpie.model.OtherCityHouseDetailModel;
import com.cyvilin.magpie.utils.HouseUtils;
import com.cyvilin.magpie.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HouseConfigView extends LinearLayout implements BaseOtherCityHouseView<OtherCityHouseDetailModel.HouseInfoBean> {

    /**
     * Keyed by equipment id string; each key also needs a case in getTypeName, or its name comes
     * back empty.
     */
    private Map<String, Integer> mOtherCityConfigMap;//异地房源默认图标
    private Context mContext;
    private RecyclerView mRvHouseConfig;

    public HouseConfigView(Context context) {
        super(context);
        initView(context);
    }

    public HouseConfigView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HouseConfigView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void initView(Context context) {
        mContext = context;
        // The map is created and filled here, before setData can run, because every constructor
        // calls initView first.
        mOtherCityConfigMap = new HashMap<>();
        LayoutInflater.from(mContext).inflate(R.layout.view_house_config, this, true);
        mOtherCityConfigMap.put("1", R.drawable.icon_details_washingmachine);//洗衣机
        mOtherCityConfigMap.put("2", R.drawable.icon_details_refrigerator);//冰箱
        mOtherCityConfigMap.put("3", R.drawable.icon_details_tv);//电视
        mOtherCityConfigMap.put("4", R.drawable.icon_details_airconditioner);//空调
        mOtherCityConfigMap.put("5", R.drawable.icon_details_waterheater);//热水器
        mOtherCityConfigMap.put("6", R.drawable.icon_details_gsastove);//燃气
        mOtherCityConfigMap.put("7", R.drawable.icon_details_rangehood);//暖气
        mOtherCityConfigMap.put("8", R.drawable.icon_details_bed);//床
        mOtherCityConfigMap.put("9", R.drawable.icon_details_wifi);//网络
        mOtherCityConfigMap.put("10", R.mipmap.ic_elevator);//电梯
        mOtherCityConfigMap.put("11", R.drawable.icon_details_closet);//衣柜

        mRvHouseConfig = (RecyclerView) findViewById(R.id.rv_house_config);
    }

    @Override
    public void setData(OtherCityHouseDetailModel.HouseInfoBean dataBean) {
        List<String> configs = dataBean.equipments;
        // A null or empty list returns before any adapter is set, so the grid keeps whatever it
        // showed before, or nothing on the first call.
        if (configs == null || configs.isEmpty()) return;
        List<OtherCityHouseConfigModel> houseConfigList = new ArrayList<>();
        //配置
        for (String houseConfig : configs) {
            // An id missing from the icon table makes get return null, and unboxing that into an
            // int throws; the catch prints the trace and skips only that item, so ["1","12","3"]
            // yields the washing machine and the TV.
            try {
                if (StringUtils.isEquals("7", houseConfig)) {//暖气
                    // Heating is added only when this flag is true; otherwise id "7" is dropped
                    // without notice.
                    if (HouseUtils.isShowOtherCityHeating()) {//判断异地房【暖气】是否显示
                        String typeName = getTypeName(houseConfig);//配置名称
                        int unDrawable = mOtherCityConfigMap.get(houseConfig);//配置默认图标
                        houseConfigList.add(new OtherCityHouseConfigModel(typeName, unDrawable));
                    }
                } else {
                    String typeName = getTypeName(houseConfig);//配置名称
                    int unDrawable = mOtherCityConfigMap.get(houseConfig);//配置默认图标
                    houseConfigList.add(new OtherCityHouseConfigModel(typeName, unDrawable));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Every setData call creates a new adapter and layout manager, replacing the previous ones
        // rather than updating them.
        OtherCityHouseConfigAdapter houseConfigAdapter = new OtherCityHouseConfigAdapter(mContext, houseConfigList);
        //设置gridLayoutManager
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
        // Five columns, so eleven items lay out as rows of 5, 5 and 1.
        mRvHouseConfig.setLayoutManager(gridLayoutManager);
        mRvHouseConfig.setAdapter(houseConfigAdapter);
    }


    /**
     * 通过配置id获取配置名称
     */
    private String getTypeName(String id) {
        // An unknown id matches no case, and there is no default, so this empty string is
        // returned.
        String equipmentsNameId = "";
        switch (id) {
            case "1":
                equipmentsNameId = "洗衣机";
                break;
            case "2":
                equipmentsNameId = "冰箱";
                break;
            case "3":
                equipmentsNameId = "电视";
                break;
            case "4":
                equipmentsNameId = "空调";
                break;
            case "5":
                equipmentsNameId = "热水器";
                break;
            case "6":
                equipmentsNameId = "燃气";
                break;
            case "7":
                equipmentsNameId = "暖气";
                break;
            case "8":
                equipmentsNameId = "床";
                break;
            case "9":
                equipmentsNameId = "网络";
                break;
            case "10":
                equipmentsNameId = "电梯";
                break;
            case "11":
                equipmentsNameId = "衣柜";
                break;

        }
        return equipmentsNameId;
    }
}
