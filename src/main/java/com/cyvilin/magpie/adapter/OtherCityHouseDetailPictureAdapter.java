/*
 * Pages through house photos in a ViewPager. Each page is a new ImageView that loads its picture
 * from a URL and, when tapped, opens the large-image viewer with the whole URL list. With two or
 * more URLs the page count is made huge, so the pager behaves as an endless loop, and
 * instantiateItem wraps each page index back onto the list with a modulo. destroyItem removes the
 * same view that instantiateItem returned as the page key.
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

public class OtherCityHouseDetailPictureAdapter extends PagerAdapter {

    private Context mContext;
    private ArrayList<String> mUrls;

    public OtherCityHouseDetailPictureAdapter(Context context, ArrayList<String> urls) {
        this.mContext = context;
        this.mUrls = urls;
    }

    @Override
    public int getCount() {
        if (mUrls == null || mUrls.isEmpty()) {
            return 0;
        }
        if (1 == mUrls.size()) {
          return 1;
        }
        // Integer.MAX_VALUE lets the user keep swiping in either direction; a single URL gives
        // exactly one page, so a lone photo does not repeat.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        int realPosition = position;
        ImageView iv = new ImageView(container.getContext());
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        String url;
        if (!mUrls.isEmpty()) {
            // Wraps the unbounded page index onto the list, e.g. with 3 URLs page 7 shows
            // mUrls.get(1).
            url =
                    mUrls.get(realPosition % mUrls.size());
        } else {
            url = "http://static.example/images/defaultPic/defaultFMT.jpg";
        }
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showLargeImage(mContext,mUrls,position);
            }
        });
        ImageLoader.displayImage(mContext, url, iv, 11);
        // The view is added to the container and returned as the key, which isViewFromObject
        // matches by identity.
        container.addView(iv);
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
