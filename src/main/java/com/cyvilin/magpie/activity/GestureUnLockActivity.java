/*
 * Checks a drawn gesture against the password string that AccountUtils returns when the view is
 * built. Each completed pattern goes to LockPatternUtil.checkPattern. A match opens the smart-lock
 * detail screen and closes this one; a mismatch shows error mode and schedules a clear. A
 * forgot-gesture link opens a reset screen for a result, and that screen returning result 67 for
 * request 66 also closes this one.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.lockpattern.LockPatternUtil;
import com.cyvilin.magpie.lockpattern.LockPatternView;
import com.cyvilin.magpie.utils.AccountUtils;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.TitleBar;

import java.util.List;

public class GestureUnLockActivity extends BaseActivity {

    private TextView mTvForgetGesture;
    private LockPatternView mLockPatternView;
    /**
     * Loaded once in initView and not reloaded afterwards, so a password changed while this screen
     * is open is not picked up.
     */
    private String mGesturePassword;
    private TextView mTvMessage;


    @Override
    protected int getContentView() {
        return R.layout.activity_unlock;
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.container);
        titleBar.setLeftBackground(R.mipmap.back);
        titleBar.setTitle(R.string.smart_unlock);
        titleBar.setTitleSize(17.0F);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void initView() {
        mLockPatternView = (LockPatternView) findViewById(R.id.lockPatternView);
        mTvForgetGesture = (TextView) findViewById(R.id.tv_forgetGesture);
        mTvMessage = (TextView) findViewById(R.id.tv_message);
        mLockPatternView.setOnPatternListener(patternListener);

        // Read before any drawing can complete, so the first check already compares against this
        // value.
        mGesturePassword = AccountUtils.getGestureSmartPwd();
        // Puts the default message, colour and display mode in place before the first drawing.
        updateStatus(Status.DEFAULT);

    }

    private LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {

        @Override
        public void onPatternStart() {
            // Cancels a clear still pending from a wrong attempt, so it cannot fire during the new
            // drawing.
            mLockPatternView.removePostClearPatternRunnable();
        }

        @Override
        public void onPatternComplete(List<LockPatternView.Cell> pattern) {

            // A null pattern is ignored and leaves the status unchanged.
            if (pattern != null) {
                if (LockPatternUtil.checkPattern(pattern, mGesturePassword)) {
                    updateStatus(Status.CORRECT);
                } else {
                    updateStatus(Status.ERROR);
                }
            }
        }
    };


    private void forgetPassword() {
        // Request code 66 is the value onActivityResult checks for.
        UIHelper.showResetGesturePassword(GestureUnLockActivity.this, 66);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTvForgetGesture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgetPassword();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the pair 66 and 67 closes this screen; any other result goes to the base class.
        if (66 == requestCode
                && 67 == resultCode) {
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void updateStatus(Status status) {
        mTvMessage.setText(status.strId);
        mTvMessage.setTextColor(getResources().getColor(status.colorId));
        switch (status) {
            case DEFAULT:
                mLockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case ERROR:
                mLockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
                // The wrong pattern stays in error mode until the delayed clear with 600 runs,
                // unless a new drawing cancels it first.
                mLockPatternView.postClearPatternRunnable(600);
                break;
            case CORRECT:
                mLockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                // A match goes straight to the detail screen and closes the unlock screen.
                loginGestureSuccess();
                break;
            default:
                break;
        }

    }

    private void loginGestureSuccess() {
        UIHelper.showSmartLockDetail(mContext);
        finish();
    }


    /**
     * Pairs a message and colour resource with each state; only ERROR uses red.
     */
    private enum Status {
        DEFAULT(R.string.gesture_default, R.color.text_646464),
        ERROR(R.string.gesture_error, R.color.red_D0021B),
        CORRECT(R.string.gesture_correct, R.color.text_646464);

        private Status(int strId, int colorId) {
            this.strId = strId;
            this.colorId = colorId;
        }

        private int strId;
        private int colorId;
    }


    public static void actionStart(Context context) {
        Intent intent = new Intent(context, GestureUnLockActivity.class);
        context.startActivity(intent);
    }

}
