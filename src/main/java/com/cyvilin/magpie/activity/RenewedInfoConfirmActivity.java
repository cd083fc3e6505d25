/*
 * Shows a lease-renewal summary and lets the user confirm the renewal or report a problem with it.
 * The summary comes either from the model passed in the intent or from a server request keyed by
 * the contract id, chosen by userSource in initData; both routes end in setContinueData. The three
 * feedback buttons and the confirm button each post a JSON body built by HttpParams from the
 * contract id. onSuccess dispatches on the request id: a fetched summary is displayed, a
 * confirmation result opens a follow-up screen, and feedback closes the screen with a thank-you
 * toast.
 */
package com.cyvilin.magpie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.model.ContinueLiveHereModel;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.ImageLoader;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.TitleBar;

/**
 * @Desc 续签确认信息
 */
public class RenewedInfoConfirmActivity extends BaseActivity {

    /**
     * Selects the data route in initData; it must be non-null, because a switch on a null String
     * throws NullPointerException.
     */
    private String userSource;
    /**
     * Prefilled summary from the caller; only read when userSource selects the local route.
     */
    private ContinueLiveHereModel mContinueLiveHereModel;
    /**
     * Contract id sent with every request this screen makes, and passed on to the contract-info
     * screen after an "OK" confirmation.
     */
    private String mCfContractId;

    private TextView mTvCommunityName;
    private ImageView mIvHouseIcon;
    private TextView mTvManner;
    private TextView mTvCommission;
    private TextView mTvRentDate;
    private TextView mTvDiscount;
    private TextView mTvRentPrince;
    private TextView mTvInappropriateRent;
    private TextView mTvLeaseSuitable;
    private TextView mTvOtherQuestions;
    private TextView mTvConfirmRenew;

