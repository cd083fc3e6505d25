/*
 * Shows promotional area images in a list, and opens a house list filtered by the tapped banner's
 * stored parameters. Clicks are read by position from the banner list given to the constructor.
 * The rent type and keywords come from the banner's parameterData string. A city check decides
 * which of two list screens gets them.
 */
package com.cyvilin.magpie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.model.BannerModel;
import com.cyvilin.magpie.utils.CommonUtils;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.ImageLoader;
import com.cyvilin.magpie.utils.UIHelper;

import java.util.List;

public class HotAreaAdapter extends RecyclerView.Adapter<HotAreaAdapter.ViewHolder> {
    /**
     * The list is held by reference; the adapter is not notified if the list changes elsewhere.
     */
    private List<BannerModel> mBannerDetailsList;
    private Context mContext;

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mIvHotArea;

        public ViewHolder(View view) {
            super(view);

            mIvHotArea = (ImageView) view.findViewById(R.id.iv_hot_area);
        }
    }

    public HotAreaAdapter(Context context, List<BannerModel> bannerDetailsList) {
        mContext = context;
        mBannerDetailsList = bannerDetailsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_hot_area, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time so that a recycled holder uses the banner it
                // currently shows; NO_POSITION means the row is leaving the list.
                int position = viewHolder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                BannerModel bannerModel = mBannerDetailsList.get(position);
                String parameterData = bannerModel.parameterData;
                try {
                    // The keywords and rentType values are pulled from parameterData and passed on
                    // unchanged to the list screen.
                    String keywords = GsonUtils.getValue(parameterData, "keywords");
                    String rentType = GsonUtils.getValue(parameterData, "rentType");
                    // CommonUtils.isAms() picks the business house list; otherwise the other-city
                    // house list opens with the same arguments.
                    if (CommonUtils.isAms()){
                        UIHelper.showHomeBusinessHouseList(mContext,rentType,keywords);
                    }else {
                        UIHelper.showOtherCityHouseList(mContext,rentType,keywords);
                    }
                } catch (Exception e) {
                    // Any failure while reading the parameters or opening the screen is only
                    // printed, so the tap does nothing.
                    e.printStackTrace();
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BannerModel bannerModel = mBannerDetailsList.get(position);
        // Only the banner image is bound; the click behaviour is fixed in onCreateViewHolder.
        ImageLoader.displayRoundedCorner(mContext, holder.mIvHotArea, 4, bannerModel.imageUrl, 12);
    }

    @Override
    public int getItemCount() {
        return mBannerDetailsList.size();
    }
}
