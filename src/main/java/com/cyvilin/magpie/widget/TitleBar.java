/*
 * Builds a title bar in code as a FrameLayout with three children added in order: a padded image
 * at the start, a centred single-line title and a right text button that starts hidden. Each
 * setter acts on one child directly. The left and right background setters and setRightText also
 * make their child visible; click listeners, text sizes and setRightEnable leave visibility alone.
 */
package com.cyvilin.magpie.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.utils.DensityUtil;

/**
 * 标题栏: a back button on the left, a centred title and an optional right button. The left
 * button shows R.mipmap.back until another image is set; the right button stays hidden until it
 * is given a text or a background.
 */
public class TitleBar extends FrameLayout {

    private final ImageView mIvLeft;
    private final TextView mTvTitle;
    private final TextView mTvRight;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One 12dp value serves as the left image's padding on every side and as the right
        // button's right margin.
        int padding = DensityUtil.dpToPx(context, 12);
        // Only a minimum height; the wrap_content children can make the bar taller.
        setMinimumHeight(DensityUtil.dpToPx(context, 48));

        mIvLeft = new ImageView(context);
        mIvLeft.setPadding(padding, padding, padding, padding);
        mIvLeft.setImageResource(R.mipmap.back);
        addView(mIvLeft, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.CENTER_VERTICAL));

        mTvTitle = new TextView(context);
        mTvTitle.setTextColor(0xFF333333);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTvTitle.setSingleLine(true);
        mTvTitle.setEllipsize(TextUtils.TruncateAt.END);
        // Gravity.CENTER centres the title in the whole bar, not between the buttons.
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // Keeps a long title clear of the two buttons.
        int titleMargin = DensityUtil.dpToPx(context, 64);
        // Equal margins on both sides keep the title centred; a title wider than the bar minus
        // 128dp is ellipsized at the end.
        titleParams.leftMargin = titleMargin;
        titleParams.rightMargin = titleMargin;
        addView(mTvTitle, titleParams);

        mTvRight = new TextView(context);
        mTvRight.setTextColor(0xFF333333);
        mTvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTvRight.setGravity(Gravity.CENTER);
        // Stays hidden until setRightText or setRightBackground is called.
        mTvRight.setVisibility(View.GONE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL);
        rightParams.rightMargin = padding;
        addView(mTvRight, rightParams);
    }

    /**
     * 左侧按钮图片
     */
    public void setLeftBackground(int resId) {
        // Shows the left image again even after setLeftHide.
        mIvLeft.setImageResource(resId);
        mIvLeft.setVisibility(View.VISIBLE);
    }

    public void setLeftClickListener(OnClickListener listener) {
        mIvLeft.setOnClickListener(listener);
    }

    public void setLeftHide() {
        // GONE takes the image out of layout; the title's fixed margins keep its position
        // unchanged.
        mIvLeft.setVisibility(View.GONE);
    }

    public void setLeftShow() {
        mIvLeft.setVisibility(View.VISIBLE);
    }

    public void setTitle(int resId) {
        mTvTitle.setText(resId);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * @param size 字号，单位sp
     */
    public void setTitleSize(float size) {
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * 右侧按钮背景（图标）
     */
    public void setRightBackground(int resId) {
        // Sets the background, not an image; with no text, the wrap_content view takes its size
        // from the drawable's minimum size.
        mTvRight.setBackgroundResource(resId);
        mTvRight.setVisibility(View.VISIBLE);
    }

    public void setRightText(int resId) {
        mTvRight.setText(resId);
        mTvRight.setVisibility(View.VISIBLE);
    }

    /**
     * @param size 字号，单位sp
     */
    public void setRightTextSize(float size) {
        mTvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setRightClickListener(OnClickListener listener) {
        // Setting a listener also makes the view clickable.
        mTvRight.setOnClickListener(listener);
    }

    /**
     * A disabled right button ignores clicks and is shown faded.
     */
    public void setRightEnable(boolean enable) {
        mTvRight.setEnabled(enable);
        // setEnabled(false) stops clicks and the half alpha shows that state; passing true
        // restores full opacity.
        mTvRight.setAlpha(enable ? 1f : 0.5f);
    }
}
