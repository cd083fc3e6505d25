/*
 * A three-step progress timeline whose step images, texts and connector lines are marked selected
 * as steps complete. setProgress(step) selects everything up to that step, because each step's
 * method first calls the previous one. Selection is only ever turned on, so calling a lower step
 * after a higher one leaves the later marks in place.
 */
package com.cyvilin.magpie.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvilin.magpie.R;

/**
 * 企业认证进度时间轴
 *
 */
public class TimeLineCompanyAuthentication extends FrameLayout {
    /**
     * Views for step one: image, marker view and text.
     */
    private ImageView mIvCommitAuth;
    private View mVCommitAuth;
    private TextView mTvCommitAuth;
    /**
     * mVLine1 is selected with step one, mVLine2 to mVLine6 with step two, and mVLine7 with step
     * three.
     */
    private View mVLine1;
    private View mVLine2;
    private View mVLine3;
    private View mVLine4;
    private ImageView mIvIdentityAuth;
    private TextView mTvIdentityAuth;
    private View mVLine5;
    private View mVLine6;
    private View mVLine7;
    private ImageView mIvMsgInform;
    private TextView mTvMsgInform;

    public TimeLineCompanyAuthentication(Context context) {
        super(context);
        init(context);
    }

    public TimeLineCompanyAuthentication(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TimeLineCompanyAuthentication(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Inflates into this layout, so the findViewById calls below search this view's own
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_time_line_company_auth, this, true);
        mIvCommitAuth = findViewById(R.id.iv_commit_auth);
        mVCommitAuth = findViewById(R.id.v_commit_auth);
        mTvCommitAuth = findViewById(R.id.tv_commit_auth);
        mVLine1 = findViewById(R.id.v_line1);
        mVLine2 = findViewById(R.id.v_line2);
        mVLine3 = findViewById(R.id.v_line3);
        mVLine4 = findViewById(R.id.v_line4);
        mIvIdentityAuth = findViewById(R.id.iv_identity_auth);
        mTvIdentityAuth = findViewById(R.id.tv_identity_auth);
        mVLine5 = findViewById(R.id.v_line5);
        mVLine6 = findViewById(R.id.v_line6);
        mVLine7 = findViewById(R.id.v_line7);
        mIvMsgInform = findViewById(R.id.iv_msg_inform);
        mTvMsgInform = findViewById(R.id.tv_msg_inform);
    }

    /**
     * Steps 1 to 3 are handled. Any other value changes nothing.
     */
    public void setProgress(int step) {
        switch (step) {
            case 1:
                setCommitProgress();
                break;
            case 2:
                setIdentityAuthProgress();
                break;
            case 3:
                setMsgInformProgress();
                break;
            default:
        }
    }


    private void setCommitProgress() {
        mIvCommitAuth.setSelected(true);
        mVCommitAuth.setSelected(true);
        mTvCommitAuth.setSelected(true);
        mVLine1.setSelected(true);
    }

    /**
     * Calls step one first, so step two also marks step one's views.
     */
    private void setIdentityAuthProgress() {
        setCommitProgress();
        mVLine2.setSelected(true);
        mVLine3.setSelected(true);
        mVLine4.setSelected(true);
        mTvIdentityAuth.setSelected(true);
        mIvIdentityAuth.setSelected(true);
        mVLine5.setSelected(true);
        mVLine6.setSelected(true);
    }

    /**
     * Builds on step two, which builds on step one, so all three steps end up selected.
     */
    private void setMsgInformProgress() {
        setIdentityAuthProgress();
        mVLine7.setSelected(true);
        mIvMsgInform.setSelected(true);
        mTvMsgInform.setSelected(true);
    }


}
