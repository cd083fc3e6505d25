/*
 * A generic banner for models that extend BaseHouseBannerModel. It shows their pictures in a
 * ViewPagerTransform, the current item's houseName in a text view, and a row of dots. setVptData
 * copies the list, installs a new adapter, swaps in a single page listener and draws the state for
 * item 0. Each later page selection refreshes the name and the dots, then passes the index to an
 * optional HouseSelectListener. The page count is the list size, with no looping and no timer.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.base.BaseHouseBannerModel;
import com.cyvilin.magpie.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HouseBanner<T extends BaseHouseBannerModel> extends FrameLayout {
    private ViewPagerTransform mVptHouse;
    private TextView mTvImageName;
    private LinearLayout mLlPoints;
    /**
     * Refilled in place by setVptData. Both the adapter and addIndicatePoint index into it
     * directly.
     */
    private List<T> mImageList = new ArrayList<>();
    /**
     * Kept so the next setVptData can remove it. Without this, listeners would pile up and each
     * selection would report more than once.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;

    public HouseBanner(Context context) {
        super(context);
        initView(context);
    }

    public HouseBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HouseBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_house_banner, this, true);
        mVptHouse = view.findViewById(R.id.vpt_house);
        mTvImageName = view.findViewById(R.id.tv_image_name);
        mLlPoints = view.findViewById(R.id.ll_points);
        mVptHouse.setPageMargin(15);
    }

    public void setVptData(List<T> list, final HouseSelectListener houseSelectListener) {
        // A null or empty list returns at once and leaves the previous images, adapter and
        // listener untouched.
        if (list == null || list.isEmpty()) return;
        mImageList.clear();
        mImageList.addAll(list);
        // A new adapter on each call resets the pager to the new list.
        mVptHouse.setAdapter(new MyPagerAdapter());

        // The previous listener is removed before the new one is registered, so exactly one
        // listener is ever attached by this method.
        if (mPageChangeListener != null) mVptHouse.removeOnPageChangeListener(mPageChangeListener);
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                addIndicatePoint(mImageList.size(), i);
                if (houseSelectListener != null) houseSelectListener.onPageSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };
        mVptHouse.addOnPageChangeListener(mPageChangeListener);

        // Shows the first item's name and highlights the first dot before any page event arrives.
        addIndicatePoint(mImageList.size(), 0);
    }

    public void setCurrentItem(int position) {
        // Switches pages without animation.
        mVptHouse.setCurrentItem(position, false);
    }

    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The pager position indexes the list directly, so it stays within 0 to size-1.
            T t = mImageList.get(position);
            ImageView imageView = new ImageView(getContext());
            ImageLoader.displayImage(getContext(), t.pictureUrl, imageView, 11);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

    }

    /**
     * The name is set before the count check, so a single image still shows its houseName.
     * selected must be a valid index into mImageList.
     */
    private void addIndicatePoint(int count, int selected) {
        T model = mImageList.get(selected);
        mTvImageName.setText(model.houseName);
        //先移除所有Views
        mLlPoints.removeAllViews();
        if (count < 2) return;
        int[] btnIds = {R.drawable.shape_point_house_banner_normal, R.drawable.shape_point_house_banner_pre};
        //添加按钮
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getContext());
            // Passed straight to setPadding, which takes pixels, so each dot gets 10 px on each
            // side.
            int dpToPx = 10;
            imageView.setPadding(dpToPx, 0, dpToPx, 0);

            if (i != selected) {
                imageView.setImageResource(btnIds[0]);
            } else {
                imageView.setImageResource(btnIds[1]);
            }
            mLlPoints.addView(imageView);
        }
    }

    /**
     * Receives the pager's selected index after the name and dots have been updated.
     */
    public interface HouseSelectListener {
        void onPageSelected(int position);
    }
}
