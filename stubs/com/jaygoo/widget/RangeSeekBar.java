// Replacement for the RangeSeekBar library's RangeSeekBar, written from this project's calls: a
// horizontal bar with two thumbs over the range 100..15000 (the project's layout gives no range). A
// drag moves the nearer thumb and reports onRangeChanged(..., true) between the start and stop
// callbacks; setProgress moves both and reports onRangeChanged(..., false). Each thumb's value is
// drawn above it in the indicator format.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;

/**
 * A two-thumb range picker.
 */
public class RangeSeekBar extends View {

    private static final float MIN = 100f;
    private static final float MAX = 15000f;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mThumbRadius;
    private float mLeftValue = MIN;
    private float mRightValue = MAX;
    private DecimalFormat mFormat = new DecimalFormat("0");
    private OnRangeChangedListener mListener;
    /** The thumb being dragged: 1 left, 2 right, 0 none. */
    private int mDragging;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    /**
     * Reads none of the library's layout attributes, so a range, colors or sizes set in XML have
     * no effect here, while the library applies them.
     */
    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mThumbRadius = 12 * density;
        mTrackPaint.setColor(Color.LTGRAY);
        mTrackPaint.setStrokeWidth(3 * density);
        mRangePaint.setColor(0xFF2196F3);
        mRangePaint.setStrokeWidth(3 * density);
        mThumbPaint.setColor(Color.WHITE);
        mTextPaint.setColor(0xFF333333);
        mTextPaint.setTextSize(12 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        mListener = listener;
    }

    /**
     * Sets the format of the values drawn above the thumbs (a DecimalFormat pattern).
     */
    public void setIndicatorTextDecimalFormat(String formatPattern) {
        mFormat = new DecimalFormat(formatPattern);
        invalidate();
    }

    /**
     * Moves both thumbs (kept inside the range, left not above right).
     */
    public void setProgress(float leftValue, float rightValue) {
        apply(leftValue, rightValue, false);
    }

    /**
     * The left and right thumb states, in that order.
     */
    public SeekBarState[] getRangeSeekBarState() {
        // Only value is filled in each state; the library also sets the indicator text and the
        // isMin and isMax flags, which stay at their defaults here.
        SeekBarState left = new SeekBarState();
        left.value = mLeftValue;
        SeekBarState right = new SeekBarState();
        right.value = mRightValue;
        return new SeekBarState[]{left, right};
    }

    private void apply(float leftValue, float rightValue, boolean fromUser) {
        float left = clamp(Math.min(leftValue, rightValue));
        float right = clamp(Math.max(leftValue, rightValue));
        mLeftValue = left;
        mRightValue = right;
        invalidate();
        if (mListener != null) {
            mListener.onRangeChanged(this, left, right, fromUser);
        }
    }

    private static float clamp(float value) {
        return Math.max(MIN, Math.min(MAX, value));
    }

    private float trackLeft() {
        return getPaddingLeft() + mThumbRadius;
    }

    private float trackWidth() {
        return Math.max(1, getWidth() - getPaddingRight() - mThumbRadius - trackLeft());
    }

    private float xOf(float value) {
        return trackLeft() + (value - MIN) / (MAX - MIN) * trackWidth();
    }

    private float valueAt(float x) {
        return clamp(MIN + (x - trackLeft()) / trackWidth() * (MAX - MIN));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (mThumbRadius * 2 + mTextPaint.getTextSize() * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() - getPaddingBottom() - mThumbRadius;
        float left = xOf(mLeftValue);
        float right = xOf(mRightValue);
        canvas.drawLine(trackLeft(), cy, trackLeft() + trackWidth(), cy, mTrackPaint);
        canvas.drawLine(left, cy, right, cy, mRangePaint);
        for (float x : new float[]{left, right}) {
            canvas.drawCircle(x, cy, mThumbRadius, mThumbPaint);
            canvas.drawCircle(x, cy, mThumbRadius, mTrackPaint);
        }
        float textY = cy - mThumbRadius - mTextPaint.getTextSize() / 2;
        canvas.drawText(mFormat.format(mLeftValue), left, textY, mTextPaint);
        canvas.drawText(mFormat.format(mRightValue), right, textY, mTextPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float value = valueAt(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                boolean nearerLeft = Math.abs(value - mLeftValue) < Math.abs(value - mRightValue)
                        || (mLeftValue == mRightValue && value < mLeftValue);
                mDragging = nearerLeft ? 1 : 2;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this, mDragging == 1);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging == 1) {
                    apply(Math.min(value, mRightValue), mRightValue, true);
                } else if (mDragging == 2) {
                    apply(mLeftValue, Math.max(value, mLeftValue), true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging != 0 && mListener != null) {
                    mListener.onStopTrackingTouch(this, mDragging == 1);
                }
                mDragging = 0;
                return true;
            default:
                return true;
        }
    }
}
