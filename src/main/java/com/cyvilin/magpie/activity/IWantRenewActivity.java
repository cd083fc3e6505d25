/*
 * Lets the user state a renewal intention for the contract named in the launching Intent by
 * picking one of four option rows and confirming. initBundle reads the contract id and entry
 * source. initData turns the source into a code, hides options 3 and 4 for the lease-change entry,
 * and posts that code to the renew-source endpoint. On confirm, options 2 and 3 open other screens
 * at once, while options 1 and 4 post requests. Their replies come back to onSuccess by request
 * tag, which picks the next page and closes this screen.
 */
package com.cyvilin.magpie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.model.ContinueLiveHereModel;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.TitleBar;

public class IWantRenewActivity extends BaseActivity {
    /**
     * coming holds the entry-source code that initData derives from userSource. It stays null when
     * userSource matches no case.
     */
    private String mCfContractId, userSource, coming;
    private LinearLayout mLlContent1, mLlContent2, mLlContent3, mLlContent4;
    private ImageView mIvCircle1, mIvCircle2, mIvCircle3, mIvCircle4;
    private TextView mTvContent1, mTvContent2, mTvContent3, mTvContent4;
    private TextView mTvConfirm;

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftBackground(R.mipmap.back);
        titleBar.setTitle("我要续约");
        titleBar.setTitleSize(17);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected boolean initBundle(Bundle savedInstanceState) {
        Intent intent = getIntent();
        mCfContractId = intent.getStringExtra("cfContractId");
        userSource = intent.getStringExtra("userSource");
        return true;
    }

    @Override
    public void initView() {
        mLlContent1 = findViewById(R.id.ll_content1);
        mLlContent2 = findViewById(R.id.ll_content2);
        mLlContent3 = findViewById(R.id.ll_content3);
        mLlContent4 = findViewById(R.id.ll_content4);
        mIvCircle1 = findViewById(R.id.iv_circle1);
        mIvCircle2 = findViewById(R.id.iv_circle2);
        mIvCircle3 = findViewById(R.id.iv_circle3);
        mIvCircle4 = findViewById(R.id.iv_circle4);
        mTvContent1 = findViewById(R.id.tv_content1);
        mTvContent2 = findViewById(R.id.tv_content2);
        mTvContent3 = findViewById(R.id.tv_content3);
        mTvContent4 = findViewById(R.id.tv_content4);
        mTvConfirm = findViewById(R.id.tv_confirm);
    }

