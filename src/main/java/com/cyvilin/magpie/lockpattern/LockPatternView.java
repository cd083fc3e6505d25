/*
 * Draws a square 3x3 dot grid and turns a touch stroke into an ordered list of Cells: onTouchEvent
 * feeds each touch point to handleMove, hitCell maps the point to a dot, and addCell appends that
 * dot while marking it in mChecked so no dot repeats. The listener hears onPatternStart at the
 * first dot hit and onPatternComplete with a copy of the list when the finger lifts. The caller
 * then judges the pattern, may switch to ERROR with setPattern, and schedules clearing with
 * postClearPatternRunnable. onDraw reads the same list, flags, mode and finger position that the
 * touch code writes.
 */
package com.cyvilin.magpie.lockpattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.cyvilin.magpie.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 手势密码九宫格. The user draws through the 3x3 dots; each dot joins the pattern once, in the
 * order reached, and a dot passed over between two chosen dots joins too. The drawn pattern stays
 * on screen after the finger lifts, until the next stroke or a posted clear.
 */
public class LockPatternView extends View {

    /**
     * Grid side in dots; the cell size, the index math, both arrays and the range checks in
     * hitCell all follow from it.
     */
    private static final int SIZE = 3;

    /**
     * One dot of the grid. There is a single Cell per position, so patterns compare by list
     * equality.
     */
    public static final class Cell {
        /**
         * Filled once by the static block; of() with a row or column outside 0 to 2 would throw
         * ArrayIndexOutOfBoundsException, and the callers here only pass values already
         * range-checked or lying between two valid dots.
         */
        private static final Cell[][] CELLS = new Cell[SIZE][SIZE];

        static {
            for (int row = 0; row < SIZE; row++) {
                for (int column = 0; column < SIZE; column++) {
                    CELLS[row][column] = new Cell(row, column);
                }
            }
        }

        private final int row;
        private final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        static Cell of(int row, int column) {
            return CELLS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        /**
         * @return 0 to 8, row by row from the top left
         */
        public int getIndex() {
            // For example, row 2, column 1 gives 2 * 3 + 1 = 7.
            return row * SIZE + column;
        }
    }

    public enum DisplayMode {
        DEFAULT, ERROR
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternComplete(List<Cell> pattern);
    }

    /**
     * Dots in the order they joined; mChecked marks the same dots by position, and the two are
     * kept in step because every add sets the flag and clearPattern resets both.
     */
    private final List<Cell> mPattern = new ArrayList<>();
    private final boolean[][] mChecked = new boolean[SIZE][SIZE];
    private DisplayMode mDisplayMode = DisplayMode.DEFAULT;
    private OnPatternListener mOnPatternListener;
    /**
     * True from the first dot hit until up or cancel; a stroke that never touches a dot leaves it
     * false, so nothing is reported for it.
     */
    private boolean mInProgress;
    /**
     * Last finger position, used by onDraw for the line from the last dot to the finger.
     */
    private float mTouchX;
    private float mTouchY;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mNormalColor;
    private final int mSelectedColor;
    private final int mErrorColor;

