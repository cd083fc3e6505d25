/*
 * An item decoration that reserves 1 dp below every RecyclerView child and paints a light grey bar
 * in that gap. getItemOffsets makes the space and onDraw fills it. Both convert 1 dp with the
 * application context, so the bar exactly covers the reserved gap.
 */
package com.cyvilin.magpie.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.application.MyApplication;
import com.cyvilin.magpie.utils.DensityUtil;

public class HomeRecycleViewDivider extends RecyclerView.ItemDecoration{
    private Paint mPaint;

    /**
     * Creates a divider {@link RecyclerView.ItemDecoration} that draws a 1dp line below each item.
     */
    public HomeRecycleViewDivider() {
        mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#F4F4F4"));
        mPaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        // Only the children attached right now are walked. Each bar starts at its child's bottom
        // and spans the parent's width inside its horizontal padding.
        int childCount = parent.getChildCount();
        Rect dividerRect = new Rect();
        dividerRect.left = parent.getPaddingLeft();
        dividerRect.right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < childCount; ++i) {
            View child = parent.getChildAt(i);
            dividerRect.top = child.getBottom();
            dividerRect.bottom =
                    dividerRect.top + DensityUtil.dpToPx(MyApplication.getContext(),1);
            c.drawRect(dividerRect, mPaint);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Uses += so the 1 dp is added on top of any bottom offset already in outRect.
        outRect.bottom += DensityUtil.dpToPx(MyApplication.getContext(),1);
    }
}
