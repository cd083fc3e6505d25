/*
 * Shows one nearby project at a time from a list, rotating to the next every ten seconds through a
 * Handler shared by all instances, along with the current address and a map shortcut. bindHolder
 * stores the list, shows the entry at the running index, and schedules a self-repeating Runnable
 * that advances that index. removeCallbacks must be called to stop the rotation. The context is
 * held weakly, so click handlers receive null once it has been collected.
 */
package com.cyvilin.magpie.viewholder;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.base.BaseViewHolder;
import com.cyvilin.magpie.model.LocationModel;
import com.cyvilin.magpie.model.NearHouseModel;
import com.cyvilin.magpie.utils.AccountUtils;
import com.cyvilin.magpie.utils.CommonUtils;
import com.cyvilin.magpie.utils.LogUtil;
import com.cyvilin.magpie.utils.UIHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class NearMapViewHolder extends BaseViewHolder<ArrayList<NearHouseModel>> {
    /**
     * This rotation counter is never reset, so a rebind continues from the previous position,
     * taken modulo the new list size; with i = 7 and 5 houses, index 2 is shown.
     */
    private int i = 0;
    private Runnable mRunnable;
    private int mSize;
    private ArrayList<NearHouseModel> mNearHouseList;
    private final WeakReference<Context> mContextWeakReference;
    /**
     * Static, so every instance posts to and clears the same Handler.
     */
    private static Handler handler = new Handler();
    private NearHouseModel mHouseModel;

    public NearMapViewHolder(Context context, View itemView) {
        super(itemView);
        mContextWeakReference = new WeakReference<>(context);
        mLlNearMap = itemView.findViewById(R.id.ll_near_map);
        mTvCurrentAddress = (TextView) itemView.findViewById(R.id.tv_current_address);
        mTvPlotName = (TextView) itemView.findViewById(R.id.tv_plot_name);
        mTvMinPrince = (TextView) itemView.findViewById(R.id.tv_min_prince);
        mTvDistance = (TextView) itemView.findViewById(R.id.tv_distance);
        mIvHouseMap = (ImageView) itemView.findViewById(R.id.iv_house_map);
        mClContent = itemView.findViewById(R.id.cl_content);
        mTvHouseNum = (TextView) itemView.findViewById(R.id.tv_house_num);

    }

    private View mLlNearMap;
    private final View mClContent;
    public TextView mTvCurrentAddress;
    private TextView mTvPlotName;
    private TextView mTvMinPrince;
    private TextView mTvDistance;
    private ImageView mIvHouseMap;
    private final TextView mTvHouseNum;

    @Override
    public void bindHolder(final ArrayList<NearHouseModel> nearHouseList) {
        if (nearHouseList == null || nearHouseList.isEmpty()) {
            mLlNearMap.setVisibility(View.GONE);
            return;
        }

        mLlNearMap.setVisibility(View.VISIBLE);
        mSize = nearHouseList.size();
        mNearHouseList = nearHouseList;
        mHouseModel = nearHouseList.get(i % mSize);
        setPlotData(mHouseModel);
        // A single house needs no rotation, so nothing is scheduled. The Runnable is built once
        // and reused, and it reads mNearHouseList and mSize, so later binds change what it cycles
        // through.
        if (mSize > 1) {
            if (mRunnable == null) {
                mRunnable = new Runnable() {
                    @Override
                    public void run() {
                        i++;
                        mHouseModel = mNearHouseList.get(i % mSize);
                        setPlotData(mHouseModel);
                        handler.postDelayed(this, 10 * 1000);
                    }
                };
            }
            // Pending posts are cleared before posting again, so repeated binds keep one chain of
            // ten-second updates instead of starting parallel chains.
            removeCallbacks();
            handler.postDelayed(mRunnable, 10000);
        }

        LocationModel localModel = AccountUtils.getLocationModel();
        if (localModel != null) {
            String address = localModel.address;
            String str = "";
            if (!TextUtils.isEmpty(address)) {
                // Splits at the first 市 only and shows the part after it; an address without that
                // character is shown whole, and an empty address shows empty text. A null location
                // leaves the text unchanged.
                String[] cityInfo = address.split("市", 2);
                str = cityInfo.length > 1 ? cityInfo[1] : address;
            }
            mTvCurrentAddress.setText(str);
        }

        // 地图
        mIvHouseMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.onEvent(mContextWeakReference.get(), "a_hp_nearby_map");
                UIHelper.showHouseOnMapActivity(mContextWeakReference.get());

            }
        });
        mClContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.onEvent(mContextWeakReference.get(), "a_hp_nearby_comm");
                // mHouseModel is read at tap time, so the list that opens matches whichever
                // project the rotation currently shows.
                UIHelper.showHouseList(mContextWeakReference.get(), mHouseModel.projectName, false);
            }
        });

    }

    private void setPlotData(NearHouseModel nearHouseModel) {
        LogUtil.i("cq", nearHouseModel.toString());
        mTvPlotName.setText(nearHouseModel.projectName);
        mTvMinPrince.setText(nearHouseModel.minPrice);
        mTvHouseNum.setText(nearHouseModel.houseCount);
        mTvDistance.setText(String.format("距您%s米", nearHouseModel.distance));
    }

    public void removeCallbacks() {
        // removeCallbacksAndMessages(null) empties the shared Handler's whole queue, so this also
        // stops rotations scheduled by other instances. It does nothing until this instance has
        // built its Runnable.
        if (handler != null && null != mRunnable) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
