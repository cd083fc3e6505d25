// Replacement for the RangeSeekBar library's SeekBarState, written from this project's calls: the
// value of one thumb as returned by RangeSeekBar.getRangeSeekBarState().
package com.jaygoo.widget;

/**
 * The state of one thumb.
 */
public class SeekBarState {
    /** The thumb's value. */
    public float value;
}
