/*
 * Menu of the user's orders with two entries, repairs and cleaning, each checked against the
 * current city before its list opens.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.utils.AccountUtils;
import com.cyvilin.magpie.utils.CommonUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.TitleBar;

/**
 * 我的订单
 */

public class MyOrderActivity extends BaseActivity {

    /**
     * Clickable rows, kept as plain View because only click listeners are set on them.
     */
    private View mClRepair;
    private View mClCleaning;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MyOrderActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = (TitleBar)findViewById(R.id.title_bar);
        titleBar.setLeftBackground(R.mipmap.back);
        titleBar.setTitle(R.string.my_order);
        titleBar.setTitleSize(17f);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        mClRepair= findViewById(R.id.cl_repair);
        mClCleaning = findViewById(R.id.cl_cleaning);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mClRepair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repairs need a city allowed by AccountUtils; within an allowed city, Beijing
                // opens the newer repair list and other cities open the older one, and a city that
                // is not allowed only gets a toast.
                if (AccountUtils.isCanRepairCity()) {
                    if (CommonUtils.isBeijing()) {
                        UIHelper.showNewMyRepairs(mContext);
                    }else {
                        UIHelper.showMyRepairs(mContext);
                    }
                }else {
                    ToastUtil.showToast(mContext, R.string.current_city_not_repairs);
                }
            }
        });
        // Cleaning skips the repair-city check and depends only on the Beijing test.
        mClCleaning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isBeijing()) {//北京开通保洁功能
                    UIHelper.showCleanList(mContext);
                }else {
                    ToastUtil.showToast(mContext,R.string.not_open_clean);
                }
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_order;
    }
}
