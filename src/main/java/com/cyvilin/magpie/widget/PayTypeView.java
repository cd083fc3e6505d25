/*
 * Builds a payment-method picker from an inflated layout of radio buttons, a union-pay row and a
 * "more payment types" link. The host first calls showPayType to reveal the methods on offer,
 * optionally setUnionDes for the union row's text, and then setChoiceListener to wire selection.
 * Each radio listener enforces single choice by hand, unchecking every other button before
 * reporting the choice through the PayType callback. The "more" link opens a bottom sheet whose
 * Alipay option reveals and checks the main Alipay button, which in turn fires that button's own
 * listener.
 */
package com.cyvilin.magpie.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.cyvilin.magpie.R;

public class PayTypeView extends FrameLayout {
    private Context mContext;
    private RadioButton mRbAllInPay;
    private RadioButton mRbAlipay;
    private RadioButton mRbUnionPay;
    private LinearLayout mLlPayUnion;
    private TextView mTvMorePayType;
    private RadioButton mRbCcb;
    private TextView mTvUnionDes;
    private RadioButton mRbUnionAlipay;
    private RadioButton mRb_union_wechat;

    public PayTypeView(Context context) {
        super(context);
        init(context);
    }

    public PayTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PayTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Passing this as the root attaches the layout's views directly under this FrameLayout.
        View inflate = LayoutInflater.from(context).inflate(R.layout.v_pay_type, this);
        mRbAllInPay = inflate.findViewById(R.id.rb_all_in_pay);
        mRbAlipay = inflate.findViewById(R.id.rb_alipay);
        mRbUnionPay = inflate.findViewById(R.id.rb_union_pay);
        mLlPayUnion = inflate.findViewById(R.id.ll_pay_union);
        mTvMorePayType = inflate.findViewById(R.id.tv_more_pay_type);
        mRbCcb = inflate.findViewById(R.id.rb_ccb);
        mTvUnionDes = inflate.findViewById(R.id.tv_union_des);
        mRbUnionAlipay = inflate.findViewById(R.id.rb_union_alipay);
        mRb_union_wechat = inflate.findViewById(R.id.rb_union_wechat);
    }

    /**
     * Only ever sets views to VISIBLE; a false argument leaves that view's visibility as the
     * layout or an earlier call left it.
     */
    public void showPayType(boolean isShowAli, boolean isShowUnionPay, boolean isShowCcb, boolean showAllInPay,boolean showUnionAliPay,boolean showUnionWechat) {
        if (showUnionAliPay){
            mRbUnionAlipay.setVisibility(VISIBLE);
        }
        if (showUnionWechat){
            mRb_union_wechat.setVisibility(VISIBLE);
        }
        if (showAllInPay) {
            mRbAllInPay.setVisibility(VISIBLE);
        }

        if (isShowCcb) {
            mRbCcb.setVisibility(VISIBLE);
        }

        if (isShowUnionPay) {
            mLlPayUnion.setVisibility(VISIBLE);
        }

        if (isShowAli) {
            // When CCB or union pay is also offered, Alipay is moved behind the "more" link; for
            // example isShowAli=true and isShowCcb=true shows the link and leaves the Alipay
            // button untouched.
            if (isShowCcb || isShowUnionPay) {
                mTvMorePayType.setVisibility(VISIBLE);
            } else {
                mRbAlipay.setVisibility(VISIBLE);
            }
        }
    }

    public void setUnionDes(String unionDes) {
        mTvUnionDes.setText(unionDes);
    }

    /**
     * Must be called for the "more" link to react at all, since its click listener is set only
     * here; calling again replaces every listener.
     */
    public void setChoiceListener(PayType payType) throws Exception {
        if (payType == null) {
            throw new Exception("payType is not null");
        }

        mRbUnionAlipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking the other buttons fires their listeners with isChecked false, which
                // return without acting, so only this callback is reported.
                if (isChecked) {
                    mRbAllInPay.setChecked(false);
                    mRbCcb.setChecked(false);
                    mRbAlipay.setChecked(false);
                    mRb_union_wechat.setChecked(false);
                    mRbUnionPay.setChecked(false);
                    // The union row is marked selected only while union pay is checked, so every
                    // other choice clears it.
                    mLlPayUnion.setSelected(false);
                    payType.unionAliPay();
                }
            }
        });
        mRb_union_wechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mRbUnionAlipay.setChecked(false);
                    mRbAllInPay.setChecked(false);
                    mRbCcb.setChecked(false);
                    mRbAlipay.setChecked(false);
                    mRbUnionPay.setChecked(false);
                    mLlPayUnion.setSelected(false);
                    payType.unionWeChatPay();
                }
            }
        });
        mRbAllInPay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mRbCcb.setChecked(false);
                    mRbAlipay.setChecked(false);
                    mRbUnionAlipay.setChecked(false);
                    mRb_union_wechat.setChecked(false);
                    mRbUnionPay.setChecked(false);
                    mLlPayUnion.setSelected(false);
                    payType.allInPay();
                }
            }
        });

        mRbCcb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mRbAllInPay.setChecked(false);
                    mRbAlipay.setChecked(false);
                    mRbUnionAlipay.setChecked(false);
                    mRb_union_wechat.setChecked(false);
                    mRbUnionPay.setChecked(false);
                    mLlPayUnion.setSelected(false);
                    payType.choiceCcbPay();
                }
            }
        });

        mRbUnionPay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mRbAllInPay.setChecked(false);
                    mRbCcb.setChecked(false);
                    mRbUnionAlipay.setChecked(false);
                    mRb_union_wechat.setChecked(false);
                    mRbAlipay.setChecked(false);
                    // The only branch that selects the union row, giving it a selected state
                    // alongside its checked button.
                    mLlPayUnion.setSelected(true);
                    payType.choiceUnionPay();
                }
            }
        });

        mRbAlipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Also reached when the bottom sheet checks this button programmatically, so
                // choiceAlipay fires for that path too.
                if (isChecked) {
                    mRbAllInPay.setChecked(false);
                    mRbCcb.setChecked(false);
                    mRbUnionAlipay.setChecked(false);
                    mRb_union_wechat.setChecked(false);
                    mRbUnionPay.setChecked(false);
                    mLlPayUnion.setSelected(false);
                    payType.choiceAlipay();
                }
            }
        });

        mTvMorePayType.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMorePayType();
            }
        });
    }

    /**
     * Builds a fresh bottom sheet on every click of the "more" link; nothing is kept between
     * openings.
     */
    private void showMorePayType() {
        BottomSheetDialog dialog = new BottomSheetDialog(mContext, R.style.dialog_bottom_pay_type);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_bottom_pay_type, null);
        dialog.setContentView(inflate);
        TextView hide = inflate.findViewById(R.id.tv_hide);
        hide.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        RadioButton rbAlipay = inflate.findViewById(R.id.rb_dialog_alipay);
        rbAlipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Any change to the sheet's Alipay option closes the sheet, before the checked
                // test.
                dialog.dismiss();
                if (isChecked) {
                    mRbAlipay.setVisibility(VISIBLE);
                    mTvMorePayType.setVisibility(GONE);
                    // Revealing the button and hiding the link first means the check lands on a
                    // visible button, and it triggers the main Alipay listener, which unchecks the
                    // other methods and calls choiceAlipay.
                    mRbAlipay.setChecked(true);
                }
            }
        });
        dialog.show();
    }

    /**
     * Receives one call per selection, made after every other method has been unchecked;
     * re-checking the already checked button makes no call.
     */
    public interface PayType {
        void allInPay();

        void choiceCcbPay();

        void unionAliPay();

        void unionWeChatPay();

        void choiceUnionPay();

        void choiceAlipay();
    }
}
