/*
 * Shows one rental contract's details and routes the user's follow-up actions. The contract code
 * comes from the launching intent: initBundle reads it at start, and onNewIntent reads it when the
 * activity is reused. getContractDetail posts that code to the server, and onSuccess handles every
 * reply by its request code. The detail reply fills the views in setContractData and stores the
 * model and contract id, which the bottom-bar callbacks and the protocol links later read.
 * Payment, online signing and phone change each first send a check request, and its reply in
 * onSuccess decides which screen opens.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.interf.CustomDialogOnClickListener;
import com.cyvilin.magpie.model.ResponseContractDetailModel;
import com.cyvilin.magpie.model.SuZhouRoommateModel;
import com.cyvilin.magpie.utils.DensityUtil;
import com.cyvilin.magpie.utils.DialogHelper;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.HouseUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.SystemInfoUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.ContractDetailDealView;
import com.cyvilin.magpie.widget.TitleBar;

/**
 * 合同详情
 */
public class ContractDetailActivity extends BaseActivity {

    /**
     * Request codes tag each server call so onSuccess can tell the replies apart; they only need
     * to differ from one another.
     */
    private static final int REQUEST_CODE_CONTRACT_DETAIL = 120;
    private static final int REQUEST_CODE_SIGN_CHECK = 195;
    private static final int REQUEST_CODE_CHECK_CONTRACT_CHANGE_MOBILE = 220;
    private static final int REQUEST_CODE_ROOMMATE = 251;

    /**
     * The code the activity was started with is the key for the detail request and the
     * phone-change check, while mContractId is used for the other contract actions.
     */
    private String mContractCode;
    private LinearLayout mLlContractDetailContent;
    private TextView mTvContractCode;
    private TextView mTvContractState;
    private TextView mTvHouseAddress;
    private TextView mTvContractDate;
    private TextView mTvPayType;
    private TextView mTvFirstRent;
    private LinearLayout mLlInstallmentWords;
    private ContractDetailDealView mContractDealView;
    private LinearLayout mLlEarnestOutTime;
    private TextView mTvEarnestOutTime;
    /**
     * 电子协议
     */
    private TextView mTv_electronic_protocol;
    /**
     * 下载协议
     */
    private TextView mTv_download_protocol;
    /**
     * 解约信息
     */
    private LinearLayout mLl_rescission_info;
    //解约编号
    private TextView mTv_rescission_num;
    //解约时间
    private TextView mTv_rescission_date;
    //解约费用
    private TextView mTv_rescission_cost;
    //费用状态
    private TextView mTv_cost_state;

    /**
     * Internal id taken from the detail reply; it stays null until the first non-null detail model
     * has been applied.
     */
    private String mContractId;
    /**
     * Last parsed detail reply; the housekeeper, broker and payment callbacks read
     * lesseeContractCode and roommateFlag from it.
     */
    private ResponseContractDetailModel mContractDetailModel;
    /**
     * Status text from the last reply, compared against literal state strings to choose label
     * selection and rescission views.
     */
    private String mContractState;

    /**
     * Passes the code under the "contractCode" extra, the same key that initBundle and onNewIntent
     * read.
     */
    public static void actionStart(Context context, String contractCode) {
        Intent intent = new Intent(context, ContractDetailActivity.class);
        intent.putExtra("contractCode", contractCode);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_contract_detail;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        mContractCode = intent.getStringExtra("contractCode");
        getContractDetail();
    }

