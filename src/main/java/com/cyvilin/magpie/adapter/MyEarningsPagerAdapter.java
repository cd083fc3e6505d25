/*
 * Pages through per-house earnings summaries in a ViewPager, inflating one view per page that
 * shows three profit figures. getCount and instantiateItem work together: with four or more houses
 * the count is effectively unbounded and each page position wraps onto the list by remainder.
 */
package com.cyvilin.magpie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.model.MyEarningsModel;

import java.util.List;

public class MyEarningsPagerAdapter extends PagerAdapter {

    private final Context mContext;
    private final List<MyEarningsModel.HouseProfitEntrysBean> mData;

    public MyEarningsPagerAdapter(Context context, List<MyEarningsModel.HouseProfitEntrysBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    /**
     * Zero to three houses give exactly that many pages, and an empty list gives zero pages, so
     * instantiateItem is never asked to divide by zero.
     */
    @Override
    public int getCount() {

        /*三页及以下不做无限轮播*/
        if (mData.size() <= 1) {
            return mData.size();
        }
        if (mData.size() == 2) {
            return 2;
        }
        if (mData.size() == 3) {
            return 3;
        }
        // Four or more houses report Integer.MAX_VALUE pages, leaving instantiateItem to map every
        // position back into the list.
        return Integer.MAX_VALUE;

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Wraps the page index onto the list, e.g. with five houses page 7 shows index 7 % 5 = 2,
        // the third house.
        position = position % mData.size();

        MyEarningsModel.HouseProfitEntrysBean model = mData.get(position);
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_earnings, container, false);

        TextView tvAddMoney = view.findViewById(R.id.tv_add_money);
        tvAddMoney.setText(model.expectProfit);

        TextView tvExpectMoney = view.findViewById(R.id.tv_expect_money);
        tvExpectMoney.setText(model.totalProfit);

        TextView tvDueMoney = view.findViewById(R.id.tv_due_money);
        tvDueMoney.setText(model.uollectedProfit);

        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
