package com.cyvilin.magpie.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose pages shrink as they leave the centre: the current page is full size and a
 * neighbour one page away is drawn at MIN_SCALE.
 */
public class ViewPagerTransform extends ViewPager {

    private static final float MIN_SCALE = 0.9f;

    public ViewPagerTransform(Context context) {
        this(context, null);
    }

    public ViewPagerTransform(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // position is 0 for the current page and -1 / 1 for its neighbours.
                float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.min(1f, Math.abs(position)));
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        });
    }
}