    @Override
    protected boolean initBundle(Bundle parms) {
        // The code is null when the extra is absent.
        mContractCode = parms.getString("contractCode", null);
        return true;
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle(R.string.contract_detail);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        mLlContractDetailContent = (LinearLayout) findViewById(R.id.ll_contract_detail_content);
        // The content stays hidden until a non-null detail reply arrives, so empty fields never
        // show while loading.
        mLlContractDetailContent.setVisibility(View.GONE);
        mTvContractCode = (TextView) findViewById(R.id.tv_contract_code);
        mTvContractState = (TextView) findViewById(R.id.tv_contract_state);
        mTvHouseAddress = (TextView) findViewById(R.id.tv_house_address);
        mTvContractDate = (TextView) findViewById(R.id.tv_contract_date);
        mTvPayType = (TextView) findViewById(R.id.tv_pay_type);
        mTvFirstRent = (TextView) findViewById(R.id.tv_first_rent);
        mLlInstallmentWords = (LinearLayout) findViewById(R.id.ll_installment_words);
        mContractDealView = (ContractDetailDealView) findViewById(R.id.contractDealView);
        mLlEarnestOutTime = (LinearLayout) findViewById(R.id.ll_earnest_out_time);
        mTvEarnestOutTime = (TextView) findViewById(R.id.tv_earnest_out_time);
        //解约
        mLl_rescission_info = (LinearLayout) findViewById(R.id.ll_rescission_info);
        mTv_rescission_num = (TextView) findViewById(R.id.tv_rescission_num);
        mTv_rescission_date = (TextView) findViewById(R.id.tv_rescission_date);
        mTv_rescission_cost = (TextView) findViewById(R.id.tv_rescission_cost);
        mTv_cost_state = (TextView) findViewById(R.id.tv_cost_state);
        //电子协议
        mTv_electronic_protocol = (TextView) findViewById(R.id.tv_electronic_protocol);
        //下载协议
        mTv_download_protocol = (TextView) findViewById(R.id.tv_download_protocol);
    }

    @Override
    public void initData() {
        super.initData();
        // The first detail request; its reply comes back through onSuccess with
        // REQUEST_CODE_CONTRACT_DETAIL.
        getContractDetail();
    }

