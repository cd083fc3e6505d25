// Replacement for the RangeSeekBar library's OnRangeChangedListener, written from this project's
// calls.
package com.jaygoo.widget;

/**
 * Told of value changes and of the start and end of a drag.
 */
public interface OnRangeChangedListener {

    /**
     * The values changed; isFromUser is true for a drag, false for setProgress.
     */
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
