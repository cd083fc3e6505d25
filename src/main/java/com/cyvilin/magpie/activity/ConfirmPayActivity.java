/*
 * Shows the total of one or more bills, lets the user pick a payment channel and, in one case,
 * choose a partial amount, then asks the base pay activity to create the order. initView sums the
 * bills and decides whether the amount box can be edited. initListener wires the detail toggle,
 * the channel chooser, the plus and minus steppers and the confirm button, and checkPay validates
 * the input before calling getOrder. The bill list from the intent, the summed total, the first
 * bill's rent price and the chosen mPayType are shared by all these steps. On success the result
 * code is set and the screen closes.
 */
package com.cyvilin.magpie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.PayDetailAdapter;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.base.BasePayActivity;
import com.cyvilin.magpie.model.BillDetailModel;
import com.cyvilin.magpie.model.BillModel;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.widget.PayTypeView;
import com.cyvilin.magpie.widget.TitleBar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ConfirmPayActivity extends BasePayActivity {
    /**
     * Extra key shared by actionStart and initBundle; both must use it for the bill list to
     * arrive.
     */
    private static final String BILL_MODEL = "bill_model";
    private RelativeLayout mRl_look_house_detail;//查看支付详情
    private RecyclerView mRv_pay_detail;//支付详情
    private Button mBtConfirmPay;//确认支付
    private String mPayAmountStr;
    private String mRentPriceStr;
    private ImageView mIvArrow;
    private PayTypeView mVPayType;
    private ImageView mIvMinus;
    private ImageView mIvAdd;
    private EditText mEtPayMoney;
    /**
     * Rent price of the first bill only; it is the lower bound for an editable amount and the
     * value the minus stepper clamps to.
     */
    private double mRentPrice;
    /**
     * Running total of every bill's payAmount, summed in initView; it is also the upper bound for
     * an editable amount.
     */
    private double mPayAmount = 0;
    private PayDetailAdapter mPayDetailAdapter;
    private ArrayList<BillModel> mBillModelList;
    private DecimalFormat mDecimalFormat;


    /**
     * Starts the screen from a fragment so the result set in paySuccess comes back to that
     * fragment under requestCode.
     */
    public static void actionStart(Fragment fragment, ArrayList<BillModel> billModelList, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), ConfirmPayActivity.class);
        intent.putParcelableArrayListExtra(BILL_MODEL, billModelList);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // Later steps call get(0) on this list, so callers must pass at least one bill.
        mBillModelList = bundle.getParcelableArrayList(BILL_MODEL);
        return true;
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftBackground(R.mipmap.back);
        titleBar.setTitle(R.string.confirm_pay);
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
        super.initView();
        TextView tv_pay_amount = findViewById(R.id.tv_pay_amount);
        mRl_look_house_detail = findViewById(R.id.rl_look_house_detail);
        mRv_pay_detail = findViewById(R.id.rv_pay_detail);
        mBtConfirmPay = findViewById(R.id.bt_confirm_pay);
        mIvArrow = findViewById(R.id.iv_arrow);
        mVPayType = findViewById(R.id.v_pay_type);
        LinearLayout llPayMoney = findViewById(R.id.ll_amount_of_this_payment);
        mIvMinus = findViewById(R.id.iv_minus);
        mIvAdd = findViewById(R.id.iv_add);
        mEtPayMoney = findViewById(R.id.et_pay_money);
        // The key listener limits input to digits and a dot, while inputFilter below caps the
        // fraction at two digits.
        mEtPayMoney.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        mEtPayMoney.setFilters(new InputFilter[]{inputFilter});
        for (BillModel billModel : mBillModelList) {
            mPayAmount += billModel.payAmount;
        }
        mRentPrice = mBillModelList.get(0).rentPrice;
        // Two fixed decimals, e.g. 2500 becomes "2500.00" and 0.5 becomes "0.50"; the steppers use
        // the same format for the text they write.
        mDecimalFormat = new DecimalFormat("0.00");
        mPayAmountStr = mDecimalFormat.format(mPayAmount);
        mRentPriceStr = mDecimalFormat.format(mRentPrice);
        tv_pay_amount.setText(String.format("¥%s", mPayAmountStr));
        // The box is shown and prefilled with the full total only when checkEditPayMoney allows a
        // partial payment; otherwise checkPay sends mPayAmountStr.
        if (checkEditPayMoney()) {
            llPayMoney.setVisibility(View.VISIBLE);
            mEtPayMoney.setText(mPayAmountStr);
        } else {
            llPayMoney.setVisibility(View.GONE);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        mRv_pay_detail.setLayoutManager(linearLayoutManager);
        mRv_pay_detail.setNestedScrollingEnabled(false);//滑动流畅
        mRv_pay_detail.setHasFixedSize(false);//正确显示
        List<BillDetailModel> billDetailModels = new ArrayList<>();
        for (BillModel billModel : mBillModelList) {
            // A bill without a name gets a label meaning "rent for period N", built from
            // billModel.no.
            String skName = StringUtils.isEmpty(billModel.skName) ? "第" + billModel.no + "期房租" : billModel.skName;
            billDetailModels.add(new BillDetailModel(skName, StringUtils.getCurrencyStr(billModel.payAmount)));
        }
        // The adapter is only attached to the list on the first expansion in initListener.
        mPayDetailAdapter = new PayDetailAdapter(billDetailModels);
    }


    //校验是否可以修改支付金额
    private boolean checkEditPayMoney() {
        // Partial payment needs all three conditions: the first bill's flag equals "ON", the total
        // exceeds the rent price, and exactly one bill was passed. E.g. one bill of 3000 with rent
        // 1000 and flag ON can be edited; two bills never can.
        return StringUtils.isEquals("ON", mBillModelList.get(0).isYesOrNoModifyPrice) && mPayAmount > mRentPrice && mBillModelList.size() == 1;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void showUnionDes(String unionDes) {
        mVPayType.setUnionDes(unionDes);
    }

    @Override
    protected void showPayType(boolean b, boolean c, boolean d, boolean e, boolean f, boolean g) {
        mVPayType.showPayType(b, c, d, e, f, g);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mRl_look_house_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow's selected state doubles as the expanded flag, so each tap flips the
                // list between shown and hidden.
                if (!mIvArrow.isSelected()) {
                    mRv_pay_detail.setVisibility(View.VISIBLE);
                    mRv_pay_detail.setAdapter(mPayDetailAdapter);
                    mIvArrow.setSelected(true);
                } else {
                    mRv_pay_detail.setVisibility(View.GONE);
                    mIvArrow.setSelected(false);
                }
            }
        });
        try {
            // Each choice stores a fixed channel code in mPayType, which checkPay requires and
            // passes into the order parameters.
            mVPayType.setChoiceListener(new PayTypeView.PayType() {
                @Override
                public void choiceAlipay() {
                    mPayType = "1000200250002";
                }

                @Override
                public void choiceUnionPay() {
                    mPayType = "1000200250013";
                }

                @Override
                public void choiceCcbPay() {
                    mPayType = "1000200250014";
                }

                @Override
                public void allInPay() {
                    mPayType = "1000200250015";
                }

                @Override
                public void unionAliPay() {
                    mPayType = "1000200250016";
                }

                @Override
                public void unionWeChatPay() {
                    mPayType = "1000200250017";
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // If the listener cannot be set, mPayType is null and checkPay keeps asking for a
            // payment type.
            mPayType = null;
        }

        mIvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps up by 500 from the parsed field, which counts as 0 if empty or invalid.
                // E.g. with a total of 3000, 2300 becomes 2800, but 2800 gives 3300, which clamps
                // to "3000.00" and greys out the plus icon.
                double amountMoney = getAmountMoney() + 500;
                if (amountMoney >= mPayAmount) {
                    mIvAdd.setImageResource(R.mipmap.pay_icon_add_disable);
                    mIvMinus.setImageResource(R.mipmap.pay_icon_less);
                    mEtPayMoney.setText(mPayAmountStr);
                    mEtPayMoney.setSelection(mPayAmountStr.length());
                } else {
                    mIvMinus.setImageResource(R.mipmap.pay_icon_less);
                    mIvAdd.setImageResource(R.mipmap.pay_icon_add);
                    final String amountStr = mDecimalFormat.format(amountMoney);
                    mEtPayMoney.setText(amountStr);
                    mEtPayMoney.setSelection(amountStr.length());
                }
            }
        });
        mIvMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps down by 500 and clamps at the rent price. E.g. with rent 1000, 2300
                // becomes 1800, while 1200 gives 700, so the field shows "1000.00" and the minus
                // icon is greyed out.
                double amountMoney = getAmountMoney() - 500;
                if (amountMoney <= mRentPrice) {
                    mIvMinus.setImageResource(R.mipmap.pay_icon_less_disable);
                    mIvAdd.setImageResource(R.mipmap.pay_icon_add);
                    mEtPayMoney.setText(mRentPriceStr);
                    mEtPayMoney.setSelection(mRentPriceStr.length());
                } else {
                    mIvMinus.setImageResource(R.mipmap.pay_icon_less);
                    mIvAdd.setImageResource(R.mipmap.pay_icon_add);
                    final String amountStr = mDecimalFormat.format(amountMoney);
                    mEtPayMoney.setText(amountStr);
                    mEtPayMoney.setSelection(amountStr.length());
                }
            }
        });

        mBtConfirmPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPay();
            }
        });
    }

    /**
     * Stops until a channel is chosen. For an editable amount it then rejects empty or unparsable
     * text and resets out-of-range values to the nearest bound with a toast instead of paying.
     * E.g. with total 3000 and rent 1000, 3500 resets to 3000.00, 800 resets to 1000.00, and 1500
     * is sent as typed.
     */
    private void checkPay() {
        if (StringUtils.isEmpty(mPayType)) {
            ToastUtil.showToast(mContext, R.string.select_pay_type);
            return;
        }
        String payMoney = mPayAmountStr;
        if (checkEditPayMoney()) {
            payMoney = mEtPayMoney.getText().toString();
            if (StringUtils.isEmpty(payMoney)) {
                ToastUtil.showToast(mContext, "请输入本次支付的金额");
                return;
            } else {
                double checkPayMoney;
                try {
                    checkPayMoney = Double.parseDouble(payMoney);
                } catch (NumberFormatException e) {
                    ToastUtil.showToast(mContext, "请输入本次支付的金额");
                    return;
                }
                if (checkPayMoney > mPayAmount) {
                    mEtPayMoney.setText(mPayAmountStr);
                    mEtPayMoney.setSelection(mPayAmountStr.length());
                    mIvAdd.setImageResource(R.mipmap.pay_icon_add_disable);
                    mIvMinus.setImageResource(R.mipmap.pay_icon_less);
                    // The toast appends the raw double, so a total of 3000 reads as 3000.0 rather
                    // than the formatted string.
                    ToastUtil.showToast(mContext, "本次支付不能大于" + mPayAmount);
                    return;
                } else if (mPayAmount > mRentPrice && checkPayMoney < mRentPrice) {
                    mEtPayMoney.setText(mRentPriceStr);
                    mEtPayMoney.setSelection(mRentPriceStr.length());
                    mIvMinus.setImageResource(R.mipmap.pay_icon_less_disable);
                    mIvAdd.setImageResource(R.mipmap.pay_icon_add);
                    ToastUtil.showToast(mContext, "本次支付不能低于" + mRentPrice);
                    return;
                }
            }
        }
        // The amount goes out as text: the typed string when editable, otherwise the formatted
        // total.
        getOrder(HttpParams.getBillPayOrderParam(payMoney, mBillModelList, mPayType));
    }

    /**
     * Returns 0 for empty or unparsable text, so a stepper tap on a blank field starts from 0.
     */
    private double getAmountMoney() {
        final String amountMoneyStr = mEtPayMoney.getText().toString();
        if (!StringUtils.isEmpty(amountMoneyStr)) {
            try {
                return Double.parseDouble(amountMoneyStr);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    @Override
    protected void paySuccess() {
        // The starting fragment receives result code 39 together with the requestCode it passed to
        // actionStart.
        setResult(39);
        finish();
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_confirm_pay;
    }

    /**
     * Caps the fraction at two digits. Any deletion (empty source) passes, and so does an
     * insertion at or before the end of the integer part. After the dot, "12.3" gives 1+1-2=0, so
     * the typed digit is kept; "12.34" gives 1, so one character is trimmed from the end of source
     * and a single typed digit is dropped.
     */
    private final InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (TextUtils.isEmpty(source)) {
                return null;
            }
            String[] split = dest.toString().split("\\.");
            if (split.length > 1) {
                if (split[0].length() >= dstart) {
                    return null;
                }
                final int decimalDigits = split[1].length() + 1 - 2;
                if (decimalDigits > 0) {
                    return source.subSequence(start, end - decimalDigits);
                }
            }
            return null;
        }
    };


}
