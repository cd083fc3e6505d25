/*
 * Drives the home feed, a list of mixed sections built from a sorted list of HomeModel.
 * getItemViewType maps each model's type string to an int constant, onCreateViewHolder turns that
 * constant into the matching holder and layout, and onBindViewHolder passes the model to any
 * holder that is a BaseViewHolder. Until setHomeData is called the item count is 0. The adapter
 * keeps the banner header holder and the nearby-map holder so it can read the banner height and
 * reset the map holder when the data is replaced.
 */
package com.cyvilin.magpie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.base.BaseViewHolder;
import com.cyvilin.magpie.model.HomeModel;
import com.cyvilin.magpie.utils.CommonUtils;
import com.cyvilin.magpie.utils.DensityUtil;
import com.cyvilin.magpie.utils.ViewUtils;
import com.cyvilin.magpie.viewholder.ActivityAreaViewHolder;
import com.cyvilin.magpie.viewholder.ActivityProjectViewHolder;
import com.cyvilin.magpie.viewholder.GridViewHolder;
import com.cyvilin.magpie.viewholder.HeaderViewHolder;
import com.cyvilin.magpie.viewholder.HelpSearchViewHolder;
import com.cyvilin.magpie.viewholder.HomeRentViewHolder;
import com.cyvilin.magpie.viewholder.HotRentViewHolder;
import com.cyvilin.magpie.viewholder.LiveTimeViewHolder;
import com.cyvilin.magpie.viewholder.NearMapViewHolder;
import com.cyvilin.magpie.viewholder.ParkViewHolder;
import com.cyvilin.magpie.viewholder.RecommendHouseViewHolder;
import com.cyvilin.magpie.viewholder.ServiceViewHolder;

import java.util.Collections;
import java.util.List;

