/*
 * Shows a four-page image introduction in a ViewPager and then leaves it for the main screen.
 * initView finds the views, fills the image list through initData and attaches an adapter that
 * serves those same views. A page listener shows the exit text only on the last page, and tapping
 * that text records that the introduction has been seen before the main screen opens.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.base.BaseLocationActivity;
import com.cyvilin.magpie.utils.AccountUtils;
import com.cyvilin.magpie.utils.SystemInfoUtils;
import com.cyvilin.magpie.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseLocationActivity {
    private List<ImageView> images;
    private TextView mTvToMain;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        ViewPager vpGuide = (ViewPager) findViewById(R.id.vp_guide);
        mTvToMain = (TextView) findViewById(R.id.tv_to_main);
        // initData must run before the adapter is set, because GuideAdapter.getCount reads images,
        // which is null until initData fills it.
        initData();
        GuideAdapter guideAdapter = new GuideAdapter();
        vpGuide.setAdapter(guideAdapter);
        vpGuide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // With four images the last index is 3, so only page 3 shows the text; moving back
                // to pages 0 to 2 hides it again.
                if (images.size() - 1 == position) {

                    //最后一页
                    //显示文字
                    mTvToMain.setText("立即体验");
                    mTvToMain.setVisibility(View.VISIBLE);

                } else {
                    mTvToMain.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mTvToMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toMain();
            }
        });
    }


    /**
     * Clears the first-run flag and saves the current version name before opening the main screen,
     * then finishes so Back does not return to the introduction.
     */
    private void toMain() {
        AccountUtils.setFirst(false);
        AccountUtils.setVersionName(SystemInfoUtils.getVersionName());
        UIHelper.showMain(mContext);
        finish();
    }

    @Override
    public void initData() {
        // The order of this array is the page order.
        int[] resourceIds = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3, R.drawable.guide_4};
        images = new ArrayList<>();
        for (int id : resourceIds) {
            ImageView img = new ImageView(mContext);
            img.setBackgroundResource(id);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            images.add(img);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initTitleBar() {

    }

    /**
     * Serves the prebuilt ImageViews directly, so each page object is the view itself.
     */
    private class GuideAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The cached view is added again every time its page is instantiated; this works only
            // because destroyItem removes it first, since a view that still has a parent cannot be
            // added.
            ImageView imageView = images.get(position);
            container.addView(imageView);
            return images.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // An identity comparison matches because instantiateItem returns the same view it
            // added.
            return view == object;
        }
    }
}
