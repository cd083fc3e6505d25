/*
 * Shows a list of image URLs full screen in a swipeable pager, starting at the index the caller
 * gives and with a "current/total" counter. With two or more images the adapter reports
 * Integer.MAX_VALUE pages and maps each page to an image by position modulo the list size, so
 * swiping wraps around endlessly. initData moves the start page far from zero so the user can also
 * swipe backwards. onPageSelected updates the counter with the same modulo, which keeps the
 * counter and the displayed image in step.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.utils.ImageLoader;

import java.util.ArrayList;

/**
 * 查看大图
 */
public class ShowLargeImageActivity extends BaseActivity {
    /**
     * from is the zero-based index of the image to show first.
     */
    public static void actionStart(Context context, ArrayList<String> images, int from) {
        Intent intent = new Intent(context, ShowLargeImageActivity.class);
        intent.putExtra("house_image_position", from);
        intent.putStringArrayListExtra("house_images", images);
        context.startActivity(intent);
    }

    private ViewPager mVpHouseImages;
    private TextView mTvPageNumber;

    private ArrayList<String> mHouseImages;
    private int mPosition;

    @Override
    protected boolean initBundle(Bundle bundle) {
        mHouseImages = bundle.getStringArrayList("house_images");
        mPosition = bundle.getInt("house_image_position");
        return true;
    }

    @Override
    protected void initTitleBar() {
    }

    @Override
    public void initView() {
        mVpHouseImages = (ViewPager) findViewById(R.id.vp_house_images);
        mTvPageNumber = (TextView) findViewById(R.id.tv_page_number);

        HouseImageAdapter adapter = new HouseImageAdapter();
        mVpHouseImages.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();

        int size = mHouseImages.size();
        if (size > 1) {
            // With 5 images and from = 2, the start page becomes 2 + 500 = 502. Since 502 % 5 = 2,
            // the same image appears, and 502 pages lie to its left for backward swiping. A single
            // image keeps page 0, because its adapter has only one page.
            mPosition += size * 100;
        }
        mVpHouseImages.setCurrentItem(mPosition);
        setPageNumber(mPosition);
    }

    private void setPageNumber(int position) {
        int size = mHouseImages.size();
        // Converts a pager position to a one-based index, for example 502 % 5 + 1 = 3, which gives
        // "3/5"; a single image shows "1/1".
        int currentPageIndex = position % size + 1;
        mTvPageNumber.setText(currentPageIndex + "/" + size);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mVpHouseImages.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setPageNumber(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_house_image;
    }

    private class HouseImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // A null or empty list gives no pages, and exactly one image gives one page with no
            // wrapping; only two or more switch to the effectively endless count.
            if (mHouseImages != null && !mHouseImages.isEmpty()) {
                if (1 == mHouseImages.size()) {
                    return 1;
                }
                return Integer.MAX_VALUE;
            }
            return 0;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the PhotoView itself as the page key, so comparing
            // identities is enough.
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public View instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page gets a new PhotoView, which destroyItem removes from the container when
            // the pager drops that page.
            PhotoView photoView = new PhotoView(mContext);
            int index = position % mHouseImages.size();
            String houseImage = mHouseImages.get(index);
            ImageLoader.displayImage(mContext, houseImage, photoView, 11);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }
    }
}
