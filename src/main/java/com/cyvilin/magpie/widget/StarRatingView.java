/*
 * Draws STAR_COUNT stars filled from the half-star rate mRate. onMeasure and starSize share the
 * star size and spacing, so drawing and touch hit-testing use the same geometry. For every star
 * onDraw builds one shared path, paints it in the empty colour, then clips to the covered half or
 * whole and paints it again in the fill colour. A touch maps x to a whole star and routes the new
 * rate through setRate before notifying the listener.
 */
package com.cyvilin.magpie.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cyvilin.magpie.utils.DensityUtil;

/**
 * 五星评分. The rate counts half stars, 0 to 10: setRate(7) shows three and a half stars. A tap
 * on the n-th star sets the rate to n * 2 and reports it, so users give only whole stars.
 */
public class StarRatingView extends View {

    private static final int STAR_COUNT = 5;
    /**
     * Ten half steps; setRate clamps every rate into 0 to MAX_RATE.
     */
    private static final int MAX_RATE = STAR_COUNT * 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStarPath = new Path();
    private final int mStarSize;
    private final int mStarSpace;

    private int mRate;
    /**
     * When false, onTouchEvent returns false and the view ignores the gesture.
     */
    private boolean mCanEnable = true;
    private OnRateChangeListener mOnRateChangeListener;

    public StarRatingView(Context context) {
        this(context, null);
    }

    public StarRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStarSize = DensityUtil.dpToPx(context, 24);
        mStarSpace = DensityUtil.dpToPx(context, 8);
    }

    /**
     * @param rate 0 to 10 in half stars; values outside are clamped
     */
    public void setRate(int rate) {
        mRate = Math.max(0, Math.min(MAX_RATE, rate));
        invalidate();
    }

    /**
     * @param canEnable false makes the view display only
     */
    public void setCanEnable(boolean canEnable) {
        mCanEnable = canEnable;
    }

    public void setOnRateChangeListener(OnRateChangeListener listener) {
        mOnRateChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred width is five stars plus four gaps plus padding, e.g. 5 * 24 + 4 * 8 = 152
        // before padding at one pixel per dp.
        int width = getPaddingLeft() + getPaddingRight() + STAR_COUNT * mStarSize + (STAR_COUNT - 1) * mStarSpace;
        int height = getPaddingTop() + getPaddingBottom() + mStarSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * Picks the largest star that fits both the width and the height, capped at mStarSize and
     * never negative. For example, width 200, no padding, space 16 and height 40 give (200 - 64) /
     * 5 = 27.2.
     */
    private float starSize() {
        float byWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - (STAR_COUNT - 1) * mStarSpace) / (float) STAR_COUNT;
        float byHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(0, Math.min(mStarSize, Math.min(byWidth, byHeight)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        // Centres the row of stars vertically when the view is taller than one star.
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + mStarSpace);
            buildStar(left, top, size);
            mPaint.setColor(0xFFDCDCDC);
            canvas.drawPath(mStarPath, mPaint);
            // Half stars this star covers: 2 full, 1 left half, 0 none.
            int filled = Math.max(0, Math.min(2, mRate - i * 2));
            if (filled > 0) {
                canvas.save();
                // Clips to a width of size * filled / 2, so filled 1 paints the left half. For
                // rate 7, star 3 (i = 3) gets 7 - 6 = 1 half and star 4 gets none.
                canvas.clipRect(left, top, left + size * filled / 2f, top + size);
                mPaint.setColor(0xFFFFB400);
                canvas.drawPath(mStarPath, mPaint);
                canvas.restore();
            }
        }
    }

    /**
     * Builds a star from 10 vertices 36 degrees apart, starting at the top, alternating between
     * the outer radius and 0.4 of it.
     */
    private void buildStar(float left, float top, float size) {
        float cx = left + size / 2;
        float cy = top + size / 2;
        float outer = size / 2;
        float inner = outer * 0.4f;
        // The single path is reused for every star, so each call must clear the previous outline.
        mStarPath.reset();
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            // The shift down centres the shape: the points span from -1 outer above the centre to
            // about 0.81 below it, and moving them down by 0.1 makes that about -0.9 to 0.91.
            float y = cy + (float) (r * Math.sin(angle)) + outer * 0.1f;
            if (k == 0) {
                mStarPath.moveTo(x, y);
            } else {
                mStarPath.lineTo(x, y);
            }
        }
        mStarPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mCanEnable) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float size = starSize();
            // Counts star plus gap widths from the left padding. For example, with size 24 and
            // space 8, x = 70 gives 70 / 32 = 2, which is star 3 and rate 6; x = 30 lies in the
            // first gap and still gives star 1.
            int star = (int) ((event.getX() - getPaddingLeft()) / (size + mStarSpace)) + 1;
            // Clamping means a touch can never give a rate below 2, so 0 is reachable only through
            // setRate.
            star = Math.max(1, Math.min(STAR_COUNT, star));
            int rate = star * 2;
            // A drag reports each new star once, not every move.
            if (rate != mRate) {
                setRate(rate);
                if (mOnRateChangeListener != null) {
                    mOnRateChangeListener.onRateChange(rate);
                }
            }
            if (action == MotionEvent.ACTION_UP) {
                // Overriding onTouchEvent bypasses View's own click handling, so this runs any
                // click listener once per gesture.
                performClick();
            }
        }
        // Consuming every event keeps the move and up events of the gesture coming to this view.
        return true;
    }

    public interface OnRateChangeListener {
        /**
         * @param rate the new rate, an even number from 2 to 10
         */
        void onRateChange(int rate);
    }
}