    /**
     * A single Runnable instance, so removeCallbacks can find and drop a clear that is still
     * pending.
     */
    private final Runnable mClearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            clearPattern();
        }
    };

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mNormalColor = ContextCompat.getColor(context, R.color.gray_C8C8C8);
        mSelectedColor = ContextCompat.getColor(context, R.color.xiangyu_theme_color);
        mErrorColor = ContextCompat.getColor(context, R.color.red_D0021B);
    }

    public void setOnPatternListener(OnPatternListener onPatternListener) {
        mOnPatternListener = onPatternListener;
    }

    /**
     * Shows the current pattern in the given mode (ERROR draws it red).
     */
    public void setPattern(DisplayMode displayMode) {
        mDisplayMode = displayMode;
        invalidate();
    }

    /**
     * Clears the pattern after the given delay in milliseconds.
     */
    public void postClearPatternRunnable(int delayMillis) {
        // Dropping any pending clear first means only the latest delay counts.
        removeCallbacks(mClearPatternRunnable);
        postDelayed(mClearPatternRunnable, delayMillis);
    }

    public void removePostClearPatternRunnable() {
        removeCallbacks(mClearPatternRunnable);
    }

    /**
     * The mode is reset too, so the red of an error does not carry over to the next stroke.
     */
    private void clearPattern() {
        mPattern.clear();
        for (boolean[] row : mChecked) {
            Arrays.fill(row, false);
        }
        mDisplayMode = DisplayMode.DEFAULT;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A square of the smaller side; when one side measures 0 the larger is used, e.g. 900 by 0
        // gives 900 by 900.
        int side = Math.min(getMeasuredWidth(), getMeasuredHeight());
        if (side == 0) {
            side = Math.max(getMeasuredWidth(), getMeasuredHeight());
        }
        setMeasuredDimension(side, side);
    }

    /**
     * Content width and height less padding, smaller of the two, split in three; 900 px with no
     * padding gives 300 px per cell.
     */
    private float cellSize() {
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / (float) SIZE;
    }

    private float centerX(int column) {
        return getPaddingLeft() + (column + 0.5f) * cellSize();
    }

    private float centerY(int row) {
        return getPaddingTop() + (row + 0.5f) * cellSize();
    }

    /**
     * @return the dot under the point, or null; a dot counts within 40% of a cell from its centre
     */
    private Cell hitCell(float x, float y) {
        float size = cellSize();
        if (size <= 0) {
            return null;
        }
        // The cast truncates toward zero, so a point just left of or above the grid still gives
        // index 0; the check below catches that case by comparing against the padding.
        int column = (int) ((x - getPaddingLeft()) / size);
        int row = (int) ((y - getPaddingTop()) / size);
        if (x < getPaddingLeft() || y < getPaddingTop() || row >= SIZE || column >= SIZE) {
            return null;
        }
        float dx = x - centerX(column);
        float dy = y - centerY(row);
        float radius = size * 0.4f;
        // With 300 px cells the hit radius is 120 px: the point (150, 450) is the centre of row 1,
        // column 0 and hits, while (20, 20) lies 130 px off in both axes of row 0, column 0 (33800
        // > 14400) and misses.
        return dx * dx + dy * dy <= radius * radius ? Cell.of(row, column) : null;
    }

    private void addCell(Cell cell) {
        if (!mPattern.isEmpty()) {
            // A dot lying exactly between the last one and this one is passed over and joins.
            Cell last = mPattern.get(mPattern.size() - 1);
            int dRow = cell.row - last.row;
            int dColumn = cell.column - last.column;
            // Java's % keeps the sign, so -2 % 2 is 0 and reverse moves work as well: (0,0) to
            // (0,2) adds (0,1), (2,2) to (0,0) adds (1,1), and (0,0) to (1,2) adds nothing because
            // the row step is odd.
            if (dRow % 2 == 0 && dColumn % 2 == 0) {
                Cell middle = Cell.of(last.row + dRow / 2, last.column + dColumn / 2);
                // A middle dot already in the pattern is skipped, so each dot still appears once.
                if (!mChecked[middle.row][middle.column]) {
                    mChecked[middle.row][middle.column] = true;
                    mPattern.add(middle);
                }
            }
        }
        mChecked[cell.row][cell.column] = true;
        mPattern.add(cell);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new stroke cancels a pending clear so it cannot wipe the pattern being drawn.
                removePostClearPatternRunnable();
                mInProgress = false;
                clearPattern();
                mTouchX = x;
                mTouchY = y;
                // The touch-down point may itself land on a dot and start the pattern.
                handleMove(x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Points batched since the last event are checked one by one, so a fast swipe
                // across a dot between two events still picks it up.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    handleMove(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                handleMove(x, y);
                mTouchX = x;
                mTouchY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // The pattern is not cleared on lift, so it stays on screen; the listener gets a
                // copy it can keep after the next clear.
                if (mInProgress) {
                    mInProgress = false;
                    invalidate();
                    if (mOnPatternListener != null) {
                        mOnPatternListener.onPatternComplete(new ArrayList<>(mPattern));
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled stroke is dropped without any callback to the listener.
                if (mInProgress) {
                    mInProgress = false;
                    clearPattern();
                }
                return true;
            default:
                // Other actions, such as a second finger, are not handled here.
                return false;
        }
    }

    private void handleMove(float x, float y) {
        Cell cell = hitCell(x, y);
        // Dots already in the pattern are ignored, so passing back over one adds nothing.
        if (cell == null || mChecked[cell.row][cell.column]) {
            return;
        }
        if (!mInProgress) {
            mInProgress = true;
            if (mOnPatternListener != null) {
                mOnPatternListener.onPatternStart();
            }
        }
        addCell(cell);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = cellSize();
        if (size <= 0) {
            return;
        }
        int activeColor = mDisplayMode == DisplayMode.ERROR ? mErrorColor : mSelectedColor;

        // The path through the chosen dots, and on to the finger while drawing.
        if (!mPattern.isEmpty()) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(size * 0.04f);
            mPaint.setColor(activeColor);
            Cell previous = null;
            for (Cell cell : mPattern) {
                if (previous != null) {
                    canvas.drawLine(centerX(previous.column), centerY(previous.row),
                            centerX(cell.column), centerY(cell.row), mPaint);
                }
                previous = cell;
            }
            // previous is not null here because the list is non-empty.
            if (mInProgress) {
                canvas.drawLine(centerX(previous.column), centerY(previous.row), mTouchX, mTouchY, mPaint);
            }
        }

        // Each dot is a ring of 0.3 cell radius and a filled centre that grows from 0.06 to 0.1
        // cell once chosen; with 300 px cells that is a 90 px ring and an 18 or 30 px centre.
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                boolean checked = mChecked[row][column];
                float cx = centerX(column);
                float cy = centerY(row);
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(size * 0.02f);
                mPaint.setColor(checked ? activeColor : mNormalColor);
                canvas.drawCircle(cx, cy, size * 0.3f, mPaint);
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(cx, cy, size * (checked ? 0.1f : 0.06f), mPaint);
            }
        }
    }
}