    @Override
    protected int getContentView() {
        return R.layout.activity_renewed_info_confirm;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // Reads the intent extras directly and ignores the bundle argument; returning true lets
        // setup continue.
        Intent intent = getIntent();
        userSource = intent.getStringExtra("userSource");
        mContinueLiveHereModel = (ContinueLiveHereModel) intent.getSerializableExtra("data");
        mCfContractId = intent.getStringExtra("cfContractId");
        return true;
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftBackground(R.mipmap.back);
        titleBar.setTitle("续签信息确认");
        titleBar.setTitleSize(17);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void initView() {
        mTvCommunityName = findViewById(R.id.tv_community_name);
        mIvHouseIcon = findViewById(R.id.iv_house_icon);
        mTvManner = findViewById(R.id.tv_manner);
        mTvCommission = findViewById(R.id.tv_commission);
        mTvRentDate = findViewById(R.id.tv_rent_date);
        mTvDiscount = findViewById(R.id.tv_discount);
        mTvRentPrince = findViewById(R.id.tv_rent_prince);
        mTvInappropriateRent = findViewById(R.id.tv_inappropriate_rent);
        mTvLeaseSuitable = findViewById(R.id.tv_lease_suitable);
        mTvOtherQuestions = findViewById(R.id.tv_other_questions);
        mTvConfirmRenew = findViewById(R.id.tv_confirm_renew);
    }

    @Override
    public void initData() {
        // Four sources fetch the summary from the server, one uses the model from the intent, and
        // any other value leaves the views unfilled.
        switch (userSource) {
            case "消息列表":
            case "极光推送":
            case "短信进入":
            case "租约变更":
                getContinueLiveHereData();
                break;
            case "我要续约":
                setContinueData(mContinueLiveHereModel);
                break;
        }
    }

    /**
     * 续签信息确认页
     */
    private void getContinueLiveHereData() {
        // The response is handled asynchronously under CONTINUE_LIVE_HERE_ID in onSuccess.
        String continueLiveHere = HttpParams.getContinueLiveHere(mCfContractId);
        requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.CONTINUE_LIVE_HERE), URLConstant.CONTINUE_LIVE_HERE_ID, continueLiveHere);
    }

    @Override
    protected void initListener() {
        /***租约不合适*/
        mTvInappropriateRent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unsuitableHttpData("1");
            }
        });
        /***租约数据有异议*/
        mTvLeaseSuitable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unsuitableHttpData("2");
            }
        });
        /***其他问题*/
        mTvOtherQuestions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unsuitableHttpData("3");
            }
        });
        /***确认续签*/
        mTvConfirmRenew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmRenewal();
            }
        });
    }

    /**
     * 租约不合适\租约数据有异议\其他问题
     *
     * @param type 1、租约不合适；2、租约数据有异议；3、其他问题；
     */
    private void unsuitableHttpData(String type) {
        // The type codes follow the javadoc above; the reply arrives under
        // RENEWAL_INFO_UNSUITABLE_ID.
        String unsuitableHere = HttpParams.getUnsuitableHere(mCfContractId, type);
        requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.RENEWAL_INFO_UNSUITABLE), URLConstant.RENEWAL_INFO_UNSUITABLE_ID, unsuitableHere);
    }

    @Override
    protected void onSuccess(String result, int requestId) {
        super.onSuccess(result, requestId);
        switch (requestId) {
            case URLConstant.CONTINUE_LIVE_HERE_ID:
                // Parsed here and then handled the same way as the model passed in the intent.
                ContinueLiveHereModel continueLiveHereModel = GsonUtils.toObject(result, ContinueLiveHereModel.class);
                setContinueData(continueLiveHereModel);
                break;
            case URLConstant.RENEWAL_INFO_CONFIRM_ID:
                // The confirmation reply is a bare string rather than JSON: "OK" opens the
                // contract-info screen, while "1" and "2" open the completion screen with
                // different codes; any other reply does nothing.
                switch (result) {
                    case "OK":
                        UIHelper.showCoteantInfo(mContext, mCfContractId);
                        break;
                    case "1":
                        UIHelper.showRenewalCompleted(mContext, "11");
                        break;
                    case "2":
                        UIHelper.showRenewalCompleted(mContext, "7");
                        break;
                }
                break;
            case URLConstant.RENEWAL_INFO_UNSUITABLE_ID:
                // finish() is called before the toast, which is shown with the application context
                // held in mContext.
                finish();
                ToastUtil.showToast(mContext, "感谢您的反馈，稍后经纪人会与您沟通。");
                break;

        }
    }

    private void setContinueData(ContinueLiveHereModel continueLiveHereModel) {
        // The model must be non-null. A state of "1" fills the views, "0" shows the server message
        // as a toast, and any other state changes nothing.
        String state = continueLiveHereModel.state;
        String msg = continueLiveHereModel.msg;
        if (StringUtils.isEquals(state, "1")) {
            mTvCommunityName.setText(continueLiveHereModel.address);
            ImageLoader.displayRoundedCorner(mContext, mIvHouseIcon, 10, continueLiveHereModel.picURL, 11);
            mTvManner.setText("方式:" + continueLiveHereModel.payType);//方式
            mTvCommission.setText(continueLiveHereModel.serviceType + ":" + continueLiveHereModel.serviceFee);//佣金
            mTvRentDate.setText("租期:" + continueLiveHereModel.cycle);//租期
            mTvDiscount.setText("优惠:" + continueLiveHereModel.customerDiscount);//优惠
            // The price goes through num2thousand for display formatting, unlike the other fields,
            // which are shown as received.
            mTvRentPrince.setText(StringUtils.num2thousand(continueLiveHereModel.cfPrice));
        } else if (StringUtils.isEquals(state, "0")) {
            ToastUtil.showToast(mContext, msg);
        }
    }

    /**
     * 确认续签
     */
    private void confirmRenewal() {
        // The result is handled under RENEWAL_INFO_CONFIRM_ID in onSuccess.
        String confirmRenewal = HttpParams.getConfirmRenewal(mCfContractId);
        requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.RENEWAL_INFO_CONFIRM), URLConstant.RENEWAL_INFO_CONFIRM_ID, confirmRenewal);
    }
}
