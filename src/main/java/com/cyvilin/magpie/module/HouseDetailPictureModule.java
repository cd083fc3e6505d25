/*
 * Shows the house photo pager with a "current/total" page counter, a source label built from
 * resource and agency, and VR and image tabs. createView caches the views; setData must follow it,
 * because it rebuilds mPicUrls from the model's non-blank image URLs and falls back to a single
 * default image when none remain. The pager's page-change listener and the tab click handlers read
 * the shared mPicUrls field and the cached pager.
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
import com.cyvilin.magpie.model.house.HouseDetailBean;
import com.cyvilin.magpie.utils.StringUtils;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * 职    责：房源详情banner
 */
public class HouseDetailPictureModule implements BaseHouseDetailModule<HouseDetailBean> {

    private Context mContext;
    private ViewGroup mViewGroup;
    private TextView mTvVr;
    private TextView mTvImage;
    private ViewPager mVpHousePicture;
    private TextView mTvPicturePage;
    private TextView mTvHouseId;
    /**
     * Replaced with a new list on each setData call; the page listener reads this field, so it
     * always sees the latest list.
     */
    private ArrayList<String> mPicUrls;

    public HouseDetailPictureModule(Context context, ViewGroup viewGroup) {
        this.mContext = context;
        this.mViewGroup = viewGroup;
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.module_house_picture, mViewGroup, false);
        mVpHousePicture = (ViewPager) view.findViewById(R.id.vp_house_picture);
        mTvPicturePage = (TextView) view.findViewById(R.id.tv_picture_page);
        mTvHouseId = (TextView) view.findViewById(R.id.tv_house_id);
        mTvVr = (TextView) view.findViewById(R.id.tv_vr);
        mTvImage = (TextView) view.findViewById(R.id.tv_image);
        return view;
    }

    @Override
    public void setData(HouseDetailBean model) {
        mPicUrls = new ArrayList<>();

        // For example, resource "05" with agency "A" gives "来源 05(A)"; with an empty agency the
        // bracket part is left off.
        String source = String.format("来源 %s", model.resource);
        if (!StringUtils.isEmpty(model.agency)) {
            source += "(" + model.agency + ")";
        }
        mTvHouseId.setText(source);

        // imgInfos must be non-null; entries with an empty url are skipped.
        for (HouseDetailBean.ImgInfosBean bean : model.imgInfos) {
            if (!StringUtils.isEmpty(bean.url)) {
                mPicUrls.add(bean.url);
            }
        }

        // 没有图片时显示默认图
        if (mPicUrls.isEmpty()) {
            mPicUrls.add("http://static.example/images/defaultPic/defaultFMT.jpg");
        }

        // The counter starts at the first page; with three URLs it reads "1/3".
        mTvPicturePage.setText(MessageFormat.format("1/{0}", mPicUrls.size()));
        // The VR tab is hidden and the image tab starts selected.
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
                // The modulo keeps the index within the URL count; for example, position 4 with 3
                // URLs gives showPosition 1 and the text "2/3".
                final int showPosition = position % mPicUrls.size();
                final int size = mPicUrls.size();
                //更新vr  和 影像选中状态
                mTvVr.setSelected(false);
                // Any page change resets the tabs so that image is selected and VR is not.
                mTvImage.setSelected(true);

                mTvPicturePage.setText(MessageFormat.format("{0}/{1}", (showPosition + 1), size));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mTvVr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The VR tab and the image tab both jump to the first page.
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
