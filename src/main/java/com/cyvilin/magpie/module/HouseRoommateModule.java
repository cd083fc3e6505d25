/*
 * Lists the other tenants of a shared house, one per row in a vertical list. createView inflates
 * the layout and sets the layout manager once, so it must run before setData. setData hides the
 * whole section unless the rent type counts as joint rent and roomShip has entries. Tapping a
 * roommate's room opens that room's detail, but only when the room is not the current one and
 * HouseUtils.isRoomWaitLive accepts its alreadyStay value.
 */
package com.cyvilin.magpie.module;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.RoommateAdapter;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.ResponseHouseDetailModel;
import com.cyvilin.magpie.model.RoommateModel;
import com.cyvilin.magpie.utils.HouseUtils;
import com.cyvilin.magpie.utils.UIHelper;

import java.util.List;

/**
 * 职    责：合租人list
 */
public class HouseRoommateModule implements BaseHouseDetailModule<ResponseHouseDetailModel> {

    private Context mContext;
    private ViewGroup mViewGroup;
    private View mView;
    private RecyclerView mRvRoommate;

    public HouseRoommateModule(Context context, ViewGroup viewGroup) {
        this.mContext = context;
        this.mViewGroup = viewGroup;
    }

    @Override
    public View createView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.module_house_roommate, mViewGroup, false);
        mRvRoommate = (RecyclerView) mView.findViewById(R.id.rv_roommate);

        // The layout manager is set here once, so setData only needs to swap adapters.
        LinearLayoutManager mgr = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRvRoommate.setLayoutManager(mgr);
        return mView;
    }

    @Override
    public void setData(ResponseHouseDetailModel model) {

        // Rooms that are not jointly rented never show roommates.
        if (!HouseUtils.isJointRent(model.rentType)) {
            mView.setVisibility(View.GONE);
            return;
        }

        final List<RoommateModel> roomShip = model.roomShip;

        //不显示合租人
        if (roomShip == null || roomShip.isEmpty()) {
            mView.setVisibility(View.GONE);
            return;
        }
        // Visibility is set back to VISIBLE because an earlier setData call on the same view may
        // have hidden it.
        mView.setVisibility(View.VISIBLE);

        final String roomId = model.roomId;

        // The adapter gets the current roomId along with the list of roommates.
        RoommateAdapter adapter = new RoommateAdapter(mContext, roomShip, roomId);
        mRvRoommate.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<RoommateModel>() {
            @Override
            public void onItemClick(RoommateModel itemData, int position) {
                // roomId must be non-null here; tapping the current room does nothing.
                if (roomId.equals(itemData.roomId)) {
                    return;
                }
                // Rooms that fail isRoomWaitLive are ignored on tap.
                if (HouseUtils.isRoomWaitLive(itemData.alreadyStay)) {
                    UIHelper.showHousingDetail(mContext,itemData.houseId,itemData.roomId,itemData.rentType,itemData.sfContractId);
                }
            }
        });

    }
}
