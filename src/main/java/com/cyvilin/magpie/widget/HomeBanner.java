/*
 * A FrameLayout that shows a row of banner images in a ViewPager and moves to the next image every
 * 3000 ms, with a row of indicator dots below. setData copies the given banners into mBannerList,
 * and the adapter, the page listener and the dot builder all read that one list. When there is
 * more than one banner, the adapter reports Integer.MAX_VALUE pages and maps each page back with
 * position % size, so paging seems endless in both directions. The page listener stores the
 * selected raw page in mPosition, and the timer runnable steps that value forward. Only setData
 * starts or stops the timer.
 */
package com.cyvilin.magpie.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.model.house.HomeData;
import com.cyvilin.magpie.utils.DensityUtil;
import com.cyvilin.magpie.utils.ImageLoader;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class HomeBanner extends FrameLayout {
    private MyViewPager mVpBanner;
    private LinearLayout mLlPoints;
    /**
     * Filled in place by setData and never replaced, so the adapter and the page listener always
     * see the current banners.
     */
    private List<HomeData.BannerBean> mBannerList;
    private BannerPageAdapter mBannerPageAdapter;
    private Context mContext;
    /**
     * Raw pager index, not reduced by the list size. setData sets it, onPageSelected writes it
     * back, and the runnable increments it.
     */
    private int mPosition;

    //图片轮播点
    private int mShape_banner_point_pre;
    /**
     * Drawable resource ids for the unselected and selected dots. setDot replaces the defaults
     * that init sets.
     */
    private int mShapeBannerPointNormal;

    /**
     * Each run posts itself again, so once started it keeps advancing one page every 3000 ms until
     * stopLoop removes it.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mVpBanner.setCurrentItem(++mPosition);
            postDelayed(mRunnable, 3000);
        }
    };

    public HomeBanner(Context context) {
        super(context);
        init(context);
    }

    public HomeBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all three constructors. It sets the default dot drawables, inflates home_banner
     * into this view, and wires the adapter and the page listener to the pager.
     */
    private void init(Context context) {
        mShapeBannerPointNormal = R.drawable.shape_banner_home_point_normal;
        mShape_banner_point_pre = R.drawable.shape_banner_home_point_pre;

        mContext = context;
        mBannerList = new ArrayList<>();
        View mBannerView = LayoutInflater.from(context).inflate(R.layout.home_banner, this, true);

        mVpBanner = mBannerView.findViewById(R.id.vp_banner);
        mLlPoints = mBannerView.findViewById(R.id.ll_points);
        mBannerPageAdapter = new BannerPageAdapter();
        mVpBanner.setAdapter(mBannerPageAdapter);

        //滑动监听
        mVpBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                mPosition = i;
                // The raw page is reduced by the list size to pick the dot. For example, page 301
                // with 3 banners highlights dot 1.
                addIndicatePoint(mBannerList.size(), i % mBannerList.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 设置banner轮播小圆点正常和选中状态图片
     * @param bannerNormal 正常的图片
     * @param bannerPre 选中状态的图片
     */
    public void setDot(int bannerNormal, int bannerPre) {
        // Only stores the ids. Dots already on screen keep their old images until addIndicatePoint
        // rebuilds them on the next page change or setData.
        mShapeBannerPointNormal = bannerNormal;
        mShape_banner_point_pre = bannerPre;
    }

    //开始轮播
    private void startLoop() {
        // setData calls stopLoop before it can call this, so only one pending post of the runnable
        // exists at a time.
        postDelayed(mRunnable, 3000);
    }

    //停止轮播
    private void stopLoop() {
        removeCallbacks(mRunnable);
    }

    /**
     * Creates one ImageView per page and reads its banner from mBannerList.
     */
    class BannerPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            if(mBannerList == null || mBannerList.isEmpty()) return 0;
            if(mBannerList.size() == 1) return 1;
            // An empty list gives no pages and a single banner gives one page with no looping. Two
            // or more give Integer.MAX_VALUE pages so the pager can be swiped for a very long way
            // either way.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Maps the virtual page to a real banner. For example, with 3 banners, page 302 shows
            // banner 2.
            final HomeData.BannerBean bannerModel = mBannerList.get(position % mBannerList.size());
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.displayRoundedCorner(mContext, imageView, 4, bannerModel.fullPath, 12);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = bannerModel.jumpUrl;
                    // A tap opens jumpUrl in a web view only when the URL is not empty. Otherwise
                    // the tap does nothing.
                    if(!StringUtils.isEmpty(url)){
                        UIHelper.showWebView(mContext, url);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returning POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged,
            // so new banners replace the old images.
            return POSITION_NONE;
        }
    }

    public void setData(List<HomeData.BannerBean> list) {
        // Stopping first keeps a pending advance from firing while the data changes, and keeps a
        // later startLoop from posting twice.
        stopLoop();

        // The same size plus containsAll (using the elements' equals) counts as unchanged data.
        // The pager is left where it is and only the timer restarts.
        if (mBannerList.size() == list.size() && mBannerList.containsAll(list)) {
            if (mBannerList.size() > 1) startLoop();
            return;
        }
        if(!list.isEmpty()) mBannerList.clear();
        mBannerList.addAll(list);
        mBannerPageAdapter.notifyDataSetChanged();

        //设置指示点
        addIndicatePoint(mBannerList.size(), 0);
        if (mBannerList.size() > 1) {
            //起始位置设为列表大小的100倍，使左右都可循环滑动
            mPosition = (mBannerList.size()) * 100;
            // Jumps without animation. With 3 banners, mPosition becomes 300, and 300 % 3 = 0, so
            // the first banner shows with room to swipe left.
            mVpBanner.setCurrentItem(mPosition, false);
            startLoop();
        } else {
            mVpBanner.setCurrentItem(0, false);
        }
    }

    /**
     * Rebuilds the dot row from scratch each time. No dots are shown for fewer than two banners,
     * and each dot gets 3 dp of padding on each side.
     */
    private void addIndicatePoint(int count, int selected) {
        //先移除所有Views
        mLlPoints.removeAllViews();
        if (count < 2) return;
        int[] btnIds = {mShapeBannerPointNormal, mShape_banner_point_pre};
        //添加按钮
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(mContext);
            int dpToPx = DensityUtil.dpToPx(mContext, 3f);
            imageView.setPadding(dpToPx,0,dpToPx,0);

            if (i != selected) {
                imageView.setImageResource(btnIds[0]);
            } else {
                imageView.setImageResource(btnIds[1]);
            }
            mLlPoints.addView(imageView);
        }
    }
}
