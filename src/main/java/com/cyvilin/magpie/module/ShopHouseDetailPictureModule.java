/*
 * Builds the shop listing photo pager. createView inflates the shared picture layout and caches
 * its views; setData collects non-empty image URLs into mPicUrls, falling back to a single default
 * image when none remain. The pager adapter and a page listener both use mPicUrls, and the
 * listener rewrites the "current/total" counter on each page change. The VR tab is hidden and the
 * image tab stays selected.
 */
package com.cyvilin.magpie.module;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.HouseDetailPictureAdapter;
import com.cyvilin.magpie.model.house.ShopDetailBean;
import com.cyvilin.magpie.utils.StringUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 商铺房源照片
 */
public class ShopHouseDetailPictureModule implements BaseHouseDetailModule<ShopDetailBean> {

    private Context mContext;
    private ViewGroup mViewGroup;
    private ViewPager mVpHousePicture;
    private TextView mTvPicturePage;
    private TextView mTvHouseId;
    private TextView mTvVr;
    private TextView mTvImage;
    /**
     * Replaced on every setData; the page listener reads this field, so it always counts the
     * latest list.
     */
    private ArrayList<String> mPicUrls;

    public ShopHouseDetailPictureModule(Context context, ViewGroup viewGroup) {
        mContext = context;
        mViewGroup = viewGroup;
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.module_house_picture, mViewGroup, false);
        mVpHousePicture = view.findViewById(R.id.vp_house_picture);
        mTvPicturePage = view.findViewById(R.id.tv_picture_page);
        mTvHouseId = view.findViewById(R.id.tv_house_id);
        mTvVr = view.findViewById(R.id.tv_vr);
        mTvImage = view.findViewById(R.id.tv_image);
        return view;
    }

    @Override
    public void setData(ShopDetailBean detailBean) {
        mPicUrls = new ArrayList<>();

        // The source is always shown and the agency is appended only when present, e.g. a resource
        // A and agency B give "来源 A(B)".
        String houseIdStr = String.format("来源 %s",detailBean.resource);
        if (!StringUtils.isEmpty(detailBean.agency)) {
            houseIdStr += "("+detailBean.agency+")";
        }
        mTvHouseId.setText(houseIdStr);

        final List<ShopDetailBean.ShopImgsBean> imgeBeanList = detailBean.shopImgs;
        // A null image list is skipped, and entries with an empty url are dropped.
        if (imgeBeanList != null) {
            for (ShopDetailBean.ShopImgsBean imageBean : imgeBeanList) {
                if (!StringUtils.isEmpty(imageBean.url)) {
                    mPicUrls.add(imageBean.url);
                }
            }
        }
        // Guarantees at least one URL, so the count is never zero and the modulo in onPageSelected
        // cannot divide by zero.
        if (mPicUrls.isEmpty()) {
            mPicUrls.add("http://img.example/images/defaultPic/defaultFMT.jpg");
        }

        String pageCount = "1/{0}";
        // Starts the counter at page one, e.g. three URLs give "1/3".
        mTvPicturePage.setText(MessageFormat.format(pageCount, mPicUrls.size()));
        mTvVr.setVisibility(View.GONE);
        mTvImage.setSelected(true);

        HouseDetailPictureAdapter adapter = new HouseDetailPictureAdapter(mContext, mPicUrls);
        mVpHousePicture.setAdapter(adapter);

        mVpHousePicture.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                String pageCount = "{0}/{1}";
                int count = mPicUrls.size();
                // The modulo maps any position into range, e.g. position 4 with 3 URLs gives 1,
                // shown as "2/3".
                int current = position % count;

                mTvVr.setSelected(false);
                mTvImage.setSelected(true);
                mTvPicturePage.setText(MessageFormat.format(pageCount, current + 1, count));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Both tabs jump back to the first page; the VR tab is hidden here anyway.
        mTvVr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVpHousePicture.setCurrentItem(0);
            }
        });

        mTvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVpHousePicture.setCurrentItem(0);
            }
        });
    }
}
