package com.cyvilin.magpie.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.utils.DensityUtil;

/**
 * Seek bar with two thumbs choosing a range between the values given to setRangeValues. Values
 * set from code are clamped into that range and never reported (listeners may set values while
 * being called); a drag reports the new range when the thumb is released, or on every move after
 * setNotifyWhileDragging(true).
 *
 * @param <T> number type of the values (the callers use Integer)
 */
public class RangeSeekBar<T extends Number> extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mActiveColor;
    private final float mThumbRadius;
    private final float mLineHeight;

    private T mAbsoluteMin;
    private T mAbsoluteMax;
    /**
     * Selected ends as fractions of the range, 0 to 1, min never above max.
     */
    private double mNormalizedMin = 0d;
    private double mNormalizedMax = 1d;

    private boolean mNotifyWhileDragging;
    private OnRangeSeekBarChangeListener<T> mListener;
    /**
     * The thumb being dragged: 1 min, 2 max, 0 none.
     */
    private int mPressedThumb;

    public RangeSeekBar(Context context) {
        super(context);
        mActiveColor = ContextCompat.getColor(context, R.color.xiangyu_theme_color);
        mThumbRadius = DensityUtil.dpToPx(context, 12);
        mLineHeight = DensityUtil.dpToPx(context, 3);
    }

    /**
     * Sets the range and selects all of it.
     */
    public void setRangeValues(T min, T max) {
        mAbsoluteMin = min;
        mAbsoluteMax = max;
        resetSelectedValues();
    }

    /**
     * Selects the whole range again.
     */
    public void resetSelectedValues() {
        mNormalizedMin = 0d;
        mNormalizedMax = 1d;
        invalidate();
    }

    /**
     * A min above the selected max takes the max along, so setting min then max from any
     * earlier state gives exactly the two values.
     */
    public void setSelectedMinValue(T value) {
        mNormalizedMin = normalize(value);
        mNormalizedMax = Math.max(mNormalizedMax, mNormalizedMin);
        invalidate();
    }

    /**
     * A max below the selected min takes the min along.
     */
    public void setSelectedMaxValue(T value) {
        mNormalizedMax = normalize(value);
        mNormalizedMin = Math.min(mNormalizedMin, mNormalizedMax);
        invalidate();
    }

    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        mNotifyWhileDragging = notifyWhileDragging;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        mListener = listener;
    }

    private double normalize(T value) {
        double min = mAbsoluteMin.doubleValue();
        double max = mAbsoluteMax.doubleValue();
        if (max == min) {
            return 0d;
        }
        return Math.max(0d, Math.min(1d, (value.doubleValue() - min) / (max - min)));
    }

    @SuppressWarnings("unchecked")
    private T toValue(double normalized) {
        double value = mAbsoluteMin.doubleValue() + normalized * (mAbsoluteMax.doubleValue() - mAbsoluteMin.doubleValue());
        Number number;
        if (mAbsoluteMin instanceof Integer) {
            number = (int) Math.round(value);
        } else if (mAbsoluteMin instanceof Long) {
            number = Math.round(value);
        } else if (mAbsoluteMin instanceof Float) {
            number = (float) value;
        } else {
            number = value;
        }
        return (T) number;
    }

    private float lineLeft() {
        return getPaddingLeft() + mThumbRadius;
    }

    private float lineWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight() - 2 * mThumbRadius;
    }

    private float toScreenX(double normalized) {
        return (float) (lineLeft() + normalized * lineWidth());
    }

    private double toNormalized(float x) {
        float width = lineWidth();
        if (width <= 0) {
            return 0d;
        }
        return Math.max(0d, Math.min(1d, (x - lineLeft()) / width));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = DensityUtil.dpToPx(getContext(), 200);
        int height = (int) (2 * mThumbRadius) + getPaddingTop() + getPaddingBottom() + DensityUtil.dpToPx(getContext(), 4);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float minX = toScreenX(mNormalizedMin);
        float maxX = toScreenX(mNormalizedMax);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xFFDCDCDC);
        canvas.drawRect(lineLeft(), centerY - mLineHeight / 2, lineLeft() + lineWidth(), centerY + mLineHeight / 2, mPaint);
        mPaint.setColor(mActiveColor);
        canvas.drawRect(minX, centerY - mLineHeight / 2, maxX, centerY + mLineHeight / 2, mPaint);
        drawThumb(canvas, minX, centerY);
        drawThumb(canvas, maxX, centerY);
    }

    private void drawThumb(Canvas canvas, float x, float y) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xFFFFFFFF);
        canvas.drawCircle(x, y, mThumbRadius, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mLineHeight / 2);
        mPaint.setColor(mActiveColor);
        canvas.drawCircle(x, y, mThumbRadius - mLineHeight / 4, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mAbsoluteMin == null) {
            return false;
        }
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPressedThumb = pickThumb(x);
                if (mPressedThumb == 0) {
                    return false;
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                moveThumb(x);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPressedThumb != 0) {
                    moveThumb(x);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mPressedThumb != 0) {
                    moveThumb(x);
                    mPressedThumb = 0;
                    notifyChanged();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mPressedThumb = 0;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * The thumb under x, the nearer one when both are; 0 when x is on neither.
     */
    private int pickThumb(float x) {
        float minDistance = Math.abs(x - toScreenX(mNormalizedMin));
        float maxDistance = Math.abs(x - toScreenX(mNormalizedMax));
        float touchRadius = mThumbRadius * 2;
        if (minDistance > touchRadius && maxDistance > touchRadius) {
            return 0;
        }
        // When the thumbs overlap at the right end only the min thumb can still move.
        if (minDistance < maxDistance || (minDistance == maxDistance && mNormalizedMax >= 1d)) {
            return 1;
        }
        return 2;
    }

    private void moveThumb(float x) {
        double normalized = toNormalized(x);
        if (mPressedThumb == 1) {
            mNormalizedMin = Math.min(normalized, mNormalizedMax);
        } else {
            mNormalizedMax = Math.max(normalized, mNormalizedMin);
        }
        invalidate();
        if (mNotifyWhileDragging) {
            notifyChanged();
        }
    }

    private void notifyChanged() {
        if (mListener != null) {
            mListener.onRangeSeekBarValuesChanged(this, toValue(mNormalizedMin), toValue(mNormalizedMax));
        }
    }

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }
}
