/*
 * Draws a digit entry as PASSWORD_LENGTH boxes in a row. The constructor limits input to
 * PASSWORD_LENGTH number characters and hides the cursor and the default background. onDraw then
 * paints one outlined box per position and a dot for each character already entered, counted
 * through getPasswordString. onDraw never calls the superclass, so the characters themselves never
 * reach the screen.
 */
package com.cyvilin.magpie.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.cyvilin.magpie.utils.DensityUtil;

/**
 * 密码输入框: a digit field drawn as PASSWORD_LENGTH boxes in a row, each entered digit shown
 * as a dot in its box. The digits themselves are never drawn.
 */
public class PasswordInputView extends AppCompatEditText {

    /**
     * Sets both the number of boxes drawn and the cap the length filter puts on input, so the two
     * always agree.
     */
    private static final int PASSWORD_LENGTH = 6;

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PasswordInputView(Context context) {
        this(context, null);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        setCursorVisible(false);
        setBackground(null);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(DensityUtil.dpToPx(context, 1));
        mBorderPaint.setColor(0xFFDCDCDC);
        mDotPaint.setColor(0xFF333333);
    }

    /**
     * @return the digits entered so far
     */
    public String getPasswordString() {
        // A null text counts as empty, so onDraw then draws boxes with no dots.
        return getText() == null ? "" : getText().toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets everything by half the stroke so the outer border lines stay inside the view. For
        // example, a 600px width with a 2px stroke gives half 1 and boxWidth (600 - 2) / 6, about
        // 99.67.
        float half = mBorderPaint.getStrokeWidth() / 2;
        float boxWidth = (getWidth() - 2 * half) / PASSWORD_LENGTH;
        float height = getHeight();
        int length = getPasswordString().length();
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            float left = half + i * boxWidth;
            canvas.drawRect(left, half, left + boxWidth, height - half, mBorderPaint);
            if (i < length) {
                // The dot radius is an eighth of the smaller box side, so a 100 by 80 box gets a
                // radius of 10.
                canvas.drawCircle(left + boxWidth / 2, height / 2, Math.min(boxWidth, height) / 8, mDotPaint);
            }
        }
    }
}
