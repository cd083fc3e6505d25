/*
 * Draws group headers in a RecyclerView: getItemOffsets reserves a band above each item that
 * starts a group, and onDraw paints a grey strip in that band with the group's name. Both ask the
 * callback for group ids by adapter position, so the callback must answer for every position the
 * adapter holds.
 */
package com.cyvilin.magpie.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.utils.DensityUtil;

/**
 * Group headers for a list: above the first item of each group (an item whose group id differs
 * from the one before it) a band is left and the group name drawn in it.
 */
public class CustomItemDecoration extends RecyclerView.ItemDecoration {

    private final TitleDecorationCallback mCallback;
    private final Paint mBackgroundPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTitleHeight;
    private final int mTextLeft;

    public CustomItemDecoration(Context context, TitleDecorationCallback callback) {
        mCallback = callback;
        mTitleHeight = DensityUtil.dpToPx(context, 30);
        mTextLeft = DensityUtil.dpToPx(context, 15);
        mBackgroundPaint.setColor(0xFFF4F4F4);
        mTextPaint.setColor(0xFF646464);
        mTextPaint.setTextSize(DensityUtil.spToPx(context, 14));
    }

    private boolean isGroupFirst(int position) {
        // Ids are compared with equals, so getGroupId must not return null; position 0 always
        // starts a group.
        return position == 0 || !mCallback.getGroupId(position).equals(mCallback.getGroupId(position - 1));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views without an adapter position, such as ones being removed, get no band.
        if (position != RecyclerView.NO_POSITION && isGroupFirst(position)) {
            outRect.top = mTitleHeight;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !isGroupFirst(position)) {
                continue;
            }
            // The band sits directly above the child's top margin, inside the space getItemOffsets
            // reserved.
            int bottom = child.getTop() - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;
            int top = bottom - mTitleHeight;
            c.drawRect(left, top, right, bottom, mBackgroundPaint);
            // Centres the text vertically: ascent is negative, so with a 90 px band, ascent -39
            // and descent 10 the baseline is top + (90 + 39 - 10) / 2 = top + 59.5.
            float baseline = top + (mTitleHeight - metrics.ascent - metrics.descent) / 2;
            c.drawText(mCallback.getGroupName(position), left + mTextLeft, baseline, mTextPaint);
        }
    }

    /**
     * Tells the decoration which group each adapter position belongs to.
     */
    public interface TitleDecorationCallback {
        /**
         * Consecutive items with equal ids share one header.
         */
        String getGroupId(int position);

        String getGroupName(int position);
    }
}
