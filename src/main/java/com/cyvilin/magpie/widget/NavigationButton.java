package com.cyvilin.magpie.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.cyvilin.magpie.R;

/**
 * One tab of the bottom bar: an icon over a name. It knows the fragment class it stands for,
 * whose name is its tag, and holds that fragment once NavigationFragment has added it. Icon and
 * text follow the selected state.
 */
public class NavigationButton extends AppCompatTextView {

    private Class<?> mClx;
    private String mTag;
    private Fragment mFragment;

    public NavigationButton(Context context) {
        this(context, null);
    }

    public NavigationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int[][] states = {{android.R.attr.state_selected}, {}};
        int[] colors = {ContextCompat.getColor(context, R.color.xiangyu_theme_color), 0xFF999999};
        setTextColor(new ColorStateList(states, colors));
    }

    /**
     * @param iconRes icon drawable, a selector on the selected state
     * @param textRes tab name
     * @param clx     fragment class shown by this tab
     */
    public void init(int iconRes, int textRes, Class<?> clx) {
        setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        setText(textRes);
        mClx = clx;
        mTag = clx.getName();
    }

    public Class<?> getClx() {
        return mClx;
    }

    /**
     * @return the fragment class name, used as the fragment's tag
     */
    @Override
    public String getTag() {
        return mTag;
    }

    public Fragment getFragment() {
        return mFragment;
    }

    public void setFragment(Fragment fragment) {
        mFragment = fragment;
    }
}
