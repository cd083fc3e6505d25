/*
 * Shows a contract's bills on a two-page pager, with unpaid bills on the left tab and paid bills
 * on the right. The title bar's right icon opens a help page. When the pages are built, the
 * contract code from the intent is copied into each fragment's arguments, and the pager adapter
 * serves those two fragments from a fixed list.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.fragment.PrepaidBillFragment;
import com.cyvilin.magpie.fragment.UnpaidBillFragment;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.TabViewTwoWithIcon;
import com.cyvilin.magpie.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class ContractBillActivity extends BaseActivity {

    private List<Fragment> mFragments;
    private String mContractCode;

    public static void actionStart(Context context, String contractCode) {
        Intent intent = new Intent(context, ContractBillActivity.class);
        intent.putExtra("contractCode", contractCode);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // A missing extra leaves the code null, and both fragments then receive null as their
        // contractCode.
        mContractCode = bundle.getString("contractCode", null);
        return true;
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.contract_bill);
        titleBar.setTitleSize(17);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightBackground(R.mipmap.icon_doubt);
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showWebView(mContext, "http://www.rental.example/resources/static/qa/html/answer_5.html");
            }
        });
    }

    @Override
    public void initView() {
        TabViewTwoWithIcon tvtTab = findViewById(R.id.tvt_tab);
        tvtTab.setLeftText("待支付");
        tvtTab.setRightText("已支付");
        tvtTab.setIcon(R.mipmap.bill_icon_paid, R.mipmap.bill_icon_unpaid_pre);

        ViewPager vpBill = findViewById(R.id.vp_bill);

        // The list is built before the adapter is set, because MyPageAdapter reads mFragments for
        // its count and items.
        mFragments = getFragments();
        vpBill.setAdapter(new MyPageAdapter(getSupportFragmentManager()));
        tvtTab.setViewPager(vpBill);
    }

    /**
     * Order matters: index 0 is the unpaid page and index 1 the prepaid page, which matches the
     * left and right labels on the tab view.
     */
    private List<Fragment> getFragments() {
        List<Fragment> list = new ArrayList<>();

        UnpaidBillFragment unpaidFragment = new UnpaidBillFragment();
        Bundle unpaidBundle = new Bundle();
        unpaidBundle.putString("contractCode", mContractCode);
        unpaidFragment.setArguments(unpaidBundle);
        list.add(unpaidFragment);

        PrepaidBillFragment prepaidFragment = new PrepaidBillFragment();
        Bundle prepaidBundle = new Bundle();
        prepaidBundle.putString("contractCode", mContractCode);
        prepaidFragment.setArguments(prepaidBundle);
        list.add(prepaidFragment);

        return list;
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_contract_bill;
    }


    /**
     * Keeps no fragments of its own; items and count come straight from mFragments, so the pager
     * always has the two pages from getFragments.
     */
    class MyPageAdapter extends FragmentPagerAdapter {
        MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }
}
