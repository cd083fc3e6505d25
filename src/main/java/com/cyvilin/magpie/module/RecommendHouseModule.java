/*
 * Shows recommended houses in a two-column grid below the detail page and opens a house's detail
 * when its card is tapped. createView inflates the layout, caches the container and the
 * RecyclerView, and turns off nested scrolling; setData must come after it. setData hides the
 * container for a null or empty list; otherwise it builds a GuessLikeAdapter over the list and
 * wires item clicks to UIHelper.showHousingDetail.
 */
package com.cyvilin.magpie.module;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.GuessLikeAdapter;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.RecommendHouseModel;
import com.cyvilin.magpie.utils.UIHelper;

import java.util.List;

/**
 * 职    责：猜你喜欢房子
 */
public class RecommendHouseModule implements BaseHouseDetailModule<List<RecommendHouseModel>> {

    private Context mContext;
    private ViewGroup mViewGroup;
    private LinearLayout mLlRecommendHouse;
    private RecyclerView mRvRecommendHouse;

    public RecommendHouseModule(Context context, ViewGroup viewGroup) {
        this.mContext = context;
        this.mViewGroup = viewGroup;
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.module_house_recommend, mViewGroup, false);
        mLlRecommendHouse = (LinearLayout) view.findViewById(R.id.ll_recommend_house);
        mRvRecommendHouse = (RecyclerView) view.findViewById(R.id.rv_recommend_house);
        // Nested scrolling is turned off so the grid does not scroll on its own inside the page.
        mRvRecommendHouse.setNestedScrollingEnabled(false);
        return view;
    }

    @Override
    public void setData(List<RecommendHouseModel> list) {
        // A null or empty list hides the container LinearLayout, not just the grid.
        if (list == null || list.isEmpty()) {
            mLlRecommendHouse.setVisibility(View.GONE);
        } else {
            // Two columns, so six houses fill three rows.
            GridLayoutManager mgr = new GridLayoutManager(mContext, 2);
            mRvRecommendHouse.setLayoutManager(mgr);
            GuessLikeAdapter adapter = new GuessLikeAdapter(mContext, list);
            mRvRecommendHouse.setAdapter(adapter);
            adapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<RecommendHouseModel>() {
                @Override
                public void onItemClick(RecommendHouseModel itemData, int position) {
                    // Each card opens its own house, passing houseId, roomsID, rentType and
                    // sfContractId from that item.
                    UIHelper.showHousingDetail(mContext, itemData.houseId, itemData.roomsID,itemData.rentType,itemData.sfContractId);
                }
            });

        }
    }
}
