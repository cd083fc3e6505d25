/*
 * Turns a Baidu POI search result into map markers and shows a POI's name in an info window when
 * one of its markers is tapped. setData stores the result and setPoiIconType stores a category
 * string, and getOverlayOptions reads both, so both should be set before the markers are built.
 * Each marker's extra-info Bundle carries the POI's position in getAllPoi(). onMarkerClick reads
 * that position back to find the POI's name. The icon comes from matching the category against a
 * string-array resource, with fancy_marker as the fallback.
 */
package com.cyvilin.magpie.utils;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.application.MyApplication;
import com.cyvilin.magpie.base.OverlayManager;

import java.util.ArrayList;
import java.util.List;

public class PoiOverlay extends OverlayManager {
        /**
         * Loaded once in the constructor from R.array.poi_type, and getBitmap matches against it
         * by position, so the order of its entries decides which icon each category gets.
         */
        private final String[] mPoiTypes;

        private PoiResult mPoiResult = null;

        /**
         * Stays null until setPoiIconType is called, and a value that matches no entry of
         * mPoiTypes keeps the default fancy_marker icon.
         */
        private String mPoiType;

        public PoiOverlay(BaiduMap baiduMap) {
            super(baiduMap);
            mPoiTypes = MyApplication.getContext().getResources().getStringArray(R.array.poi_type);
        }

        public void setPoiIconType(String iconType) {
            mPoiType = iconType;
        }

        /**
         * 设置POI数据
         */
        public void setData(PoiResult poiResult) {
            // Precondition: poiResult and its POI list must be non-null, because size() is read
            // for this log before the result is stored.
            LogUtil.d(null, "poi数量==" + poiResult.getAllPoi().size());
            mPoiResult = poiResult;
        }

        @Override
        public final List<OverlayOptions> getOverlayOptions() {

            // Returns null rather than an empty list when no search result has been set.
            if (mPoiResult == null || mPoiResult.getAllPoi() == null) {
                return null;
            }

            List<OverlayOptions> markerList = new ArrayList<>();
            // i is the POI's position in getAllPoi(), and POIs without a location get no marker,
            // so the stored indexes can have gaps: if POI 1 lacks a location, the markers carry 0
            // and 2.
            for (int i = 0; i < mPoiResult.getAllPoi().size(); i++) {

                if (mPoiResult.getAllPoi().get(i).location != null) {
                    Bundle bundle = new Bundle();
                    // 将该POI的索引保存到Bundle中
                    bundle.putInt("index", i);
                    // getBitmap is called for each marker, but every marker gets the same icon
                    // because mPoiType is one value for the whole overlay.
                    MarkerOptions markerOptions = new MarkerOptions().icon(getBitmap()) //
                            .animateType(MarkerOptions.MarkerAnimateType.grow).perspective(true)//
                            .extraInfo(bundle)//
                            .position(mPoiResult.getAllPoi().get(i).location);
                    OverlayOptions overlayOptions = markerOptions;
                    markerList.add(overlayOptions);
                }
            }

            return markerList;
        }

        public PoiResult getPoiResult() {
            return mPoiResult;
        }

        /**
         * Shows the name of the POI at the given index as a toast and always returns false.
         */
        protected boolean onPoiClick(int index) {
            if (mPoiResult.getAllPoi() != null && mPoiResult.getAllPoi().get(index) != null) {
                ToastUtil.showToast(MyApplication.getContext(), mPoiResult.getAllPoi().get(index).name);
            }
            return false;
        }

        @Override
        public final boolean onMarkerClick(final Marker marker) {
            // Markers not held in this overlay's mOverlayList are ignored, so taps on markers from
            // other overlays fall through.
            if (!mOverlayList.contains(marker)) {
                return false;
            }
            if (marker.getExtraInfo() != null) {
                // The index is the position that getOverlayOptions stored, which points back into
                // getAllPoi().
                int index = marker.getExtraInfo().getInt("index");
                if (mPoiResult.getAllPoi() != null && mPoiResult.getAllPoi().get(index) != null) {
                    InfoWindow mInfoWindow;
                    // A styled TextView is built as the window's content and is turned into a
                    // bitmap by BitmapDescriptorFactory.fromView below.
                    TextView location = new TextView(MyApplication.getContext());
                    location.setBackgroundResource(R.mipmap.locbg);
                    LogUtil.d(null, mPoiResult.getAllPoi().get(index).name);
                    location.setText(mPoiResult.getAllPoi().get(index).name);
                    location.setTextColor(Color.rgb(0, 0, 0));
                    location.setGravity(Gravity.CENTER);
                    location.setPadding(10, 20, 10, 20);
                    final LatLng latLng = marker.getPosition();
                    InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
                        @Override
                        public void onInfoWindowClick() {
                            // Tapping the info window hides it again.
                            mBaiduMap.hideInfoWindow();
                        }
                    };
                    // The window is anchored at the tapped marker's position with a yOffset of
                    // -47.
                    mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(location), latLng, -47, listener);
                    mBaiduMap.showInfoWindow(mInfoWindow);
                }
            }
            // Returns false whether or not a window was shown.
            return false;
        }

        @Override
        public boolean onPolylineClick(Polyline polyline) {
            return false;
        }

        private BitmapDescriptor getBitmap() {
            BitmapDescriptor bitmapDescriptor;
            bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.fancy_marker);
            // An empty type array skips all the comparisons and keeps the default icon.
            if (mPoiTypes.length==0) {
                return bitmapDescriptor;
            }

            // Entries 0 through 8 are checked in order: a match on entry 0 gives the bus icon and
            // a match on entry 8 gives the food icon, and no match keeps fancy_marker.
            if (StringUtils.isEquals(mPoiType, mPoiTypes[0])) {
                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_loc_bus);
            }else if (StringUtils.isEquals(mPoiType, mPoiTypes[1])) {
                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_loc_subway);
            }else if (StringUtils.isEquals(mPoiType, mPoiTypes[2])) {
                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_loc_bank);
            }else if (StringUtils.isEquals(mPoiType, mPoiTypes[3])) {
                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_loc_supermarket);
            }else if (StringUtils.isEquals(mPoiType, mPoiTypes[4])) {
                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_loc_drugstore);
            }else if (StringUtils.isEquals(mPoiType, mPoiTypes[5])) {
                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_loc_education);
            }else if (StringUtils.isEquals(mPoiType, mPoiTypes[6])) {
                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_loc_relaxation);
            }else if (StringUtils.isEquals(mPoiType, mPoiTypes[7])) {
                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_loc_fitness);
            }else if (StringUtils.isEquals(mPoiType, mPoiTypes[8])) {
                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_loc_food);
            }

            return bitmapDescriptor;
        }


    }