/**
 * 首页找房适配器
 */

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<HomeModel> mHomeModels;
    /**
     * Kept after creation so getHeaderBannerHeight can ask the live banner for its height; null
     * until a BANNER row has been created.
     */
    private HeaderViewHolder mHeaderViewHolder;
    /**
     * View-type ids only need to be distinct, because both getItemViewType and onCreateViewHolder
     * switch on them; -1 marks an unknown section.
     */
    private static final int BANNER = 0;        //banner
    private static final int ALL_RENT = 1;
    private static final int JOINT_RENT = 2;    //合租
    private static final int ACTIVITY_PROJECT = 3;  //活动+项目
    private static final int PARK = 4;           //公园
    private static final int HOT_RENT = 5;
    private static final int SERVICE = 6;        //服务
    private static final int LIVE_TIME = 7;      //生活时刻
    private static final int NEAR_HOUSE = 8;    //附近房屋
    private static final int ACTIVITY_AREA = 9; //活动+区
    private static final int RECOMMEND_HOUSE = 10;  //推荐房屋
    private static final int HELP_SEARCH_HOUSE = 11; //帮你找房
    private static final int GRID = 12;
    private static final int INN = 13;
    /**
     * Receives taps on the nearby-map row's address text; while it is null those taps do nothing.
     */
    private ProductListener mProductListener;
    /**
     * The most recently created nearby-map holder; setHomeData calls removeCallbacks on it before
     * a redraw.
     */
    private NearMapViewHolder mNearMapViewHolder;

    public HomeAdapter(Context context) {
        mContext = context;
    }

    /**
     * 设置首页数据
     *
     * @param homeModels 首页数据
     */
    public void setHomeData(List<HomeModel> homeModels) {
        // homeModels must not be null. The list is kept by reference and sorted in place, so the
        // caller's list is reordered too; HomeModel's own ordering decides the order of the feed
        // sections.
        mHomeModels = homeModels;
        Collections.sort(mHomeModels);
        // Only a map holder that has already been created is reset. Before the first NEAR_HOUSE
        // row exists, the field is null and this step is skipped.
        if (mNearMapViewHolder != null) {
            mNearMapViewHolder.removeCallbacks();
        }
        notifyDataSetChanged();
    }

    /**
     * 设置点击监听
     *
     * @param listener 接口
     */
    public void setProductListener(ProductListener listener) {
        mProductListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;
        // Some types share a holder: JOINT_RENT and ALL_RENT both build a HomeRentViewHolder, and
        // INN reuses the park holder and layout.
        switch (viewType) {
            case BANNER:
                viewHolder = getHeaderViewHolder(parent, inflater);
                break;
            case JOINT_RENT:
            case ALL_RENT:
                viewHolder = getHomeRentViewHolder(parent, inflater);
                break;
            case PARK:
                viewHolder = getParkViewHolder(parent, inflater);
                break;
            case HOT_RENT:
                viewHolder = getHotRentViewHolder(parent, inflater);
                break;
            case SERVICE:
                viewHolder = getServiceViewHolder(parent, inflater);
                break;
            case RECOMMEND_HOUSE:
                viewHolder = getRecommendHouseViewHolder(parent, inflater);
                break;
            case ACTIVITY_PROJECT:
                viewHolder = getActivityProjectViewHolder(parent, inflater);
                break;
            case LIVE_TIME:
                viewHolder = getLiveTimeViewHolder(parent, inflater);
                break;
            case NEAR_HOUSE:
                viewHolder = getNearMapViewHolder(parent, inflater);
                break;
            case ACTIVITY_AREA:
                viewHolder = getActivityAreaViewHolder(parent, inflater);
                break;
            case HELP_SEARCH_HOUSE:
                viewHolder = getHelpSearchViewHolder(parent, inflater);
                break;
            case GRID:
                viewHolder = getGridViewHolder(parent, inflater);
                break;
            case INN:
                viewHolder = getParkViewHolder(parent, inflater);
                break;
            default:
                // Unknown server types get an empty, zero-height row.
                View emptyView = new View(parent.getContext());
                // Full width and zero height keep an unknown section in the list without taking
                // space. Its anonymous holder is not a BaseViewHolder, so onBindViewHolder skips
                // it.
                emptyView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
                viewHolder = new RecyclerView.ViewHolder(emptyView) {
                };
                break;
        }
        return viewHolder;
    }

    private RecyclerView.ViewHolder getGridViewHolder(ViewGroup parent, LayoutInflater inflater) {
        return new GridViewHolder(mContext, inflater.inflate(R.layout.item_home_grid, parent, false));
    }

    private RecyclerView.ViewHolder getHelpSearchViewHolder(ViewGroup parent, LayoutInflater inflater) {
        return new HelpSearchViewHolder(mContext, inflater.inflate(R.layout.item_home_help_search, parent, false));
    }

    private RecommendHouseViewHolder getRecommendHouseViewHolder(ViewGroup parent, LayoutInflater inflater) {
        return new RecommendHouseViewHolder(mContext, inflater.inflate(R.layout.item_house_rent, parent, false));
    }

    private RecyclerView.ViewHolder getHotRentViewHolder(ViewGroup parent, LayoutInflater inflater) {
        return new HotRentViewHolder(mContext, inflater.inflate(R.layout.item_home_hot, parent, false));
    }

    private RecyclerView.ViewHolder getActivityProjectViewHolder(ViewGroup parent, LayoutInflater inflater) {
        return new ActivityProjectViewHolder(mContext,
                inflater.inflate(R.layout.item_home_activity_project, parent, false));
    }

    private RecyclerView.ViewHolder getActivityAreaViewHolder(ViewGroup parent, LayoutInflater inflater) {
        return new ActivityAreaViewHolder(mContext, inflater.inflate(R.layout.item_home_activity_area, parent, false));
    }

    private LiveTimeViewHolder getLiveTimeViewHolder(ViewGroup parent, LayoutInflater inflater) {
        return new LiveTimeViewHolder(mContext, inflater.inflate(R.layout.item_live_time, parent, false));
    }

    private NearMapViewHolder getNearMapViewHolder(ViewGroup parent, LayoutInflater inflater) {
        // Each new map holder replaces the field, so only the latest one is reset by setHomeData.
        mNearMapViewHolder = new NearMapViewHolder(mContext, inflater.inflate(R.layout.item_near_map, parent,
                false));
        mNearMapViewHolder.mTvCurrentAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mProductListener != null) {
                    // Both the listener call and the analytics event are skipped when isFastClick
                    // reports a tap too soon after the last one, and nothing runs at all while no
                    // listener is set.
                    if (ViewUtils.isFastClick()) {
                        return;
                    }
                    mProductListener.location();
                    CommonUtils.onEvent(mContext,"a_hp_nearby");
                }
            }
        });
        return mNearMapViewHolder;
    }

    private ParkViewHolder getParkViewHolder(ViewGroup parent, LayoutInflater inflater) {
        return new ParkViewHolder(mContext, inflater.inflate(R.layout.item_home_park, parent, false));
    }

    private HomeRentViewHolder getHomeRentViewHolder(ViewGroup parent, LayoutInflater inflater) {
        return new HomeRentViewHolder(mContext, inflater.inflate(R.layout.item_house_rent, parent, false));
    }

    private ServiceViewHolder getServiceViewHolder(ViewGroup parent, LayoutInflater inflater) {
        return new ServiceViewHolder(mContext, inflater.inflate(R.layout.item_service, parent, false));
    }

    private HeaderViewHolder getHeaderViewHolder(ViewGroup parent, LayoutInflater inflater) {
        mHeaderViewHolder = new HeaderViewHolder(mContext, inflater.inflate(R.layout.item_header,
                parent, false));
        // A non-recyclable holder is never sent to the recycled pool and rebound elsewhere, so
        // mHeaderViewHolder keeps referring to the banner it was created for.
        mHeaderViewHolder.setIsRecyclable(false);
        return mHeaderViewHolder;
    }

    /**
     * Returns the live banner's height once a header exists; otherwise returns a fallback of 120dp
     * converted to pixels by DensityUtil.
     */
    public int getHeaderBannerHeight() {
        if (mHeaderViewHolder != null) {
            return mHeaderViewHolder.getHeaderBannerHeight();
        }
        return DensityUtil.dpToPx(mContext, 120);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders that do not extend BaseViewHolder (unknown types) are left unbound.
        if (!(holder instanceof BaseViewHolder)) {
            return;
        }
        // mHomeModels is non-null here, because a nonzero item count means setHomeData has run.
        HomeModel homeModel = mHomeModels.get(position);
        ((BaseViewHolder) holder).bindHolder(homeModel);
    }

    @Override
    public int getItemCount() {
        // Returns 0 until setHomeData has been called.
        return mHomeModels == null ? 0 : mHomeModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // Section codes and a few word keys are matched exactly and case-sensitively. Two
        // different codes both map to LIVE_TIME.
        HomeModel homeModel = mHomeModels.get(position);
        switch (homeModel.type) {
            case "1100600010015":
                viewType = BANNER;
                break;
            case "home":
                viewType = ALL_RENT;
                break;
            case "room":
                viewType = JOINT_RENT;
                break;
            case "1100600010005":
                viewType = PARK;
                break;
            case "1100600010006":
                viewType = INN;
                break;
            // 服务项
            case "1100600010008":
                viewType = SERVICE;
                break;
            // 活动+项目
            case "1100600010001":
                viewType = ACTIVITY_PROJECT;
                break;
            case "1100600010011":
                viewType = HOT_RENT;
                break;
            case "near":
                viewType = NEAR_HOUSE;
                break;
            case "recommend":
                viewType = RECOMMEND_HOUSE;
                break;
            case "1100600010012":
                viewType = ACTIVITY_AREA;
                break;
            case "1100600010014":
                viewType = HELP_SEARCH_HOUSE;
                break;
            // 生活时刻
            case "1100600010009":
            case "1100600010010":
                viewType = LIVE_TIME;
                break;
            case "grid":
                viewType = GRID;
                break;
            default:
                // -1 sends the row to the zero-height empty holder in onCreateViewHolder's default
                // branch.
                viewType = -1;
                break;
        }
        return viewType;
    }

    /**
     * Called when the nearby-map row's current-address text is tapped and no fast repeat tap is
     * detected.
     */
    public interface ProductListener {

        void location();
    }
}
