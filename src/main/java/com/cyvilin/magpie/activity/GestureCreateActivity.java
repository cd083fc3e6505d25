/*
 * Runs a two-step gesture setup: the first completed pattern of at least six cells is kept, and
 * the next pattern must match it exactly. A match turns the pattern into a password string and
 * posts it to the server as request 167. A non-empty reply stores the same string locally and
 * opens the smart-lock detail screen. The pattern listener picks the state, updateStatus applies
 * that state's text, colour and display mode, and mPwd carries the password from the request to
 * the reply.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.lockpattern.LockPatternUtil;
import com.cyvilin.magpie.lockpattern.LockPatternView;
import com.cyvilin.magpie.utils.AccountUtils;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class GestureCreateActivity extends BaseActivity {

    private TitleBar mTitleBar;
    private TextView mTvCreateGesture;
    private LockPatternView mLockPatternView;
    /**
     * Null until a first valid pattern is accepted. Once set it is never cleared here, so every
     * later drawing is treated as a confirmation attempt.
     */
    private List<LockPatternView.Cell> mChosenPattern = null;
    /**
     * Set just before the save request and read again when the reply arrives, so the password
     * stored locally is the one that was sent.
     */
    private String mPwd;


    @Override
    protected int getContentView() {
        return R.layout.activity_gesture_create;
    }

    @Override
    protected void initTitleBar() {
        mTitleBar = findViewById(R.id.container);
        mTitleBar.setLeftBackground(R.mipmap.back);
        mTitleBar.setTitle(R.string.set_gesture);
        mTitleBar.setTitleSize(17.0F);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        mTvCreateGesture = findViewById(R.id.tv_create_gesture);
        mLockPatternView = findViewById(R.id.lockPatternView);
        // Without this listener no drawing reaches onPatternComplete and the setup cannot move
        // past its first step.
        mLockPatternView.setOnPatternListener(patternListener);
    }

    private LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {
        @Override
        public void onPatternStart() {
            // Cancels any clear still pending from a failed confirmation, so it cannot fire while
            // the new drawing is being made.
            mLockPatternView.removePostClearPatternRunnable();
            mLockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
        }

        @Override
        public void onPatternComplete(List<LockPatternView.Cell> pattern) {
            // Branches by phase and length. A 4-cell first drawing gives LESSERROR and nothing is
            // kept, while a 6-cell one becomes the reference. After that, a drawing matches only
            // if List.equals finds the same cells in the same order.
            if (mChosenPattern == null && pattern.size() >= 6) {
                // Copies the cells into a new list so the stored reference is not the same list
                // object the view passed in.
                mChosenPattern = new ArrayList<>(pattern);
                updateStatus(Status.CORRECT, pattern);
            } else if (mChosenPattern == null && pattern.size() < 6) {
                updateStatus(Status.LESSERROR, pattern);
            } else if (mChosenPattern != null) {
                if (mChosenPattern.equals(pattern)) {
                    updateStatus(Status.CONFIRMCORRECT, pattern);
                } else {
                    updateStatus(Status.CONFIRMERROR, pattern);
                }
            }
        }
    };

    /**
     * Text and colour come from the status's resources. The switch then sets the display:
     * CONFIRMERROR shows error mode and schedules a clear with a 600 delay, and CONFIRMCORRECT
     * starts the save before resetting the display.
     */
    private void updateStatus(Status status, List<LockPatternView.Cell> pattern) {
        mTvCreateGesture.setTextColor(getResources().getColor(status.colorId));
        mTvCreateGesture.setText(status.strId);
        switch (status) {
            case DEFAULT:
                mLockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case CORRECT:
                mLockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                // Once the first pattern is accepted, the title switches to the confirmation
                // prompt for the second drawing.
                mTitleBar.setTitle(R.string.confirm_gesture);
                break;
            case LESSERROR:
                mLockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case CONFIRMERROR:
                mLockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
                mLockPatternView.postClearPatternRunnable(600);
                break;
            case CONFIRMCORRECT:
                saveChosenPattern(pattern);
                mLockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            default:
                break;
        }
    }


    /**
     * Each state pairs a message string resource with a text colour resource. Only LESSERROR and
     * CONFIRMERROR use the red colour.
     */
    private enum Status {
        DEFAULT(R.string.create_gesture_default, R.color.text_646464),
        CORRECT(R.string.create_gesture_correct, R.color.text_646464),
        LESSERROR(R.string.create_gesture_less_error, R.color.red_D0021B),
        CONFIRMERROR(R.string.create_gesture_confirm_error, R.color.red_D0021B),
        CONFIRMCORRECT(R.string.create_gesture_confirm_correct, R.color.text_646464);

        private Status(int strId, int colorId) {
            this.strId = strId;
            this.colorId = colorId;
        }

        private int strId;
        private int colorId;
    }


    private void setLockPatternSuccess() {
        UIHelper.showSmartLockDetail(mContext);
        finish();
    }


    //如果确认手势正确则保存密码
    private void saveChosenPattern(List<LockPatternView.Cell> pattern) {
        // LockPatternUtil does the conversion. The resulting string goes both into the request
        // body and into mPwd.
        mPwd = LockPatternUtil.getGesturePwdStr(pattern);
        String json = GsonUtils.toJsonString(HttpParams.getSetGesturePwdParam(mPwd));
        String url = StringUtils.getTokenUrl("/mobileAPI/v4_0/appSmartLockInfo/lock/saveGesture");
        // Id 167 is what routes the reply to handData through onSuccess.
        requestServerPostJson(true, url, 167, json);
    }

    @Override
    protected void onSuccess(String result, int id) {
        super.onSuccess(result, id);

        if (id == 167) {
            handData(result);
        }
    }


    /**
     * An empty reply returns early, leaving the password unsaved locally and the screen open.
     * Otherwise the reply text is shown as a toast before the password is saved and the screen
     * closes.
     */
    private void handData(String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }


        ToastUtil.showToast(mContext, result);
        //保存密码
        AccountUtils.setGestureSmartPwd(mPwd);
        setLockPatternSuccess();
    }


    /**
     * Starts the screen with no extras; the setup reads nothing from the intent.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, GestureCreateActivity.class);
        context.startActivity(intent);
    }
}
