/*
 * Shows shop listings (HomeData.ShopBean) as cards with address, area, price, a price unit and a
 * rounded cover image. setHouseModels swaps in a whole new list and refreshes every row. Before it
 * is called the list is null and the adapter reports no rows. Only a tap on the cover image
 * reaches the click listener, which gets the bean and its position. The unit shown next to the
 * price depends on the bean's operationType.
 */
package com.cyvilin.magpie.adapter.house;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.house.HomeData;
import com.cyvilin.magpie.utils.ImageLoader;
import com.cyvilin.magpie.utils.StringUtils;

import java.util.List;

public class HomeShopAdapter extends RecyclerView.Adapter<HomeShopAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Null until setHouseModels runs; getItemCount returns zero in that case, so onBindViewHolder
     * never reads it while it is null.
     */
    private List<HomeData.ShopBean> mBannerModels;

    private RecyclerViewOnItemClickListener<HomeData.ShopBean> mOnItemClickListener;

    public HomeShopAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<HomeData.ShopBean> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setHouseModels(List<HomeData.ShopBean> bannerModels) {
        this.mBannerModels = bannerModels;
        // notifyDataSetChanged rebinds every visible row, because the old and new lists are not
        // compared.
        notifyDataSetChanged();
    }

    @Override
    public HomeShopAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_rent, viewGroup, false);
        HomeShopAdapter.ViewHolder viewHolder = new HomeShopAdapter.ViewHolder(view);
        // The listener is attached to the cover image only, so taps on the rest of the card are
        // not reported.
        viewHolder.mIvHomeRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is taken at click time because holders are reused; NO_POSITION
                // during a pending layout change drops the tap.
                int position = viewHolder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mBannerModels.get(position), position);
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(HomeShopAdapter.ViewHolder viewHolder, int position) {
        HomeData.ShopBean model = mBannerModels.get(position);
         String name = model.detailAddress;
        viewHolder.mTvTitle.setText(name);
        // Appends the square-metre sign, so an area of 89 reads "89㎡".
        String area = model.area + "㎡";
        viewHolder.mTvHouseDes.setText(area);
        // Concatenating with "" turns bidPrice into text whatever its type; the unit goes into its
        // own view below.
        String mRentPrice = model.bidPrice + "";

        viewHolder.mTvRentPrince.setText(mRentPrice);
        ImageLoader.displayRoundedCorner(mContext, viewHolder.mIvHomeRoom, 4, model.fmPic, 10);
        // An operationType of "2" shows the monthly rent unit "元/月" (yuan per month); any other
        // value shows "万元" (ten thousand yuan). Both branches set the text, so a reused holder
        // never keeps the previous row's unit.
        if (StringUtils.isEquals("2", model.operationType)) {
            viewHolder.mTvUnit.setText("元/月");
        }else {
            viewHolder.mTvUnit.setText("万元");
        }
    }

    @Override
    public int getItemCount() {
        // Returns zero for a null or empty list; otherwise the list size.
        return mBannerModels != null && !mBannerModels.isEmpty() ? mBannerModels.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        private final ImageView mIvHomeRoom;
        private final TextView mTvHouseDes;
        private final TextView mTvRentPrince;
        private final TextView mTvTitle;
        private final TextView mTvUnit;


        public ViewHolder(View itemView) {
            super(itemView);

            mIvHomeRoom = itemView.findViewById(R.id.iv_home_room);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvHouseDes = itemView.findViewById(R.id.tv_house_des);
            mTvRentPrince = itemView.findViewById(R.id.tv_rent_prince);
            mTvUnit = itemView.findViewById(R.id.tv_unit);
        }
    }
}
