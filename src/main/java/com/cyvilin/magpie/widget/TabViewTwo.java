/*
 * A two-tab header with a text label and an indicator line under each tab. Tapping a label or,
 * once setViewPager is called, swiping the pager runs changedUi. changedUi moves the pager and
 * swaps the labels' selected state and the lines' visibility. The left tab starts selected.
 */
package com.cyvilin.magpie.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cyvilin.magpie.R;

public class TabViewTwo extends FrameLayout {
    /**
     * Null until setViewPager runs. changedUi checks for null, so the tabs work without a pager.
     */
    private ViewPager mViewPager;
    private TextView mTvIWantFeedback;
    private View mVIWantFeedbackIndicateLine;
    private TextView mTvMyFeedback;
    private View mVMyFeedbackIndicateLine;

    public TabViewTwo(Context context) {
        super(context);
        init(context);
    }

    public TabViewTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TabViewTwo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Adds a page-change listener, so each call registers one more. The pager must not be null.
     */
    public void setViewPager(ViewPager viewPager) {
        this.mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The pager's position is passed straight through: 0 selects the left tab, and
                // anything else selects the right.
                changedUi(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_tab_two, this, true);
        mTvIWantFeedback = view.findViewById(R.id.tv_i_want_feedback);
        mVIWantFeedbackIndicateLine = view.findViewById(R.id.v_i_want_feedback_indicate_line);
        mTvMyFeedback = view.findViewById(R.id.tv_my_feedback);
        mVMyFeedbackIndicateLine = view.findViewById(R.id.v_my_feedback_indicate_line);

        // Only the label's selected state is set here. The indicator lines keep their layout
        // visibility until the first changedUi call.
        mTvIWantFeedback.setSelected(true);
        initListener();
    }

    private void initListener() {
        mTvIWantFeedback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                iWantFeedback();
            }
        });
        mTvMyFeedback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                myFeedback();
            }
        });
    }

    /**
     * 我的反馈
     */
    private void myFeedback() {
        changedUi(1);
    }

    /**
     * 我要反馈
     */
    private void iWantFeedback() {
        changedUi(0);
    }

    /**
     * Shared by the clicks and page changes. Position 0 highlights the left label and shows its
     * line. Any other value highlights the right label and shows its line. The unselected line is
     * INVISIBLE rather than GONE, so it keeps its space.
     */
    private void changedUi(int position) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
        }
        if (position == 0) {
            mTvIWantFeedback.setSelected(true);
            mTvMyFeedback.setSelected(false);
            mVIWantFeedbackIndicateLine.setVisibility(VISIBLE);
            mVMyFeedbackIndicateLine.setVisibility(INVISIBLE);
        } else {
            mTvIWantFeedback.setSelected(false);
            mTvMyFeedback.setSelected(true);
            mVIWantFeedbackIndicateLine.setVisibility(INVISIBLE);
            mVMyFeedbackIndicateLine.setVisibility(VISIBLE);
        }
    }

    /**
     * Both labels accept either a string resource id or a plain string.
     */
    public void setLeftText(int id) {
        mTvIWantFeedback.setText(id);
    }
    public void setLeftText(String text) {
        mTvIWantFeedback.setText(text);
    }

    public void setRightText(int id) {
        mTvMyFeedback.setText(id);
    }
    public void setRightText(String text) {
        mTvMyFeedback.setText(text);
    }
}
