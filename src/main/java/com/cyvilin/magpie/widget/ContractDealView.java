/*
 * Shows up to four action buttons for one contract and routes their clicks to a listener. setData
 * maps the contract's Chinese state text to an internal status code. From that code and several
 * HouseUtils flags it decides which label goes into which of four slots, then hands the labels to
 * setShowBtn. Every setData call starts by hiding all four slots, so each call fully replaces the
 * previous buttons. A click reads the tapped button's text and matches it against the label
 * constants, so each label string is also the key that picks the listener callback.
 */
package com.cyvilin.magpie.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.model.ResponseContractModel;
import com.cyvilin.magpie.utils.CommonUtils;
import com.cyvilin.magpie.utils.HouseUtils;
import com.cyvilin.magpie.utils.StringUtils;

public class ContractDealView extends LinearLayout implements View.OnClickListener {

    /**
     * The four button slots. Every layout chosen in setData fills slot 04 first and then lower
     * numbers, so slot 01 is used only when all four buttons are needed.
     */
    private TextView mTv01;
    private TextView mTv02;
    private TextView mTv03;
    private TextView mTv04;

    /**
     * Each label is both the displayed button text and the value onClick(String) switches on. Two
     * actions must not share a text, and editing a string here changes both what is shown and what
     * is matched.
     */
    private static final String TO_CONFIRM = "去确认";
    private static final String BILL = "账单";
    private static final String TO_PAY = "去支付";
    private static final String LEASEBACK_CONFIRMATION = "退租确认";
    private static final String BACK_MONEY = "退定金";
    private static final String LEASE_CHANGE = "租约变更";
    private static final String CONTACT_BROKER = "联系经纪人";
    private static final String CONTACT_HOUSEKEEPER = "联系管家";
    private static final String ONLINE_SERVICE = "在线客服";
    private static final String PROPERTY_CERTIFICATE = "确认交割单";
    private static final String PROPERTY_DETAIL = "查看交割单";

    public ContractDealView(Context context) {
        super(context);
        initView();
    }

