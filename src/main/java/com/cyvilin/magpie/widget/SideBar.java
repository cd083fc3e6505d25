/*
 * Shows a vertical letter index in which each letter gets an equal slice of the view's height.
 * onTouchEvent maps the touch's y to a slice, stores it in mChoose, redraws, and tells the
 * listener only when the slice differs from the previous one. Lifting or cancelling the touch
 * resets mChoose, so the highlight lasts only while the finger is down. The public constructors
 * use A to Z plus #, and subclasses can pass their own array.
 */
package com.cyvilin.magpie.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.utils.DensityUtil;

/**
 * 字母索引条: letters stacked top to bottom. Touching or sliding over a letter reports it once
 * per change, and the touched letter is highlighted until the finger lifts.
 */
public class SideBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final String[] mLetters;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mChooseColor;
    /**
     * -1 means no letter is highlighted; any other value is an index into mLetters.
     */
    private int mChoose = -1;
    private OnTouchingLetterChangedListener mListener;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, LETTERS);
    }

    /**
     * Keeps the caller's array reference as given; later changes to that array appear on the next
     * draw.
     */
    protected SideBar(Context context, AttributeSet attrs, String[] letters) {
        super(context, attrs);
        mLetters = letters;
        mPaint.setTextSize(DensityUtil.spToPx(context, 12));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mChooseColor = ContextCompat.getColor(context, R.color.xiangyu_theme_color);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = DensityUtil.dpToPx(getContext(), 24);
        // The preferred height gives each letter one line of font spacing.
        int height = (int) (mLetters.length * mPaint.getFontSpacing());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellHeight = getHeight() / (float) mLetters.length;
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        // Centres each glyph in its cell; ascent is negative. With cell 40, ascent -11 and descent
        // 3, the offset is (40 + 11 - 3) / 2 = 24, so the glyph spans 13 to 27 around the cell's
        // middle at 20.
        float baselineOffset = (cellHeight - metrics.ascent - metrics.descent) / 2;
        for (int i = 0; i < mLetters.length; i++) {
            mPaint.setColor(i == mChoose ? mChooseColor : 0xFF646464);
            canvas.drawText(mLetters[i], getWidth() / 2f, i * cellHeight + baselineOffset, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
            invalidate();
            return true;
        }
        // Maps y to a slice, e.g. height 540, 27 letters, y 100 gives 100 / 540 * 27 = 5, which is
        // "F". A finger dragged above or below the view is clamped to the first or last letter.
        int index = (int) (event.getY() / getHeight() * mLetters.length);
        index = Math.max(0, Math.min(mLetters.length - 1, index));
        // Move events within the same slice neither redraw nor notify again.
        if (index != mChoose) {
            mChoose = index;
            invalidate();
            if (mListener != null) {
                mListener.onTouchingLetterChanged(mLetters[index]);
            }
        }
        // Keeps a sliding finger from being taken by a scrolling parent.
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }
}