    /**
     * 获取合同详情
     */
    private void getContractDetail() {
        // The request body is the detail parameter object built from the contract code and
        // serialised to JSON, posted to the token URL.
        String json = GsonUtils.toJsonString(HttpParams.getContractDetialParam(mContractCode));
        String url = StringUtils.getTokenUrl("/mobileAPI/v4_0/appContractAction/details");
        requestServerPostJson(true, url, REQUEST_CODE_CONTRACT_DETAIL, json);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Each bottom-bar action either opens a screen directly or starts a check request. The
        // housekeeper and broker actions pass the same arguments and differ only in the title
        // text.
        mContractDealView.setOnClickBottomListener(new ContractDetailDealView.OnClickBottomListener() {
            @Override
            public void onClickContactHousekeeper() {
                UIHelper.showMyHousekeeper(mContext, "联系管家", mContractDetailModel.lesseeContractCode, "0");
            }

            @Override
            public void onClickContactBroker() {
                UIHelper.showMyHousekeeper(mContext, "联系经纪人", mContractDetailModel.lesseeContractCode, "0");
            }

            @Override
            public void onClickToPay() {
                toPay();
            }

            @Override
            public void onClickElectronicContract() {
                UIHelper.showElectronicContract(mContext, mContractId, "0");
            }

            @Override
            public void onClickConfirmContract() {
                setGoConfirm(mContractId);
            }

            @Override
            public void onClickDownloadContract() {
                UIHelper.showDownloadContract(mContext, mContractId, "contract");
            }

            @Override
            public void onClickBackMoney() {
                UIHelper.showBackMoney(mContext, mContractId);
            }

            @Override
            public void onClickChangePhone() {
                // Phone change is refused with a toast unless isAuthentication() passes; otherwise
                // the warning dialog must be confirmed before the check request is sent.
                if (!isAuthentication()) {
                    ToastUtil.showToast(mContext, R.string.unable_change_contract_phone);
                } else {
                    showMyWainDialog();
                }
            }

            @Override
            public void onClickOnLineCustomerService() {
                UIHelper.showOnLineCustomerService(mContext);
            }
        });
        mTv_electronic_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //电子协议
                UIHelper.showElectronicProtocol(mContext, mContractId);
            }
        });
        mTv_download_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //下载协议
                downloadProtocol();
            }
        });
    }

    //下载协议
    private void downloadProtocol() {
        UIHelper.showDownloadProtocol(mContext, mContractId);
    }

    /**
     * 校验能否线上签约
     */
    private void setGoConfirm(String contractId) {
        // Asks whether the contract can be signed in the app; in onSuccess, only a reply body
        // exactly equal to "true" opens the signing terms.
        String url = StringUtils.getTokenUrl("/mobileAPI/v4_0/cfContractPaperlessAction/checkCanAppSign");
        String json = HttpParams.getConfirmParam(contractId);
        requestServerPostJson(true, url, REQUEST_CODE_SIGN_CHECK, json);
    }

    private void showMyWainDialog() {
        // Only the right button continues to checkContract, while the left button does nothing
        // further. The message says that later business notices go to the new number.
        DialogHelper.showNewCustomWarnDialog(mContext, null, "变更后，您办理所有业务信息自动发送至更新后的手机号！", null, null, new CustomDialogOnClickListener() {
            @Override
            public void rightClick() {
                checkContract();
            }

            @Override
            public void leftClick() {
            }
        });
    }

    /**
     * 校验合同能否变更手机号
     */
    private void checkContract() {
        // Any successful reply to this check opens the phone-change screen; onSuccess does not
        // inspect its body.
        String url = StringUtils.getTokenUrl("/mobileAPI/v4_0/appContractAction/checkContractByChangeMobile");
        String json = HttpParams.getCheckContractChangeMobileParam(mContractCode);
        requestServerPostJson(true, url, REQUEST_CODE_CHECK_CONTRACT_CHANGE_MOBILE, json);
    }

    /**
     * 付款
     */
    private void toPay() {
        // With roommateFlag equal to 1, the co-tenant list is fetched first and handled in
        // onSuccess; any other value goes straight to the payment confirmation screen.
        if (mContractDetailModel.roommateFlag == 1) {
            String url = StringUtils.getTokenUrl("/mobileAPI/v4_0/appCfContractAction/getSharePeopleInfo");
            String json = HttpParams.getRoommateParam(mContractId);
            requestServerPostJson(true, url, REQUEST_CODE_ROOMMATE, json);
        } else {
            UIHelper.showSignConfirmPay(this, mContractId);
        }
    }


    @Override
    protected void onSuccess(String result, int reqCode) {
        super.onSuccess(result, reqCode);
        switch (reqCode) {
            case REQUEST_CODE_CONTRACT_DETAIL:
                // The parsed model may be null; setContractData handles that case with a toast.
                mContractDetailModel = GsonUtils.toObject(result, ResponseContractDetailModel.class);
                setContractData(mContractDetailModel);
                break;
            case REQUEST_CODE_CHECK_CONTRACT_CHANGE_MOBILE:
                UIHelper.showChangeContractPhone(mContext, mContractCode);
                break;
            case REQUEST_CODE_SIGN_CHECK:
                if (StringUtils.isEquals("true", result)) {
                    UIHelper.showSignTerms(mContext, mContractId);
                }
                break;
            case REQUEST_CODE_ROOMMATE:
                SuZhouRoommateModel roomMateModel = GsonUtils.toObject(result, SuZhouRoommateModel.class);
                // A null reply, a null list or an empty list all end in the same toast and open
                // nothing. With two or more co-tenants the list screen opens; with exactly one,
                // that entry goes straight to the upload screen together with 1.
                if (roomMateModel == null || roomMateModel.list == null) {
                    ToastUtil.showToast(mContext, "获取共同承租人为null");
                    return;
                }
                if (roomMateModel.list.isEmpty()) {
                    ToastUtil.showToast(mContext, "获取共同承租人为null");
                    return;
                }
                if (roomMateModel.list.size() > 1) {
                    UIHelper.showRoommate(mContext, mContractId);
                } else {
                    UIHelper.showUploadRoommate(this, roomMateModel.list.get(0), 1, mContractId);
                }
                break;

        }
    }

    private void setContractData(ResponseContractDetailModel detailModel) {
        if (detailModel != null) {
            mLlContractDetailContent.setVisibility(View.VISIBLE);
            // The contract id is set only here, so every action that uses mContractId depends on a
            // detail reply having been applied.
            mContractId = detailModel.cf_contract_id;
            mTvContractCode.setText(detailModel.lesseeContractCode);
            mTvContractState.setText(detailModel.contractState);
            mTvHouseAddress.setText(detailModel.adminAddress);
            // The dates are joined with 至, so start A and end B show as "A至B", and the rent gets
            // the 元 suffix.
            mTvContractDate.setText(String.format("%s至%s", detailModel.contractStartDate, detailModel.contractRealEndDate));
            mTvPayType.setText(detailModel.paymentType);
            mTvFirstRent.setText(String.format("%s元", detailModel.monthRent));
            // The installment wording and the earnest expiry row are only ever made visible here,
            // and no later reload hides them again.
            if (HouseUtils.isCreditRent(detailModel.financeProperty)) {
                setWordsPadding();
                mLlInstallmentWords.setVisibility(View.VISIBLE);
            }
            if (!StringUtils.isEmpty(detailModel.reserveValidityDate)) {
                mLlEarnestOutTime.setVisibility(View.VISIBLE);
                mTvEarnestOutTime.setText(detailModel.reserveValidityDate);
            }
            mContractState = detailModel.contractState;
            mContractDealView.setData(detailModel);

            // The status label is unselected for "已失效", "已解约" and "已续约" and selected for any other
            // state. setCancelContractState may set it to selected again afterwards.
            if (StringUtils.isEquals("已失效", mContractState) || StringUtils.isEquals("已解约", mContractState) || StringUtils.isEquals("已续约", mContractState)) {
                mTvContractState.setSelected(false);
            } else {
                mTvContractState.setSelected(true);
            }
            // The first code hides the rescission block, and the second lets
            // setCancelContractState choose by state. Any other value leaves the rescission views
            // as they were.
            String cfjyType = detailModel.cfjyType;
            if (StringUtils.isEquals(cfjyType, "1000200980001")) {
                mLl_rescission_info.setVisibility(View.GONE);
            } else if (StringUtils.isEquals(cfjyType, "1000200980002")) {
                setCancelContractState(mContractState);
            }
            ResponseContractDetailModel.CfjyInfoBean cfjyInfo = detailModel.cfjyInfo;
            // The rescission fields are filled whenever cfjyInfo is present, even if the block was
            // hidden above; the cost text first passes through isTextBar.
            if (cfjyInfo != null) {
                //解约编号
                mTv_rescission_num.setText(cfjyInfo.jybh);
                mTv_rescission_date.setText(cfjyInfo.jyrq);
                //解约费用
                mTv_rescission_cost.setText(StringUtils.isTextBar(cfjyInfo.jyfy));
                //费用状态
                mTv_cost_state.setText(cfjyInfo.fyzt);
            }
        } else {
            ToastUtil.showToast(mContext, "请求数据为空");
        }
    }

    /**
     * 设置已解约 展示是否可点击
     */
    private void setCancelContractState(String state) {

        // The state must not be null, because a switch on a null String throws
        // NullPointerException. For "已解约" both protocol links and the rescission block show, and
        // the label keeps the unselected state set earlier. For "解约确认中" the block and the
        // electronic link show but the download link does not. Any other state hides all three.
        switch (state) {
            case "解约确认中":
                mTvContractState.setSelected(true);
                mTv_electronic_protocol.setVisibility(View.VISIBLE);
                mTv_download_protocol.setVisibility(View.GONE);
                mLl_rescission_info.setVisibility(View.VISIBLE);
                break;
            case "已解约":
                mTv_electronic_protocol.setVisibility(View.VISIBLE);
                mTv_download_protocol.setVisibility(View.VISIBLE);
                mLl_rescission_info.setVisibility(View.VISIBLE);
                break;
            default:
                mTv_electronic_protocol.setVisibility(View.GONE);
                mTv_download_protocol.setVisibility(View.GONE);
                mLl_rescission_info.setVisibility(View.GONE);
                mTvContractState.setSelected(true);

        }
    }

    private void setWordsPadding() {
        // Only on devices without a navigation bar, the installment row gets a 20dp top margin
        // (setMargins takes left, top, right, bottom), and its other margins become zero. The cast
        // assumes the row's layout params are LinearLayout ones.
        if (!SystemInfoUtils.checkDeviceHasNavigationBar(mContext)) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLlInstallmentWords.getLayoutParams();
            int bottom = DensityUtil.dpToPx(mContext, 20f);
            params.setMargins(0, bottom, 0, 0);
            mLlInstallmentWords.setLayoutParams(params);
        }
    }
}
