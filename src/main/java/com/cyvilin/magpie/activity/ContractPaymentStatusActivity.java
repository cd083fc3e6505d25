/*
 * Shows a contract's payment records as four fragment pages in a ViewPager with tabs. The contract
 * id is handed over through a static field set in actionStart rather than through the intent. Each
 * fragment receives that id in its arguments, along with an itemType from "0" to "3". Every
 * fragment gets this activity as its listener, and the setTitle override forwards a title to the
 * custom title bar.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.ContractPaymentAdapter;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.fragment.ContractHasPayFragment;
import com.cyvilin.magpie.fragment.ContractNoPayFragment;
import com.cyvilin.magpie.fragment.ContractOtherHasPayFragment;
import com.cyvilin.magpie.fragment.ContractOtherHasReceiptFragment;
import com.cyvilin.magpie.interf.FragmentListener;
import com.cyvilin.magpie.utils.DensityUtil;
import com.cyvilin.magpie.utils.TabLayoutUtils;
import com.cyvilin.magpie.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同付款状态
 */
public class ContractPaymentStatusActivity extends BaseActivity implements FragmentListener {

    /**
     * Static, so it is shared by all instances; getFragmentList reads whatever the latest
     * actionStart call stored.
     */
    private static String mContractId;
    private TitleBar mTitleBar;

    public static void actionStart(Context context, String contractId) {
        Intent intent = new Intent(context, ContractPaymentStatusActivity.class);
        // Stored before startActivity so that the value is in place when the new activity builds
        // its fragments.
        mContractId = contractId;
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_contract_payment_status;
    }

    @Override
    public void initView() {
        ViewPager vpEarnings = findViewById(R.id.vp_earnings);
        TabLayout tablayout = findViewById(R.id.tablayout);

        List<Fragment> fragments = getFragmentList();
        ContractPaymentAdapter adapter = new ContractPaymentAdapter(getSupportFragmentManager(), fragments);
        vpEarnings.setAdapter(adapter);
        // With four pages, a limit of 4 keeps every page in memory, so switching tabs does not
        // recreate the fragments.
        vpEarnings.setOffscreenPageLimit(4);
        tablayout.setupWithViewPager(vpEarnings);
        // The TabLayout's first child is taken as its tab strip, and vertical dividers with 18dp
        // padding are drawn between the tabs.
        LinearLayout tabStrip = (LinearLayout) tablayout.getChildAt(0);
        tabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        tabStrip.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.layout_divider_vertical));
        tabStrip.setDividerPadding(DensityUtil.dpToPx(mContext, 18f));
        // Scrollable mode lets the tabs keep their text width, and fitTabsToText then sizes them
        // after the dividers are set.
        tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        TabLayoutUtils.fitTabsToText(tablayout);
    }

    /**
     * The order of the list fixes the tab order: has-paid, no-pay, other-has-receipt and
     * other-has-pay. Their itemType values "0" to "3" follow the same order.
     */
    private List<Fragment> getFragmentList() {
        ContractHasPayFragment hasPayFragment = new ContractHasPayFragment();
        hasPayFragment.setFragmentListener(this);
        Bundle hasPayBundle = new Bundle();
        hasPayBundle.putString("itemType", "0");
        hasPayBundle.putString("contractId", mContractId);
        hasPayFragment.setArguments(hasPayBundle);

        ContractNoPayFragment noPayFragment = new ContractNoPayFragment();
        noPayFragment.setFragmentListener(this);
        Bundle noPayBundle = new Bundle();
        noPayBundle.putString("itemType", "1");
        noPayBundle.putString("contractId", mContractId);
        noPayFragment.setArguments(noPayBundle);

        ContractOtherHasReceiptFragment otherHasReceiptFragment = new ContractOtherHasReceiptFragment();
        otherHasReceiptFragment.setFragmentListener(this);
        Bundle otherHasReceiptBundle = new Bundle();
        otherHasReceiptBundle.putString("itemType", "2");
        otherHasReceiptBundle.putString("contractId", mContractId);
        otherHasReceiptFragment.setArguments(otherHasReceiptBundle);

        ContractOtherHasPayFragment otherHasPayFragment = new ContractOtherHasPayFragment();
        otherHasPayFragment.setFragmentListener(this);
        Bundle otherHasPayBundle = new Bundle();
        otherHasPayBundle.putString("itemType", "3");
        otherHasPayBundle.putString("contractId", mContractId);
        otherHasPayFragment.setArguments(otherHasPayBundle);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(hasPayFragment);
        fragments.add(noPayFragment);
        fragments.add(otherHasReceiptFragment);
        fragments.add(otherHasPayFragment);
        return fragments;
    }

    @Override
    protected void initTitleBar() {
        mTitleBar = findViewById(R.id.titleBar);
        mTitleBar.setLeftBackground(R.mipmap.back);
        mTitleBar.setTitle("合同付款状态");
        mTitleBar.setTitleSize(17);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void setTitle(String title) {
        mTitleBar.setTitle(title);
    }

}
