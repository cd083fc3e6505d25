/*
 * A password field whose right icon switches between masked and visible text. After each text
 * change a TextWatcher either shows the icon that matches the current mode or hides it with zero
 * bounds once the field is empty, and it tells an optional listener whether text is present. An
 * ACTION_UP in the icon's horizontal zone calls showPassword, which switches the transformation
 * method and then redraws the icon through showPwdImage, the same path the watcher uses.
 */
package com.cyvilin.magpie.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.utils.StringUtils;

public class MyInputPasswordView extends AppCompatEditText {

    /**
     * Optional; when null, text changes only update the icon.
     */
    private AfterTextChangedListener mAfterTextChangedListener;

    public MyInputPasswordView(Context context) {
        super(context);
        init();
    }

    public MyInputPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public MyInputPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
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
                    // The icon is chosen from the current transformation method, so the right one
                    // comes back after the field has been emptied and refilled.
                    showPwdImage();
                    if (mAfterTextChangedListener != null) {
                        mAfterTextChangedListener.afterTextChanged(true);
                    }
                } else {
                    // The zero-bounds drawable stays in the right slot, so
                    // getCompoundDrawables()[2] is non-null from then on.
                    Drawable clear = hideDrawableRight(getContext());
                    MyInputPasswordView.this.setCompoundDrawables(null, null, clear, null);
                    if (mAfterTextChangedListener != null) {
                        mAfterTextChangedListener.afterTextChanged(false);
                    }
                }

            }
        });
    }

    private void showPwdImage() {
        // While the text is masked the pwd_hide icon shows; while it is visible the pwd_show icon
        // shows.
        Drawable right = isHidePassword() ? hideDrawableRightPwd(getContext()) : showDrawableRightPwd(getContext());
        MyInputPasswordView.this.setCompoundDrawables(null, null, right, null);
    }

    public void setAfterTextChangedListener(AfterTextChangedListener afterTextChangedListener) {
        mAfterTextChangedListener = afterTextChangedListener;
    }

    /**
     * 展示右边的密码显示按钮
     */
    private Drawable showDrawableRightPwd(Context context) {
        Drawable showPwd = context.getResources().getDrawable(R.mipmap.pwd_show);
        // Bounds must be set because setCompoundDrawables draws using the drawable's own bounds.
        showPwd.setBounds(0, 0, showPwd.getMinimumWidth(), showPwd.getMinimumHeight());
        return showPwd;
    }

    /**
     * 展示右边的密码隐藏按钮
     */
    private Drawable hideDrawableRightPwd(Context context) {
        Drawable hidePwd = context.getResources().getDrawable(R.mipmap.pwd_hide);
        hidePwd.setBounds(0, 0, hidePwd.getMinimumWidth(), hidePwd.getMinimumHeight());

        return hidePwd;
    }

    /**
     * 隐藏右边的密码按钮
     */
    private Drawable hideDrawableRight(Context context) {
        Drawable holdPwd = context.getResources().getDrawable(R.mipmap.pwd_hide);
        holdPwd.setBounds(0, 0, 0, 0);
        return holdPwd;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right slot, which stays null until the first text change sets a drawable.
        Drawable pwdDrawable = getCompoundDrawables()[2];
        if (pwdDrawable == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Example: width 500, right padding 16 and icon intrinsic width 48 mean an
                // ACTION_UP at x greater than 436 toggles visibility and consumes the event.
                if (event.getX() > getWidth() - getPaddingRight() - pwdDrawable.getIntrinsicWidth()) {
                    //点击时实现的功能
                    showPassword();
                    return true;
                }
                return super.onTouchEvent(event);

        }
        return super.onTouchEvent(event);
    }

    // 显示/隐藏密码
    private void showPassword() {
        // PasswordTransformationMethod means masked; HideReturnsTransformationMethod shows the
        // characters.
        boolean isHidePassword = getTransformationMethod() instanceof PasswordTransformationMethod;
        if (isHidePassword) {
            //显示密码
            setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            //隐藏密码
            setTransformationMethod(PasswordTransformationMethod.getInstance());

        }
        // Run after the switch so the icon reflects the new mode.
        showPwdImage();
    }

    private boolean isHidePassword() {
        return getTransformationMethod() instanceof PasswordTransformationMethod;
    }

    /**
     * b is true when the text is non-empty after the change.
     */
    public interface AfterTextChangedListener {
        void afterTextChanged(boolean b);
    }
}
