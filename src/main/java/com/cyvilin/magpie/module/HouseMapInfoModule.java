/*
 * Shows a Baidu static map image centred on the house's community and opens a surroundings screen
 * when it is tapped. createView caches the ImageView, and setData needs it in place. setData reads
 * the community name and coordinates from houseUpTown and builds a Baidu LatLng point for the
 * click handler. The same coordinates also build the static-image URL, which ImageLoader loads
 * with rounded corners.
 */
package com.cyvilin.magpie.module;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.model.house.HouseDetailBean;
import com.cyvilin.magpie.utils.ImageLoader;
import com.cyvilin.magpie.utils.LogUtil;
import com.cyvilin.magpie.utils.UIHelper;

/**
 * 职    责：查看周边地图
 */
public class HouseMapInfoModule implements BaseHouseDetailModule<HouseDetailBean> {

    private Context mContext;
    private ViewGroup mViewGroup;
    private ImageView mIvMapView;

    public HouseMapInfoModule(Context context, ViewGroup viewGroup) {
        this.mContext = context;
        this.mViewGroup = viewGroup;
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.module_house_map, mViewGroup, false);
        mIvMapView = (ImageView) view.findViewById(R.id.iv_mapView);
        return view;
    }

    @Override
    public void setData(HouseDetailBean model) {

        // houseUpTown must be non-null; its lat and lon are read as doubles.
        final String projectName = model.houseUpTown.uptName;
        double latitude = model.houseUpTown.lat;
        double longitude = model.houseUpTown.lon;
        LogUtil.e("cq", "Latitude= " + latitude + " Longitude= " + longitude);
        // LatLng takes latitude first, while the static-map URL below takes longitude first.
        final LatLng point = new LatLng(latitude, longitude);

        // The tap handler captures the name and point, so it keeps the values from this setData
        // call.
        mIvMapView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showHouseSurroundings(mContext, projectName, point);
            }
        });

        String url = getMapImageUrl(longitude, latitude);

        ImageLoader.displayRoundedCorner(mContext, mIvMapView, 4, url, 12);

    }

    // 百度静态地图图片地址
    private String getMapImageUrl(double longitude, double latitude) {
        // Builds a Baidu static map request for a 670 by 340 image at zoom 15; center is written
        // as "longitude,latitude", for example "116.4,39.9".
        String url = "http://api.map.baidu.com/staticimage/v2?ak=YOUR_BAIDU_MAP_AK"
                + "&mcode=YOUR_SIGNING_SHA1;com.cyvilin.magpie";
        url += "&center=" + longitude + "," + latitude + "&width=670&height=340&zoom=15&dpiType=ph";
        return url;
    }
}
