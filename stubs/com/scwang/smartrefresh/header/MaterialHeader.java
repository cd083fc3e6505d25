// Replacement for SmartRefreshLayout v1's MaterialHeader, written from this project's calls: a
// round spinner that SmartRefreshLayout shows at its top while the user pulls and while it refreshes.
// The layout turns it with the pull; there is no endless animation.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * A circle with a turning arc in the first colour of the scheme.
 */
public class MaterialHeader extends View {

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();

    public MaterialHeader(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        mCirclePaint.setColor(Color.WHITE);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(3 * density);
        mArcPaint.setColor(0xFF2196F3);
    }

    /**
     * Sets the spinner colour from colour resources; the first one is used.
     */
    public MaterialHeader setColorSchemeResources(int... colorRes) {
        if (colorRes.length > 0) {
            mArcPaint.setColor(ContextCompat.getColor(getContext(), colorRes[0]));
            invalidate();
        }
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mCirclePaint);
        float inset = radius / 2f;
        mArcRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(mArcRect, -90, 270, false, mArcPaint);
    }

}