    @Override
    protected void initListener() {
        // Each of the four row listeners selects its own circle and text and clears the other
        // three, so at most one option is selected at a time. checkData and skipDifferentPage read
        // the choice back from the circles' selected state, not from any separate field.
        mLlContent1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIvCircle1.setSelected(true);
                mTvContent1.setSelected(true);
                mIvCircle2.setSelected(false);
                mTvContent2.setSelected(false);
                mIvCircle3.setSelected(false);
                mTvContent3.setSelected(false);
                mIvCircle4.setSelected(false);
                mTvContent4.setSelected(false);
            }
        });

        mLlContent2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIvCircle1.setSelected(false);
                mTvContent1.setSelected(false);
                mIvCircle2.setSelected(true);
                mTvContent2.setSelected(true);
                mIvCircle3.setSelected(false);
                mTvContent3.setSelected(false);
                mIvCircle4.setSelected(false);
                mTvContent4.setSelected(false);
            }
        });

        mLlContent3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIvCircle1.setSelected(false);
                mTvContent1.setSelected(false);
                mIvCircle2.setSelected(false);
                mTvContent2.setSelected(false);
                mIvCircle3.setSelected(true);
                mTvContent3.setSelected(true);
                mIvCircle4.setSelected(false);
                mTvContent4.setSelected(false);
            }
        });

        mLlContent4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIvCircle1.setSelected(false);
                mTvContent1.setSelected(false);
                mIvCircle2.setSelected(false);
                mTvContent2.setSelected(false);
                mIvCircle3.setSelected(false);
                mTvContent3.setSelected(false);
                mIvCircle4.setSelected(true);
                mTvContent4.setSelected(true);
            }
        });
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkData()) {
                    skipDifferentPage();
                }
            }
        });
    }

    /**
     * Refuses to confirm, with a toast, while no circle is selected. Because the row listeners
     * keep the choice exclusive, true means exactly one option is chosen.
     */
    private boolean checkData() {
        if (!mIvCircle1.isSelected() && !mIvCircle2.isSelected()
                && !mIvCircle3.isSelected() && !mIvCircle4.isSelected()) {
            ToastUtil.showToast(mContext, "请反馈您的续签意向~");
            return false;
        }
        return true;
    }

    /**
     * 跳转到各个界面
     */
    private void skipDifferentPage() {
        // The branch order matches the rows. Options 1 and 4 stay on this screen until the server
        // replies; options 2 and 3 hand the contract id to the next screen and close this one
        // straight away.
        if (mIvCircle1.isSelected()) {
            //我要继续住在这里
            getContinueLiveHereData();
        } else if (mIvCircle2.isSelected()) {
            //看看其他房子的意思
            UIHelper.showLookingHouse(mContext, mCfContractId);
            finish();
        } else if (mIvCircle3.isSelected()) {
            //确定不续约的意思
            UIHelper.showNotRenewed(mContext, mCfContractId);
            finish();
        } else if (mIvCircle4.isSelected()) {
            //这次经历不合适的意思
            unsuitableHttpData("4");
        }
    }

    /**
     * Posts the unsuitable feedback with the given type value (the only caller passes "4" for the
     * fourth row). The reply is handled under RENEWAL_INFO_UNSUITABLE_ID in onSuccess, which
     * closes the screen and shows a thank-you toast.
     */
    private void unsuitableHttpData(String isnotTypeVal) {
        String unsuitableHere = HttpParams.getUnsuitableHere(mCfContractId, isnotTypeVal);
        requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.RENEWAL_INFO_UNSUITABLE), URLConstant.RENEWAL_INFO_UNSUITABLE_ID, unsuitableHere);
    }

    /**
     * Posts the continue-living request for the current contract. setContinueData parses the reply
     * and decides which page follows.
     */
    private void getContinueLiveHereData() {
        String continueLiveHere = HttpParams.getContinueLiveHere(mCfContractId);
        requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.CONTINUE_LIVE_HERE), URLConstant.CONTINUE_LIVE_HERE_ID, continueLiveHere);
    }

    @Override
    public void initData() {
        // For example, lease change gives coming "1" and leaves only options 1 and 2 visible.
        // Message list and push entries give "2", and SMS entry gives "3", all with four options.
        // The switch relies on initView having already bound the row views.
        switch (userSource) {
            case "租约变更":
                coming = "1";
                mLlContent3.setVisibility(View.GONE);
                mLlContent4.setVisibility(View.GONE);
                break;

            case "消息列表":
            case "极光推送":
                coming = "2";
                mLlContent3.setVisibility(View.VISIBLE);
                mLlContent4.setVisibility(View.VISIBLE);
                break;

            case "短信进入":
                coming = "3";
                mLlContent3.setVisibility(View.VISIBLE);
                mLlContent4.setVisibility(View.VISIBLE);
                break;
            default:
                mLlContent3.setVisibility(View.VISIBLE);
                mLlContent4.setVisibility(View.VISIBLE);
                break;
        }
        // The source record is posted for every entry path, including the default one where coming
        // is still null.
        getUserSource();
    }

    /**
     * Its reply tag, RENEW_SOURCE_RECORD_ID, has no case in onSuccess, so only the base class
     * handling applies to it.
     */
    private void getUserSource() {
        String sourceRecordConfirm = HttpParams.getSourceRecordConfirm(mCfContractId, coming);
        requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.RENEW_SOURCE_RECORD), URLConstant.RENEW_SOURCE_RECORD_ID, sourceRecordConfirm);
    }

    @Override
    protected void onSuccess(String result, int tag) {
        super.onSuccess(result, tag);
        // Only the two decision requests are routed here. The source-record reply falls through
        // with no action.
        switch (tag) {
            case URLConstant.CONTINUE_LIVE_HERE_ID:
                setContinueData(result);
                break;
            case URLConstant.RENEWAL_INFO_UNSUITABLE_ID:
                finish();
                ToastUtil.showToast(mContext, "感谢您的反馈，稍后经纪人会与您沟通。");
                break;
        }
    }

    /**
     * State "0" means the renewal is confirmed and opens the completed page with "7". State "1"
     * means signing is in progress and opens the confirmation page with the parsed model. Any
     * other state opens nothing, yet the screen still finishes.
     */
    private void setContinueData(String result) {
        //1 签署中 0 确认成功
        ContinueLiveHereModel continueLiveHereModel = GsonUtils.toObject(result, ContinueLiveHereModel.class);
        String state = continueLiveHereModel.state;
        if (StringUtils.isEquals(state, "0")) {
            UIHelper.showRenewalCompleted(mContext, "7");//签署完成
        } else if (StringUtils.isEquals(state, "1")) {
            UIHelper.showRenewedInfoConfirm(mContext, continueLiveHereModel, mCfContractId, "我要续约");
        }
        finish();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_want_renew;
    }
}
