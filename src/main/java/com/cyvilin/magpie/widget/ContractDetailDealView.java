/*
 * Shows up to four action buttons for a ResponseContractDetailModel and dispatches their clicks by
 * label text to its own listener interface. It inflates the same contract_deal layout as the list
 * view. setData hides every slot, maps the state text to an internal code and fills slots from 04
 * downward. It then passes the labels to setShowBtn, which shows only slots that received one.
 * Apart from the state, only the signing route, the reserve-order flag and the hide-button flag
 * change which buttons appear.
 */
package com.cyvilin.magpie.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.model.ResponseContractDetailModel;
import com.cyvilin.magpie.utils.CommonUtils;
import com.cyvilin.magpie.utils.HouseUtils;
import com.cyvilin.magpie.utils.StringUtils;

public class ContractDetailDealView extends LinearLayout implements View.OnClickListener {

    /**
     * Four button slots. Each layout in setData fills slot 04 first, then lower numbers.
     */
    private TextView mTv01;
    private TextView mTv02;
    private TextView mTv03;
    private TextView mTv04;

    /**
     * Each label is shown as button text and is also the value onClick(String) matches, so the two
     * must stay identical and distinct from one another.
     */
    private static final String CONTACT_HOUSEKEEPER = "联系管家";
    private static final String ONLINE_SERVICE = "在线客服";
    private static final String CONTACT_BROKER = "联系经纪人";
    private static final String TO_PAY = "去支付";
    private static final String BACK_MONEY = "退定金";
    private static final String ELECTRONIC_CONTRACT = "电子合同";
    private static final String DOWNLOAD_CONTRACT = "下载合同";
    private static final String PHONE_NUMBER_CHANGE = "手机变更";
    private static final String TO_CONFIRM = "去确认";


    public ContractDetailDealView(Context context) {
        super(context);
        initView();
    }

