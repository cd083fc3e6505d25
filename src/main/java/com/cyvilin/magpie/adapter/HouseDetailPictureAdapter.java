/*
 * Pages through house photos as a looping carousel and opens a full-screen viewer at the tapped
 * photo. The page count is inflated so that swiping appears endless. Each page index is reduced
 * modulo the URL count to find its photo. Pages are plain ImageViews that are added to the
 * container and removed from it directly.
 */
package com.cyvilin.magpie.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.cyvilin.magpie.utils.ImageLoader;
import com.cyvilin.magpie.utils.UIHelper;

import java.util.ArrayList;

public class HouseDetailPictureAdapter extends PagerAdapter {
    private ArrayList<String> mUrls;
    private Context mContext;

    public HouseDetailPictureAdapter(Context context, ArrayList<String> urls) {
        mContext = context;
        mUrls = urls;
    }

    /**
     * A single photo gives one page, so no swiping is possible. Otherwise there are 100 pages per
     * photo, so 3 photos give 300 pages, and an empty list gives 0.
     */
    @Override
    public int getCount() {
        final int size = mUrls.size();
        if (size == 1) {
            return 1;
        } else {
            return size * 100;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Page 7 with 3 URLs maps to photo 1, so every page index lands on a real photo.
        final int myPosition = position % (mUrls.size());
        String url = mUrls.get(myPosition);
        ImageView img = new ImageView(mContext);
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The viewer gets the whole URL list and the photo's real index, not the inflated
                // page position.
                UIHelper.showLargeImage(mContext,mUrls,myPosition);
            }
        });
        ImageLoader.displayRoundedCorner(mContext, img, 10, url, 11);
        container.addView(img);
        return img;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its own ImageView, so a view matches only the object it was
        // created as.
        return view == object;
    }
}
