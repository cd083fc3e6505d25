/*
 * Displays a horizontally paged, looping carousel of banner images with a row of indicator dots.
 * setData fills the shared banner list and refreshes the adapter and the dots. For two or more
 * banners it also starts a timer that advances the pager every three seconds. The adapter reports
 * a virtual page count a hundred times the list size and maps each page back to a banner with a
 * modulo. The page-change listener keeps the shared position and the highlighted dot in step with
 * both timed and manual paging.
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

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.dao.DbCityInfoUtils;
import com.cyvilin.magpie.model.BannerModel;
import com.cyvilin.magpie.model.ShareContentModel;
import com.cyvilin.magpie.utils.CommonUtils;
import com.cyvilin.magpie.utils.DensityUtil;
import com.cyvilin.magpie.utils.ImageLoader;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends FrameLayout {
    private LinearLayout mLlPoints;
    private MyViewPager mVpBanner;

    private List<BannerModel> mBannerList;
    private Context mContext;
    /**
     * Drawable ids for an unselected dot and a selected dot; they default in init and can be
     * replaced through setDot.
     */
    private int mShapeBannerPointNormal;
    private int mShape_banner_point_pre;

    public BannerView(Context context) {
        super(context);
        init(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mShapeBannerPointNormal = R.drawable.shape_banner_point_normal;
        mShape_banner_point_pre = R.drawable.shape_banner_point_pre;
        mContext = context;
        mBannerList = new ArrayList<>();
        LayoutInflater.from(context).inflate(R.layout.my_banner, this, true);
        mVpBanner = (MyViewPager) findViewById(R.id.vp_banner);
        mLlPoints = (LinearLayout) findViewById(R.id.ll_points);
        mBannerPageAdapter = new BannerPageAdapter();
        mVpBanner.setAdapter(mBannerPageAdapter);

        mVpBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Storing the selected page lets the timer continue from where a manual swipe left
                // off.
                mPosition = position;
                // Example: with 3 banners and page 7 selected, dot 7 % 3 = 1 is highlighted.
                int selectPosition = position % mBannerList.size();
                addIndicatePoint(mBannerList.size(), selectPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * New drawables show only once the dots are rebuilt, on the next page change or setData call.
     */
    public void setDot(int normalRes, int press) {
        mShapeBannerPointNormal = normalRes;
        mShape_banner_point_pre = press;
    }


    /**
     * Each run advances one page and schedules itself again, so it repeats every 3000 ms until
     * stopLoop removes it.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mVpBanner.setCurrentItem(++mPosition);
            postDelayed(mRunnable, 3000);
        }
    };

    private int mPosition;
    private BannerPageAdapter mBannerPageAdapter;


    private void startLoop() {
        postDelayed(mRunnable, 3000);
    }

    private void stopLoop() {
        removeCallbacks(mRunnable);
    }

    /**
     * 设置数据
     *
     * @param list 数据源
     */
    public void setData(List<BannerModel> list) {
        // Skips all work when the new list has the same size and every element is contained in the
        // current list, so a repeated call with equal data keeps the current page and timer.
        if (mBannerList.size() == list.size() && mBannerList.containsAll(list)) {
            return;
        }
        // Removing any pending run first keeps a second copy of the runnable from being queued
        // when startLoop runs below.
        stopLoop();

        if (!list.isEmpty()) {
            mBannerList.clear();
        }
        mBannerList.addAll(list);
        // Because getItemPosition returns POSITION_NONE, this makes the pager discard and rebuild
        // every page.
        mBannerPageAdapter.notifyDataSetChanged();
        addIndicatePoint(mBannerList.size(), 0);
        mVpBanner.setCurrentItem(0, false);
        // A single banner stays still and is never auto-advanced.
        if (mBannerList.size() > 1) {
            startLoop();
        }
    }

    class BannerPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            if (mBannerList == null || mBannerList.isEmpty()) {
                return 0;
            } else if (mBannerList.size() == 1) {
                return 1;
            } else {
                // Example: 3 banners give 300 virtual pages, and page 155 shows banner 155 % 3 =
                // 2.
                return mBannerList.size() * 100;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            int realPosition = position % mBannerList.size();
            final BannerModel bannerModel = mBannerList.get(realPosition);
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            ImageLoader.displayRoundedCorner(mContext,imageView, 4,bannerModel.imageUrl,12);

            // On tap, logs an event tagged with the current city code. It then opens the banner's
            // link in a web view, with share content built from the title, description, link and
            // image. A banner with an empty link only logs the event.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String cityCode = DbCityInfoUtils.getCityModel().cityCode;
                    CommonUtils.onEvent(mContext, "a_hp_picture_" + cityCode);
                    String link = bannerModel.linkAddress;
                    if (!StringUtils.isEmpty(link)) {
                        ShareContentModel model = CommonUtils.getShareModel(bannerModel.title, bannerModel.descStr, link, bannerModel.imageUrl);
                        UIHelper.showWebView(mContext, link, model);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every existing page as removed on each data change, so no page from old data
            // is kept.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * 动态添加指示点
     */
    private void addIndicatePoint(int pointCount, int index) {
        mLlPoints.removeAllViews();
        // Zero or one banner shows no dots; 4 banners with index 2 give four dots with the third
        // one highlighted.
        if (pointCount < 2) {
            return;
        }
        int[] resIds = new int[]{mShapeBannerPointNormal, mShape_banner_point_pre};
        for (int i = 0; i < pointCount; i++) {
            ImageView imageView = new ImageView(mContext);
            int padding = DensityUtil.dpToPx(mContext, 3);
            imageView.setPadding(padding, 0, padding, 0);
            if (i != index) {
                imageView.setImageResource(resIds[0]);
            } else {
                imageView.setImageResource(resIds[1]);
            }
            mLlPoints.addView(imageView);
        }
    }
}
