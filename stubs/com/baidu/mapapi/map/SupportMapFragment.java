package com.baidu.mapapi.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the Baidu map SDK's SupportMapFragment: a map renderer can't be had here; it only
 * lets the project's code run. Its view is a MapView; its BaiduMap exists from construction.
 */
public class SupportMapFragment extends Fragment {
    private final BaiduMap map = new BaiduMap();

    public BaiduMap getBaiduMap() {
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new MapView(inflater.getContext(), map);
    }
}
