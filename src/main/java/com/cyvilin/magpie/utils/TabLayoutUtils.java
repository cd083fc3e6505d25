package com.cyvilin.magpie.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

/**
 * Narrows each tab to the width of its text, with a margin either side, so the selected-tab
 * indicator is as wide as the title.
 */
public class TabLayoutUtils {

    private static final int TAB_MARGIN_DP = 10;

    public static void fitTabsToText(final TabLayout tabLayout) {
        // After layout, when the tab views exist and have their text.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // The tab strip is the TabLayout's first child; each of its children is one tab.
                ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
                int margin = DensityUtil.dpToPx(tabLayout.getContext(), TAB_MARGIN_DP);
                for (int i = 0; i < tabStrip.getChildCount(); i++) {
                    View tabView = tabStrip.getChildAt(i);
                    TextView textView = findTextView(tabView);
                    if (textView == null) {
                        continue;
                    }
                    tabView.setPadding(0, 0, 0, 0);
                    int width = (int) Math.ceil(textView.getPaint().measureText(textView.getText().toString()));
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    params.width = width;
                    params.leftMargin = margin;
                    params.rightMargin = margin;
                    tabView.setLayoutParams(params);
                    tabView.invalidate();
                }
            }
        });
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView textView = findTextView(group.getChildAt(i));
                if (textView != null) {
                    return textView;
                }
            }
        }
        return null;
    }
}
