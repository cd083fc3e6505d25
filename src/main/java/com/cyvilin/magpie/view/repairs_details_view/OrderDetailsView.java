/*
 * Work-order section of the repair details screen. createView inflates and binds the views and
 * sets a four-column grid for photos. setData copies the goods name, diagnosis, visit person,
 * phone and creation time into text views and, when an image string is present, builds a new
 * adapter over its ';'-separated entries. A photo tap passes the list and the tapped position to
 * UIHelper.showLargeImage, and setVisibility shows or hides the whole section.
 */
package com.cyvilin.magpie.view.repairs_details_view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.BeiJingOrderDetailsAdapter;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.NewRepairsDetailsModel;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.UIHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 工单信息
 */

public class OrderDetailsView implements RepairsDetailView<NewRepairsDetailsModel> {

    private final Context mContext;
    private final ViewGroup mViewGroup;
    private LinearLayout mLlOrderView;
    private TextView mRepairsGoods;
    private TextView mTheDiagnosis;
    private LinearLayout mLlImage;
    private RecyclerView mRvImageList;
    private TextView mTheDoorPeople;
    private TextView mDoorContactNumber;
    private TextView mRepairTime;


    public OrderDetailsView(Context mContext, ViewGroup viewGroup) {
        this.mContext = mContext;
        this.mViewGroup = viewGroup;
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_order_details, mViewGroup, false);
        initView(view);
        return view;
    }

    /**
     * 绑定View
     */
    public void initView(View itemView) {
        mLlOrderView = (LinearLayout) itemView.findViewById(R.id.ll_order_view);
        mRepairsGoods = (TextView) itemView.findViewById(R.id.tv_repairs_goods);
        mTheDiagnosis = (TextView) itemView.findViewById(R.id.tv_the_diagnosis);
        mLlImage = (LinearLayout) itemView.findViewById(R.id.ll_image);
        mRvImageList = (RecyclerView) itemView.findViewById(R.id.rv_image_list);
        // Four photos per row in a vertical grid; the adapter is attached later in setData, not
        // here.
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mRvImageList.setLayoutManager(manager);
        mTheDoorPeople = (TextView) itemView.findViewById(R.id.tv_the_door_people);
        mDoorContactNumber = (TextView) itemView.findViewById(R.id.tv_door_contact_number);
        mRepairTime = (TextView) itemView.findViewById(R.id.tv_repair_time);
    }

    @Override
    public void setData(NewRepairsDetailsModel model) {
        mRepairsGoods.setText(model.repairOrderGoodName);
        mTheDiagnosis.setText(model.faultLabel);
        if (!StringUtils.isEmpty(model.images)) {
            mLlImage.setVisibility(View.VISIBLE);
            // Example: "a.jpg;b.jpg" gives two entries; String.split drops trailing empty strings,
            // so a final ';' adds no blank item.
            String[] split = model.images.split(";");
            List<String> imageList = Arrays.asList(split);
            // Arrays.asList is fixed-size, so the entries are copied into an ArrayList that both
            // the adapter and the click handler receive; final lets the anonymous listener capture
            // it.
            final ArrayList<String> slist = new ArrayList<>(imageList);
            // A new adapter replaces any earlier one on every call that has images, so repeated
            // setData calls do not mix photo sets.
            final BeiJingOrderDetailsAdapter adapter = new BeiJingOrderDetailsAdapter(mContext, slist);
            mRvImageList.setAdapter(adapter);
            adapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<String>() {
                @Override
                public void onItemClick(String item, int position) {
                    // Hands over the full list with the tapped index, not just the tapped item.
                    UIHelper.showLargeImage(mContext, slist, position);
                }
            });
        } else {
            // Without images, the old adapter stays attached but its block is hidden.
            mLlImage.setVisibility(View.GONE);
        }
        mTheDoorPeople.setText(model.gotoDoorName);
        mDoorContactNumber.setText(model.gotoDoorPhone);
        mRepairTime.setText(model.createOrderTime);

    }

    @Override
    public void setVisibility(int visibility) {
        mLlOrderView.setVisibility(visibility);
    }

}
