/*
 * A text field that shows a clear icon at its right edge while it holds text; tapping the icon
 * empties the field. A TextWatcher swaps the right compound drawable between full and zero bounds
 * on each change and reports to an optional listener whether the text is non-empty. onTouchEvent
 * treats an ACTION_UP in the icon's horizontal zone as a clear tap, and the setText(null) it does
 * then runs the watcher again, which hides the icon and reports false.
 */
package com.cyvilin.magpie.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.utils.StringUtils;

public class MyInputAccountView extends AppCompatEditText {

    /**
     * Optional; when null, text changes only update the icon.
     */
    private AfterTextChangedListener mAfterTextChangedListener;

    public MyInputAccountView(Context context) {
        super(context);
        init();
    }

    public MyInputAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public MyInputAccountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        // Also runs for programmatic changes, including the setText(null) done by the clear tap.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence characters, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence characters, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!StringUtils.isEmpty(editable.toString())) {
                    // setCompoundDrawables draws using the drawable's own bounds, which is why
                    // showDrawableRight sets them first.
                    Drawable clear = showDrawableRight(getContext());
                    MyInputAccountView.this.setCompoundDrawables(null, null, clear, null);
                    if (mAfterTextChangedListener != null) {
                        mAfterTextChangedListener.afterTextChanged(true);
                    }
                } else {
                    // Hidden by zero bounds rather than a null drawable. The right slot stays
                    // non-null; onTouchEvent ignores the tap zone while these bounds are empty.
                    Drawable clear = hideDrawableRight(getContext());
                    MyInputAccountView.this.setCompoundDrawables(null, null, clear, null);
                    if (mAfterTextChangedListener != null) {
                        mAfterTextChangedListener.afterTextChanged(false);
                    }
                }

            }
        });
    }


    public void setAfterTextChangedListener(AfterTextChangedListener afterTextChangedListener) {
        mAfterTextChangedListener = afterTextChangedListener;
    }

    /**
     * 展示右边的清除按钮
     */
    private Drawable showDrawableRight(Context context) {
        Drawable clear = context.getResources().getDrawable(R.mipmap.clear);
        // Bounds from the minimum size; without setBounds the icon would have empty bounds and not
        // be drawn.
        clear.setBounds(0, 0, clear.getMinimumWidth(), clear.getMinimumHeight());
        return clear;
    }

    /**
     * 隐藏右边的清除按钮
     */
    private Drawable hideDrawableRight(Context context) {
        Drawable holdPwd = context.getResources().getDrawable(R.mipmap.clear);
        holdPwd.setBounds(0, 0, 0, 0);
        return holdPwd;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right slot, in the order left, top, right, bottom; it stays null until
        // the first text change sets a drawable.
        Drawable pwdDrawable = getCompoundDrawables()[2];
        if (pwdDrawable == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Example: width 600, right padding 20 and icon intrinsic width 40 give a zone of
                // x greater than 540, so an ACTION_UP at x 560 clears the text and consumes the
                // event.
                if (!pwdDrawable.getBounds().isEmpty()
                        && event.getX() > getWidth() - getPaddingRight() - pwdDrawable.getIntrinsicWidth()) {
                    //点击时实现的功能
                    setText(null);
                    return true;
                }
                return super.onTouchEvent(event);

        }
        return super.onTouchEvent(event);
    }


    /**
     * b is true when the text is non-empty after the change.
     */
    public interface AfterTextChangedListener {
        void afterTextChanged(boolean b);
    }
}
