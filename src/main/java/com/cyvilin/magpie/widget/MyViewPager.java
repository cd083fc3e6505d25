/*
 * A ViewPager that takes a gesture only once it is clearly horizontal. dispatchTouchEvent saves
 * the ACTION_DOWN position, and on each move compares how far the pointer has gone horizontally
 * and vertically. The first mostly horizontal move sets a lock, and later moves then stop the
 * parent from intercepting; vertical moves before the lock return false without reaching the
 * pager.
 */
package com.cyvilin.magpie.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MyViewPager extends ViewPager {

    private float xDown;
    private float yDown;
    private float xMove;
    private float yMove;
    /**
     * Set on the first horizontal move and held until UP or CANCEL.
     */
    private boolean viewpagerScroll = false;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            xDown = ev.getRawX();
            yDown = ev.getRawY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            xMove = ev.getRawX();
            yMove = ev.getRawY();
            if (viewpagerScroll) {
                // Keeps the parent from stealing the rest of a horizontal swipe once the lock is
                // set.
                getParent().requestDisallowInterceptTouchEvent(true);
                return super.dispatchTouchEvent(ev);
            }
            // Example: down at (100,100) and a move to (130,110) give a vertical of 10 and a
            // horizontal of 30, so the lock is set; equal distances count as vertical.
            if (Math.abs(yMove - yDown) < Math.abs(xMove - xDown)) {
                viewpagerScroll = true;
            } else {
                // Returns false without calling super, so this move event is not passed to the
                // pager.
                return false;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // The lock is cleared on UP or CANCEL, so the next gesture is decided afresh.
            viewpagerScroll = false;
        }

        return super.dispatchTouchEvent(ev);
    }

}
