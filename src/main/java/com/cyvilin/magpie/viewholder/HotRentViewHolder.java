/*
 * Binds a home-feed card with two tabs: a fixed three-slot grid of rooms and a swipeable pager of
 * area tiles, both fed from one banner list. bindHolder splits the banners by title. It hands the
 * room group to setHotRoom and cuts the rest into pages of four HotAreaView tiles, which
 * HotAreaPagerAdapter serves, while addIndicatePoint redraws one dot per page. The two tab labels
 * switch which container is visible, and the more button reads that visibility to pick the list it
 * opens. hideArea forces the room tab on and removes the area tab label.
 */
package com.cyvilin.magpie.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.base.BaseViewHolder;
import com.cyvilin.magpie.model.BannerModel;
import com.cyvilin.magpie.model.ResponseBannersModel;
import com.cyvilin.magpie.utils.CommonUtils;
import com.cyvilin.magpie.utils.DensityUtil;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.ImageLoader;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.HotAreaView;

import java.util.ArrayList;
import java.util.List;

public class HotRentViewHolder extends BaseViewHolder<ResponseBannersModel> {
    /**
     * Used for image loading, for creating tiles and dots, and as the starting context for every
     * screen opened from this card.
     */
    private Context mContext;

    public HotRentViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mTvHotRoom = (TextView) itemView.findViewById(R.id.tv_hot_room);
        mTvHotArea = (TextView) itemView.findViewById(R.id.tv_hot_area);
        ImageView ivMore = (ImageView) itemView.findViewById(R.id.iv_more);
        mClHotRoom = itemView.findViewById(R.id.cl_hot_room);
        mClHotArea = itemView.findViewById(R.id.cl_hot_area);
        // Selecting the room tab makes its label dark at size 20 and the area label gray at size
        // 14, and leaves only the room container visible; the area listener below mirrors this
        // exactly.
        mTvHotRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvHotRoom.setTextColor(Color.parseColor("#242424"));
                mTvHotRoom.setTextSize(20);
                mTvHotArea.setTextColor(Color.parseColor("#A2A2A2"));
                mTvHotArea.setTextSize(14);
                mClHotRoom.setVisibility(View.VISIBLE);
                mClHotArea.setVisibility(View.GONE);
            }
        });
        mTvHotArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvHotArea.setTextColor(Color.parseColor("#242424"));
                mTvHotArea.setTextSize(20);
                mTvHotRoom.setTextColor(Color.parseColor("#A2A2A2"));
                mTvHotRoom.setTextSize(14);
                mClHotArea.setVisibility(View.VISIBLE);
                mClHotRoom.setVisibility(View.GONE);
            }
        });
        // The visible container stands in for the selected tab: "0" is passed when rooms show and
        // "1" otherwise. CommonUtils.isAms() decides between the home hot-house list and the
        // other-city list.
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClHotRoom.getVisibility() == View.VISIBLE) {
                    if (CommonUtils.isAms()) {
                        UIHelper.showHomeHotHouseList(mContext, "0", false);
                    } else {
                        UIHelper.showOtherCityHouseList(mContext, "0", null);
                    }
                } else {
                    if (CommonUtils.isAms()) {
                        UIHelper.showHomeHotHouseList(mContext, "1", false);
                    } else {
                        UIHelper.showOtherCityHouseList(mContext, "1", null);
                    }
                }
            }
        });

        //热租房间
        mIvHouseType1 = (ImageView) itemView.findViewById(R.id.iv_house_type1);
        // There are three fixed room slots, each with an image, a type label, a title and a
        // description; setHotRoom fills them with the first three rooms in order.
        mTvHouseType1 = (TextView) itemView.findViewById(R.id.tv_house_type1);
        mHouseTypeTitle1 = (TextView) itemView.findViewById(R.id.house_type_title1);
        mHouseTypeDes1 = (TextView) itemView.findViewById(R.id.house_type_des1);
        mIvHouseType2 = (ImageView) itemView.findViewById(R.id.iv_house_type2);
        mTvHouseType2 = (TextView) itemView.findViewById(R.id.tv_house_type2);
        mHouseTypeTitle2 = (TextView) itemView.findViewById(R.id.house_type_title2);
        mHouseTypeDes2 = (TextView) itemView.findViewById(R.id.house_type_des2);
        mIvHouseType3 = (ImageView) itemView.findViewById(R.id.iv_house_type3);
        mTvHouseType3 = (TextView) itemView.findViewById(R.id.tv_house_type3);
        mHouseTypeTitle3 = (TextView) itemView.findViewById(R.id.house_type_title3);
        mHouseTypeDes3 = (TextView) itemView.findViewById(R.id.house_type_des3);

        //热租板块
        mVpHotArea = (ViewPager) itemView.findViewById(R.id.vp_hot_area);
        // Holds the page dots, which addIndicatePoint rebuilds on every page change.
        mLlPoints = (LinearLayout) itemView.findViewById(R.id.ll_points);
    }

    private final TextView mTvHotRoom;//热租房间
    private final TextView mTvHotArea;//热租板块
    private final View mClHotRoom;//热租房间容器
    private final View mClHotArea;//热租板块容器
    //热租房间
    private final ImageView mIvHouseType1;
    private final TextView mTvHouseType1;
    private final ImageView mIvHouseType2;
    private final TextView mTvHouseType2;
    private final ImageView mIvHouseType3;
    private final TextView mTvHouseType3;
    private final TextView mHouseTypeTitle1;
    private final TextView mHouseTypeTitle2;
    private final TextView mHouseTypeTitle3;
    private final TextView mHouseTypeDes1;
    private final TextView mHouseTypeDes2;
    private final TextView mHouseTypeDes3;


    //热租板块
    private final ViewPager mVpHotArea;
    private final LinearLayout mLlPoints;

    @Override
    public void bindHolder(ResponseBannersModel bannersModel) {
        // A null or empty list returns early and leaves the card showing whatever it last bound.
        final List<BannerModel> bannerDetailsList = bannersModel.bannerDetailsList;
        if (bannerDetailsList == null || bannerDetailsList.isEmpty()) {
            return;
        }
        // With three or fewer banners no splitting happens: the whole list is treated as rooms and
        // the area tab is hidden.
        if (bannerDetailsList.size() <= 3) {
            hideArea();
            setHotRoom(bannerDetailsList);
            return;
        }
        List<BannerModel> rooms = new ArrayList<>();
        List<BannerModel> areas = new ArrayList<>();
        // Banners whose title equals the literal room title go to rooms and every other banner
        // goes to areas. A list without that title therefore sends every banner to areas, and
        // setHotRoom then receives an empty list.
        for (BannerModel bannerModel : bannerDetailsList) {
            if (StringUtils.isEquals("热租居室", bannerModel.title)) {
                rooms.add(bannerModel);
            } else {
                areas.add(bannerModel);
            }
        }
        setHotRoom(rooms);
        if (areas.isEmpty()) {
            hideArea();
            return;
        }
        // The label is shown again here because hideArea may have set it to GONE during an earlier
        // bind of this recycled holder.
        mTvHotArea.setVisibility(View.VISIBLE);
        int num = areas.size();
        List<View> areaList = new ArrayList<>();
        // Each page holds four tiles, and the float division is what lets ceil round up. For 10
        // areas, pageCount is ceil(2.5) = 3 and remainder is 2, so the pages hold indices 0–3, 4–7
        // and 8–9. For 8 areas, remainder is 0 and both pages take the full-four branch.
        int pageCount = (int) Math.ceil(num / 4f);
        int remainder = num % 4;
        for (int i = 0; i < pageCount; i++) {
            // 每页显示的数据
            List<BannerModel> pageData;
            // Only the short last page uses remainder as its length, because a subList end past
            // num would throw.
            if (remainder > 0 && i == pageCount - 1) {
                // subList returns a view backed by areas, so each tile receives a slice of that
                // list rather than a new list.
                pageData = areas.subList(i * 4, i * 4 + remainder);
            } else {
                pageData = areas.subList(i * 4, i * 4 + 4);
            }
            HotAreaView areaView = new HotAreaView(mContext);
            areaView.setData(pageData);
            areaList.add(areaView);
        }
        HotAreaPagerAdapter pagerAdapter = new HotAreaPagerAdapter(areaList);
        mVpHotArea.setAdapter(pagerAdapter);
        // This call must come after setAdapter, because addIndicatePoint counts dots from the
        // adapter; the first page starts highlighted.
        addIndicatePoint(0);
        // Each page selection redraws all dots with that page highlighted.
        mVpHotArea.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                addIndicatePoint(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Restores the room tab's selected look and container, then removes the area label so the user
     * cannot switch to an empty area pager.
     */
    private void hideArea(){
        mTvHotRoom.setTextColor(Color.parseColor("#242424"));
        mTvHotRoom.setTextSize(20);
        mTvHotArea.setTextColor(Color.parseColor("#A2A2A2"));
        mTvHotArea.setTextSize(14);
        mTvHotArea.setVisibility(View.GONE);
        mClHotRoom.setVisibility(View.VISIBLE);
        mClHotArea.setVisibility(View.GONE);
    }

    /**
     * All three rooms are fetched before any view is touched. A list of fewer than three throws at
     * get, the catch only prints the trace, and none of the slots are updated; rooms beyond the
     * third are ignored.
     */
    private void setHotRoom(List<BannerModel> rooms) {
        try {
            // 第一套房项目及数据绑定
            final BannerModel room1 = rooms.get(0);
            final BannerModel room2 = rooms.get(1);
            final BannerModel room3 = rooms.get(2);
            mTvHouseType1.setText(room1.title1);
            mHouseTypeTitle1.setText(room1.title2);
            mHouseTypeDes1.setText(room1.title3);
            ImageLoader.displayRoundedCorner(mContext, mIvHouseType1, 4, room1.imageUrl, 12);
            // Each listener captures its own slot's room, so a tap opens the list for the banner
            // bound in that slot.
            mIvHouseType1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showHouseList(room1);
                }
            });

            // 第二套房项目及数据绑定
            mTvHouseType2.setText(room2.title1);
            mHouseTypeTitle2.setText(room2.title2);
            mHouseTypeDes2.setText(room2.title3);
            ImageLoader.displayRoundedCorner(mContext, mIvHouseType2, 4, room2.imageUrl, 12);
            mIvHouseType2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showHouseList(room2);
                }
            });

            // 第三套房项目及数据绑定
            mTvHouseType3.setText(room3.title1);
            mHouseTypeTitle3.setText(room3.title2);
            mHouseTypeDes3.setText(room3.title3);
            ImageLoader.displayRoundedCorner(mContext, mIvHouseType3, 4, room3.imageUrl, 12);
            mIvHouseType3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showHouseList(room3);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 热租房间 item 点击
     */
    private void showHouseList(BannerModel room) {
        try {
            // The room count is read by key from the banner's parameterData, and the isAms branch
            // also reads the rent type. The other-city branch always passes "0" with only the
            // count. Any exception from reading or navigating is caught and printed, so a failed
            // tap does nothing.
            String num = GsonUtils.getValue(room.parameterData, "fewRoom");
            if (CommonUtils.isAms()) {
                String value = GsonUtils.getValue(room.parameterData, "rentType");
                UIHelper.showHomeHotHouseList(mContext, value, num);
            } else {
                UIHelper.showOtherCityHouseList(mContext, "0", num);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加指示点
     */
    private void addIndicatePoint(int position) {
        // Clearing first keeps repeated calls from stacking dots. One ImageView per page is added
        // with 2 dp of side padding; the second drawable marks position and the first marks every
        // other page, so 3 pages at position 1 give normal, selected, normal.
        mLlPoints.removeAllViews();
        int i1 = DensityUtil.dpToPx(mContext, 2);
        int[] pointImg = {R.drawable.shape_banner_home_point_normal, R.drawable.shape_banner_home_point_pre};
        for (int i = 0; i < mVpHotArea.getAdapter().getCount(); i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setPadding(i1, 0, i1, 0);
            if (i != position) {
                imageView.setImageResource(pointImg[0]);
            } else {
                imageView.setImageResource(pointImg[1]);
            }
            mLlPoints.addView(imageView);
        }
    }

    /**
     * Serves a fixed list of prebuilt page views; nothing is inflated or recycled here.
     */
    private class HotAreaPagerAdapter extends PagerAdapter {
        private List<View> mViewList;

        private HotAreaPagerAdapter(List<View> viewList) {
            this.mViewList = viewList;
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The stored view itself is attached and returned as the page key, which is why
            // isViewFromObject compares by identity.
            View view = mViewList.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in mViewList, and instantiateItem attaches it again
            // when the page comes back.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
