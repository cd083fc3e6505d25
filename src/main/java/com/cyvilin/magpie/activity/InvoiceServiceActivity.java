/*
 * Shows a screen with two rows, and each row opens the invoice-state screen for one kind of
 * charge. The overrides supply the layout, title bar, row lookup and click handlers. Each row
 * passes its own localized label, a type code ("1" or "2") and index 0 to
 * UIHelper.showInvoiceState.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.TitleBar;

/**
 * 描述:发票服务
 */
public class InvoiceServiceActivity extends BaseActivity {

    private LinearLayout mLlServiceCharge;
    private LinearLayout mLlPenalty;

    /**
     * Needs no extras because both rows and their codes are fixed in this class.
     */
    public static void actionStart(Context mContext) {
        Intent intent = new Intent(mContext, InvoiceServiceActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void initTitleBar() {
        TitleBar mTitleBar = findViewById(R.id.title_bar);
        mTitleBar.setLeftBackground(R.mipmap.back);
        mTitleBar.setTitle(R.string.invoice_service);
        mTitleBar.setTitleSize(17f);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 查找view
     */
    @Override
    public void initView() {
        mLlServiceCharge = findViewById(R.id.ll_service_charge);
        mLlPenalty = findViewById(R.id.ll_penalty);
    }


    /**
     * 设置监听事件
     */
    @Override
    protected void initListener() {
        // The row fields are filled in initView, so this relies on initView having run first;
        // otherwise setOnClickListener would be called on null.
        super.initListener();
        mLlServiceCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String commissionType = mContext.getResources().getString(R.string.commission_service_charge);
                // The label read from resources becomes the title passed on, so the label and code
                // "1" stay paired; the penalty row below uses code "2" the same way.
                UIHelper.showInvoiceState(mContext, commissionType, "1",0);
            }
        });
        mLlPenalty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String commissionType = mContext.getResources().getString(R.string.penalty);
                UIHelper.showInvoiceState(mContext, commissionType, "2",0);
            }
        });

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_invoice_service;
    }
}