    public ContractDetailDealView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ContractDetailDealView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates contract_deal into this view and registers this as click listener of all four slots
     * once. Later setData calls only change text and state.
     */
    private void initView() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.contract_deal, this, true);
        mTv01 = inflate.findViewById(R.id.tv_01);
        mTv02 = inflate.findViewById(R.id.tv_02);
        mTv03 = inflate.findViewById(R.id.tv_03);
        mTv04 = inflate.findViewById(R.id.tv_04);

        mTv01.setOnClickListener(this);
        mTv02.setOnClickListener(this);
        mTv03.setOnClickListener(this);
        mTv04.setOnClickListener(this);

        setNoClick();
    }

    /**
     * Hides and disables every slot without collapsing it, so visible buttons keep their
     * positions.
     */
    private void setNoClick() {
        mTv01.setVisibility(INVISIBLE);
        mTv01.setClickable(false);
        mTv01.setSelected(false);
        mTv02.setVisibility(INVISIBLE);
        mTv02.setClickable(false);
        mTv02.setSelected(false);
        mTv03.setVisibility(INVISIBLE);
        mTv03.setClickable(false);
        mTv03.setSelected(false);
        mTv04.setVisibility(INVISIBLE);
        mTv04.setClickable(false);
        mTv04.setSelected(false);
    }

    /**
     * Requires a non-null contract and contractState, since a switch on a null String throws
     * NullPointerException.
     */
    public void setData(ResponseContractDetailModel contract) {
        String contractState = contract.contractState;
        boolean canBackMoney = HouseUtils.canBackMoney(contract.isReserveOrder);
        boolean confirmContract = HouseUtils.isConfirmContract(contract.isHideBtn);

        // Must precede setShowBtn, which never hides a slot; otherwise buttons from an earlier
        // call would remain.
        setNoClick();
        // Unlisted states keep -1 and reach the default branch, leaving every slot hidden.
        int contractStatus = -1;
        switch (contractState) {
            case "已签约":
                contractStatus = 0;
                break;
            case "已解约":
                contractStatus = 1;
                break;
            case "已续约":
                contractStatus = 2;
                break;
            case "解约待确认":
                contractStatus = 3;
                break;
            case "解约确认中":
                contractStatus = 4;
                break;
            case "待确认":
                contractStatus = 5;//去确认
                break;
            case "待支付":
                contractStatus = 6;//去支付
                break;
            case "已失效":
                contractStatus = 7;
                break;
            default:
                break;
        }
        String value01 = null;
        String value02 = null;
        String value03 = null;
        String value04 = null;

        switch (contractStatus) {
            // States 0 to 4 share one layout chosen only by contractSignRoute. Either of the two
            // listed route codes gives phone change, electronic contract and download in slots 02
            // to 04. Any other route shows only phone change in slot 04.
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                if (StringUtils.isEquals(contract.contractSignRoute, "1000200760001")
                        || StringUtils.isEquals(contract.contractSignRoute, "1000200760003")) {
                    value02 = PHONE_NUMBER_CHANGE;//手机变更
                    value03 = ELECTRONIC_CONTRACT;// 电子合同
                    value04 = DOWNLOAD_CONTRACT;//下载合同
                } else {
                    value04 = PHONE_NUMBER_CHANGE;//手机变更
                }
                break;
            case 5:
                // When confirmContract is true only the broker button appears; otherwise broker
                // goes in 03 and confirm in 04.
                if (confirmContract) {//隐藏 ：true；显示 false
                    value04 = CONTACT_BROKER;
                    break;
                }
                value03 = CONTACT_BROKER;//联系经纪人
                value04 = TO_CONFIRM;//去确认
                break;
            case 6:
                // When confirmContract is true only the broker button appears. Otherwise TO_PAY is
                // always set in 04 after the branch. The refund button takes 03 and pushes broker
                // to 02 when canBackMoney is true.
                if (confirmContract) {//隐藏 ：true；显示 false
                    value04 = CONTACT_BROKER;
                    break;
                }
                if (canBackMoney) {
                    value02 = CONTACT_BROKER;//联系经纪人
                    value03 = BACK_MONEY;//退定金
                } else {
                    value03 = CONTACT_BROKER;//联系经纪人
                }
                value04 = TO_PAY;//去支付

                break;
            case 7:
                value04 = CONTACT_BROKER;//联系经纪人
                break;
            default:
                break;
        }


        setShowBtn(value01, value02, value03, value04);
    }

    /**
     * Only turns slots on, so it relies on setNoClick having run. Slot 04 is marked selected only
     * for TO_PAY.
     */
    private void setShowBtn(String value01, String value02, String value03, String value04) {
        if (!StringUtils.isEmpty(value01)) {
            mTv01.setVisibility(VISIBLE);
            mTv01.setClickable(true);
            mTv01.setSelected(false);
            mTv01.setText(value01);
        }

        if (!StringUtils.isEmpty(value02)) {
            mTv02.setVisibility(VISIBLE);
            mTv02.setClickable(true);
            mTv02.setSelected(false);
            mTv02.setText(value02);
        }

        if (!StringUtils.isEmpty(value03)) {
            mTv03.setVisibility(VISIBLE);
            mTv03.setClickable(true);
            mTv03.setSelected(false);
            mTv03.setText(value03);
        }

        if (!StringUtils.isEmpty(value04)) {
            mTv04.setVisibility(VISIBLE);
            mTv04.setClickable(true);
            if (TO_PAY.equals(value04)) {
                mTv04.setSelected(true);
            } else {
                mTv04.setSelected(false);
            }
            mTv04.setText(value04);
        }
    }

    private String getHousekeeperServiceName(boolean isShowChat) {

        if (!isShowChat || !CommonUtils.isBeijing()) {
            return CONTACT_HOUSEKEEPER;//联系管家
        }

        return ONLINE_SERVICE;//在线客服
    }

    /**
     * Dispatches by the tapped view's trimmed text, so the callback matches the label setShowBtn
     * last placed in that slot.
     */
    @Override
    public void onClick(View v) {
        if (v instanceof TextView) {
            onClick(((TextView) v).getText().toString().trim());
        }
    }

    /**
     * Ignored until a listener is set or when the text is empty. Text matching no constant falls
     * through the default branch.
     */
    private void onClick(String action) {
        if (mOnClickBottomListener == null || StringUtils.isEmpty(action)) {
            return;
        }

        switch (action) {
            case TO_PAY:
                mOnClickBottomListener.onClickToPay();
                break;
            case PHONE_NUMBER_CHANGE:
                mOnClickBottomListener.onClickChangePhone();
                break;
            case BACK_MONEY:
                mOnClickBottomListener.onClickBackMoney();
                break;
            case DOWNLOAD_CONTRACT:
                mOnClickBottomListener.onClickDownloadContract();
                break;
            case ELECTRONIC_CONTRACT:
                mOnClickBottomListener.onClickElectronicContract();
                break;
            case CONTACT_BROKER:
                mOnClickBottomListener.onClickContactBroker();
                break;
            case CONTACT_HOUSEKEEPER:
                mOnClickBottomListener.onClickContactHousekeeper();
                break;
            case ONLINE_SERVICE:
                mOnClickBottomListener.onClickOnLineCustomerService();
                break;
            case TO_CONFIRM:
                mOnClickBottomListener.onClickConfirmContract();
                break;
            default:
                break;
        }
    }

    /**
     * Null until setOnClickBottomListener is called; clicks before that are dropped.
     */
    private OnClickBottomListener mOnClickBottomListener;

    /**
     * One callback per action label, fired from onClick(String).
     */
    public interface OnClickBottomListener {

        void onClickConfirmContract();

        void onClickToPay();

        void onClickDownloadContract();

        void onClickElectronicContract();

        void onClickChangePhone();

        void onClickBackMoney();

        void onClickContactBroker();

        void onClickContactHousekeeper();

        void onClickOnLineCustomerService();


    }

    /**
     * Replaces any earlier listener; null turns dispatch off.
     */
    public void setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        mOnClickBottomListener = onClickBottomListener;
    }
}
