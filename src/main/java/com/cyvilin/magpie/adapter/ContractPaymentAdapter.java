package com.cyvilin.magpie.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the contract payment status screen, one fragment each, in the order given. The tab
 * titles follow that order: paid, unpaid, then the other contracts' received and paid pages.
 */
public class ContractPaymentAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"已付款", "未付款", "已收款", "已支付"};

    private final List<Fragment> mFragments;

    public ContractPaymentAdapter(FragmentManager fm, List<Fragment> fragments) {
        // The legacy behaviour keeps setUserVisibleHint calls, which the pages' lazy loading
        // relies on.
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < TITLES.length ? TITLES[position] : null;
    }
}
