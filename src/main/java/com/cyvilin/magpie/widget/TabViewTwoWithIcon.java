/*
 * Works like the two-tab header with labels and indicator lines, and adds an image beside each
 * tab. changedUi gives the selected side mPressIcon and the other side mNorIcon. Clicks and pager
 * page changes both go through changedUi. setIcon replaces both drawables and makes both images
 * visible.
 */
package com.cyvilin.magpie.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.viewpager.widget.ViewPager;

import com.cyvilin.magpie.R;

/**
 * 类似 {@link TabViewTwo}
 * 添加了IconView
 *
 */
public class TabViewTwoWithIcon extends FrameLayout {
    private ViewPager mViewPager;
    private TextView mTvIWantFeedback;
    private View mVIWantFeedbackIndicateLine;
    private TextView mTvMyFeedback;
    private View mVMyFeedbackIndicateLine;
    private ImageView mIvStart;
    private ImageView mIvEnd;
    /**
     * Drawable shown beside the selected tab. setIcon can replace it.
     */
    private int mPressIcon = R.mipmap.bill_icon_unpaid_pre;
    /**
     * Drawable shown beside the unselected tab.
     */
    private int mNorIcon = R.mipmap.bill_icon_paid;

    public TabViewTwoWithIcon(Context context) {
        super(context);
        init(context);
    }

    public TabViewTwoWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TabViewTwoWithIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Each call adds one more page-change listener to the given, non-null pager.
     */
    public void setViewPager(ViewPager viewPager) {
        this.mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                changedUi(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_tab_two_with_icon, this, true);
        mTvIWantFeedback = view.findViewById(R.id.tv_i_want_feedback);
        mVIWantFeedbackIndicateLine = view.findViewById(R.id.v_i_want_feedback_indicate_line);
        mTvMyFeedback = view.findViewById(R.id.tv_my_feedback);
        mVMyFeedbackIndicateLine = view.findViewById(R.id.v_my_feedback_indicate_line);
        mIvStart = view.findViewById(R.id.iv_start);
        mIvEnd = view.findViewById(R.id.iv_end);
        // The images get no drawable here. They receive one on the first changedUi or setIcon
        // call.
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
     * Position 0 means the left tab and any other value means the right. The pager is moved first
     * when attached, then the labels, lines and icons follow.
     */
    private void changedUi(int position) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
        }
        if (position == 0) {
            // The selected side always gets mPressIcon, so the two icons swap together with the
            // labels.
            mIvStart.setImageResource(mPressIcon);
            mIvEnd.setImageResource(mNorIcon);
            mTvIWantFeedback.setSelected(true);
            mTvMyFeedback.setSelected(false);
            mVIWantFeedbackIndicateLine.setVisibility(VISIBLE);
            mVMyFeedbackIndicateLine.setVisibility(INVISIBLE);
        } else {
            mIvStart.setImageResource(mNorIcon);
            mIvEnd.setImageResource(mPressIcon);
            mTvIWantFeedback.setSelected(false);
            mTvMyFeedback.setSelected(true);
            mVIWantFeedbackIndicateLine.setVisibility(INVISIBLE);
            mVMyFeedbackIndicateLine.setVisibility(VISIBLE);
        }
    }

    public void setLeftText(int id) {
        mTvIWantFeedback.setText(id);
    }
    public void setLeftText(String text) {
        mTvIWantFeedback.setText(text);
    }

    /**
     * The right label accepts a string resource id or a plain string.
     */
    public void setRightText(int id) {
        mTvMyFeedback.setText(id);
    }
    public void setRightText(String text) {
        mTvMyFeedback.setText(text);
    }

    /**
     * 设置左右两个标签的图标.
     * @param normal_id 未选中时的图标
     * @param press_id 选中时的图标
     */
    public void setIcon(@DrawableRes int normal_id, @DrawableRes int press_id) {
        // The new icons are applied as if the left tab were selected, whichever tab is current. If
        // the right tab is showing when this runs, the left icon looks pressed until the next tab
        // change.
        mNorIcon = normal_id;
        mPressIcon = press_id;
        mIvStart.setImageResource(mPressIcon);
        mIvEnd.setImageResource(mNorIcon);
        mIvStart.setVisibility(VISIBLE);
        mIvEnd.setVisibility(VISIBLE);
    }
}
