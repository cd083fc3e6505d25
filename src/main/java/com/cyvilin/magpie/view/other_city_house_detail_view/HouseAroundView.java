/*
 * Shows a house's surroundings section: the address, a house count and a static map image built
 * from the bean's x/y coordinates, which opens a surroundings screen when tapped. Every
 * constructor calls initView to inflate the layout and cache the child views, so setData can fill
 * them later; a bean with a zero coordinate hides the whole section instead.
 */
package com.cyvilin.magpie.view.other_city_house_detail_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.mapapi.model.LatLng;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.model.OtherCityHouseDetailModel;
import com.cyvilin.magpie.utils.ImageLoader;
import com.cyvilin.magpie.utils.LogUtil;
import com.cyvilin.magpie.utils.UIHelper;

import java.text.MessageFormat;

public class HouseAroundView extends LinearLayout implements BaseOtherCityHouseView<OtherCityHouseDetailModel.CommunityAroundBean> {
    private View mView;
    private Context mContext;
    private TextView mTvLocation;
    private ImageView mIvHouseAround;
    private TextView mTvCountHouse;

    public HouseAroundView(Context context) {
        super(context);
        initView(context);
    }

    public HouseAroundView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HouseAroundView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void initView(Context context) {
        mContext = context;
        // Inflating with attachToRoot true returns this view itself, so hiding mView hides the
        // whole section.
        mView = LayoutInflater.from(context).inflate(R.layout.view_house_around, this, true);
        mTvLocation = (TextView) findViewById(R.id.tv_location);
        mIvHouseAround = (ImageView) findViewById(R.id.iv_house_around);
        mTvCountHouse = (TextView) findViewById(R.id.tv_count_house);
    }

    @Override
    public void setData(OtherCityHouseDetailModel.CommunityAroundBean dataBean) {
        //周边数
        if (dataBean.x == 0d || dataBean.y == 0d) {
            // Either coordinate being exactly zero means no location; the early return leaves the
            // text, map and click listener unset.
            mView.setVisibility(GONE);
            return;
        }
        mTvLocation.setText(dataBean.selladd);
        mTvCountHouse.setText(MessageFormat.format("{0}套", dataBean.count));
        String url = getMapImageUrl(dataBean.x, dataBean.y);
        LogUtil.e("cq", "百度地图center= " + dataBean.x + "," + dataBean.y);
        ImageLoader.displayRoundedCorner(mContext, mIvHouseAround, 6, url, 12);
        // LatLng takes latitude first, so y goes in as latitude and x as longitude, matching the
        // order used for the map center.
        LatLng point = new LatLng(dataBean.y, dataBean.x);
        // Each setData call replaces the previous listener, so a tap uses the address and point
        // from the most recent call.
        mIvHouseAround.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showHouseSurroundings(mContext, dataBean.selladd, point);
            }
        });
    }


    /**
     * 组合地图url
     *
     * @param longitude 经度
     * @param latitude  纬度
     * @return 静态地图图片url
     */
    private String getMapImageUrl(double longitude, double latitude) {
        // The center is longitude then latitude, so x=116.4 and y=39.9 give center=116.4,39.9 on a
        // 672x376 image at zoom 15.
        return "http://api.map.baidu.com/staticimage/v2?ak=YOUR_BAIDU_MAP_AK&mcode=YOUR_BAIDU_MAP_MCODE&center=" + longitude + "," + latitude + "&width=672&height=376&zoom=15&dpiType=ph";
    }
}
