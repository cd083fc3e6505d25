/*
 * Shows a house's room goods and electric room goods together in a five-column grid, with a "more"
 * link when they overflow one row. createView inflates the layout and caches its views, so it must
 * run before setData, which reads those cached fields. setData merges both lists into one adapter
 * list and hides the whole section when the merged list is empty.
 */
package com.cyvilin.magpie.module;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.HouseConfigBaseAdapter;
import com.cyvilin.magpie.model.ResponseHouseDetailModel;
import com.cyvilin.magpie.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 职    责：房源配置信息
 */
public class HouseConfigInfoModule implements BaseHouseDetailModule<ResponseHouseDetailModel> {

    private Context mContext;
    private ViewGroup mViewGroup;
    private RecyclerView mRvHouseConfig;
    private View mTvMoreConfig;
    private View mView;

    public HouseConfigInfoModule(Context context, ViewGroup viewGroup) {
        this.mContext = context;
        this.mViewGroup = viewGroup;
    }

    @Override
    public View createView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.module_house_config, mViewGroup, false);
        mRvHouseConfig = (RecyclerView) mView.findViewById(R.id.rv_house_config);
        mTvMoreConfig = mView.findViewById(R.id.tv_more_config);
        return mView;
    }

    @Override
    public void setData(ResponseHouseDetailModel model) {
        // Both lists are read straight from the model and passed to addAll, so each must be
        // non-null here.
        final List roomGoods = model.roomGoods;
        final List electricRoomGoods = model.electricRoomGoods;

        List roomList = new ArrayList();
        roomList.addAll(roomGoods);
        roomList.addAll(electricRoomGoods);

        // The section stays hidden when both lists are empty; nothing is bound in that case.
        if (roomList.isEmpty()) {
            mView.setVisibility(View.GONE);
            return;
        }
        HouseConfigBaseAdapter adapter = new HouseConfigBaseAdapter(mContext, roomList);

        // The grid has five columns, so more than five items spills past one row; for example, 7
        // items show the more link and 5 items hide it.
        if (roomList.size() > 5) {
            mTvMoreConfig.setVisibility(View.VISIBLE);
        } else {
            mTvMoreConfig.setVisibility(View.GONE);
        }
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 5);
        mRvHouseConfig.setLayoutManager(layoutManager);
        mRvHouseConfig.setAdapter(adapter);

        mTvMoreConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen gets the two lists separately, not the merged list shown in
                // the grid.
                UIHelper.showHouseConfig(mContext, roomGoods, electricRoomGoods);
            }
        });
    }
}