    public ContractDealView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ContractDealView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates contract_deal into this view and registers this as the click listener of all four
     * slots once. With attachToRoot true the returned view is this layout. Later setData calls
     * only change text, visibility, clickability and selection.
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
     * Resets every slot to hidden, unclickable and unselected. INVISIBLE rather than GONE keeps
     * each slot's space, so shown buttons keep fixed positions whatever else is hidden.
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
     * NullPointerException. All flags are computed up front, even for states that ignore them.
     */
    public void setData(ResponseContractModel contract) {
        String contractState = contract.contractState;
        boolean creditRent = HouseUtils.isCreditRent(contract.financeProperty);// 是否信用租 是 true ；不是 false
        boolean canBackMoney = HouseUtils.canBackMoney(contract.isReserveOrder);
        boolean showLeaseChange = HouseUtils.isShowLeaseChange(contract.rentDateUpdate);
        boolean showLeaseBackConfirm = HouseUtils.isShowLeaseBackConfirm(contract.cfjyBtn);
        boolean showBill = HouseUtils.isShowBill(contract.isAvailableContractBill);
        boolean confirmContract = HouseUtils.isConfirmContract(contract.isHideBtn);
        boolean showProperty = HouseUtils.isShowProperty(contract.propertyButtonType);

        // Must run before setShowBtn, which only turns slots on. Without it, buttons from the
        // previously bound contract would stay visible or selected.
        setNoClick();
        // Status codes are internal and not in case order: 待确认 is 5 and 待支付 is 6. Any unlisted
        // state keeps -1, falls to the default branch and leaves all four slots hidden.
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
            case "待支付":
                contractStatus = 6;
                break;
            case "待确认":
                contractStatus = 5;
                break;
            case "解约确认中":
                contractStatus = 4;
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
            // Branches go from the most flags to the fewest and each one breaks, so the combined
            // checks must stay ahead of the single ones. Example: showLeaseChange and showProperty
            // true, showBill false skips the first two branches and gives 04 the property label,
            // 03 housekeeper or online service, 02 LEASE_CHANGE and 01 nothing. With none of the
            // three flags set, no branch matches and no button is shown.
            case 0:
                if (showLeaseChange && showBill && showProperty) {
                    value04 = getPropertyName(contract.propertyButtonType);
                    value03 = getHousekeeperServiceName(contract.showService);
                    value02 = BILL;
                    value01 = LEASE_CHANGE;
                    break;
                }
                if (showLeaseChange && showBill) {
                    value04 = getHousekeeperServiceName(contract.showService);
                    value03 = BILL;
                    value02 = LEASE_CHANGE;
                    break;
                }
                if (showLeaseChange && showProperty) {
                    value04 = getPropertyName(contract.propertyButtonType);
                    value03 = getHousekeeperServiceName(contract.showService);
                    value02 = LEASE_CHANGE;
                    break;
                }
                if (showBill && showProperty) {
                    value04 = getPropertyName(contract.propertyButtonType);
                    value03 = getHousekeeperServiceName(contract.showService);
                    value02 = BILL;
                    break;
                }
                if (showLeaseChange) {
                    value04 = getHousekeeperServiceName(contract.showService);
                    value03 = LEASE_CHANGE;
                    break;
                }
                if (showBill) {
                    value04 = getHousekeeperServiceName(contract.showService);
                    value03 = BILL;
                    break;
                }
                if (showProperty) {
                    value04 = getPropertyName(contract.propertyButtonType);
                    value03 = getHousekeeperServiceName(contract.showService);
                    break;
                }
                break;
            // Cancelled and renewed contracts share one layout. The property button always appears
            // because showProperty is not read here, and the bill is left out when creditRent is
            // true. Example: showLeaseChange and showBill true with creditRent true fails the
            // first check and lands in the showLeaseChange branch. That shows property,
            // housekeeper and lease change, but no bill.
            case 1:
            case 2:
                if (showLeaseChange && showBill && !creditRent) {
                    value04 = getPropertyName(contract.propertyButtonType);
                    value03 = getHousekeeperServiceName(contract.showService);
                    value02 = BILL;
                    value01 = LEASE_CHANGE;
                    break;
                }
                if (showLeaseChange) {
                    value04 = getPropertyName(contract.propertyButtonType);
                    value03 = getHousekeeperServiceName(contract.showService);
                    value02 = LEASE_CHANGE;
                    break;
                }
                if (showBill && !creditRent) {
                    value04 = getPropertyName(contract.propertyButtonType);
                    value03 = getHousekeeperServiceName(contract.showService);
                    value02 = BILL;
                    break;
                }
                value04 = getPropertyName(contract.propertyButtonType);
                value03 = getHousekeeperServiceName(contract.showService);
                break;
            // Housekeeper contact and bill always appear here. Slot 02 stays empty unless
            // showLeaseBackConfirm is true.
            case 3:
                value04 = CONTACT_HOUSEKEEPER;//联系管家
                value03 = BILL;//账单
                value02 = showLeaseBackConfirm ? LEASEBACK_CONFIRMATION : null;//退租确认
                break;
            case 4:
                value04 = CONTACT_HOUSEKEEPER;//联系管家
                value03 = BILL;//账单
                break;
            // When confirmContract is true, only the broker button is shown. Otherwise pay takes
            // slot 04, and the broker button moves from 03 to 02 when the deposit-refund button
            // claims slot 03.
            case 6:
                if (confirmContract) {//隐藏 ：true；显示 false
                    value04 = CONTACT_BROKER;
                    break;
                }
                value04 = TO_PAY;//去支付
                if (canBackMoney) {
                    value03 = BACK_MONEY;//退定金
                    value02 = CONTACT_BROKER;//联系经纪人
                } else {
                    value03 = CONTACT_BROKER;//联系经纪人
                }
                break;
            // Same rule as pending payment: confirmContract true leaves only the broker button,
            // otherwise confirm goes in 04 and broker in 03.
            case 5:
                if (confirmContract) {//隐藏 ：true；显示 false
                    value04 = CONTACT_BROKER;
                    break;
                }
                value04 = TO_CONFIRM;//去确认
                value03 = CONTACT_BROKER;//联系经纪人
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
     * Returns PROPERTY_CERTIFICATE only for exactly "confirm"; any other value yields
     * PROPERTY_DETAIL.
     */
    private String getPropertyName(String propertyButtonType) {

        if (StringUtils.isEquals("confirm", propertyButtonType)) {
            return PROPERTY_CERTIFICATE;//确认交割单
        } else {
            return PROPERTY_DETAIL;//查看交割单
        }
    }

    /**
     * Only turns slots on. A value StringUtils.isEmpty accepts leaves that slot as setNoClick left
     * it, so this must run after setNoClick. Only slot 04 can ever be marked selected, and only
     * for TO_PAY or PROPERTY_CERTIFICATE.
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
            if (TO_PAY.equals(value04) || PROPERTY_CERTIFICATE.equals(value04)) {
                mTv04.setSelected(true);
            } else {
                mTv04.setSelected(false);
            }
            mTv04.setText(value04);
        }
    }

    /**
     * Returns ONLINE_SERVICE only when isShowChat is true and CommonUtils.isBeijing() holds.
     * Otherwise it returns CONTACT_HOUSEKEEPER.
     */
    private String getHousekeeperServiceName(boolean isShowChat) {

        if (!isShowChat || !CommonUtils.isBeijing()) {
            return CONTACT_HOUSEKEEPER;//联系管家
        }

        return ONLINE_SERVICE;//在线客服
    }

    /**
     * Dispatches by the tapped view's trimmed text rather than its id. The callback therefore
     * follows whatever label setShowBtn last put in that slot.
     */
    @Override
    public void onClick(View v) {
        if (v instanceof TextView) {
            onClick(((TextView) v).getText().toString().trim());
        }
    }

    /**
     * Does nothing until a listener is set, or when the text is empty. Text matching no label
     * constant is ignored by the default branch.
     */
    private void onClick(String action) {
        if (mOnClickBottomListener == null || StringUtils.isEmpty(action)) {
            return;
        }

        switch (action) {
            case TO_CONFIRM:
                mOnClickBottomListener.onClickConfirmContract();
                break;
            case BILL:
                mOnClickBottomListener.onClickBill();
                break;
            case TO_PAY:
                mOnClickBottomListener.onClickToPay();
                break;
            case LEASEBACK_CONFIRMATION:
                mOnClickBottomListener.onClickLeasebackConfirmation();
                break;
            case BACK_MONEY:
                mOnClickBottomListener.onClickBackMoney();
                break;
            case LEASE_CHANGE:
                mOnClickBottomListener.onClickLeaseChange();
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
            case PROPERTY_CERTIFICATE:
                mOnClickBottomListener.onClickConfirmProperty();
                break;
            case PROPERTY_DETAIL:
                mOnClickBottomListener.onClickLookProperty();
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
     * One callback per label constant. Each fires from onClick(String) when a button showing that
     * label is tapped.
     */
    public interface OnClickBottomListener {

        void onClickConfirmContract();

        void onClickBill();

        void onClickToPay();

        void onClickLeasebackConfirmation();

        void onClickBackMoney();

        void onClickLeaseChange();

        void onClickContactBroker();

        void onClickContactHousekeeper();

        void onClickOnLineCustomerService();

        void onClickConfirmProperty();

        void onClickLookProperty();
    }

    /**
     * Replaces any earlier listener; passing null turns click dispatch off.
     */
    public void setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        mOnClickBottomListener = onClickBottomListener;
    }
}
