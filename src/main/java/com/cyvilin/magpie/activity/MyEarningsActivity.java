/*
 * Shows earnings per house: one house per ViewPager page, a row of dots, and that house's contract
 * earnings in a list below. The houseId extra read in initBundle goes into the earnings request
 * sent from initData. handleData fills the header from the first house, builds the pager and list
 * adapters, adds dots when there is more than one house, and moves to the page flagged
 * currentShowHouse "Y". A page change calls setSelectState, which moves the selected dot and
 * switches the list, address and last-payment line to that house. An empty house list or a failed
 * request shows the no-entrust layout.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.MyEarningsAdapter;
import com.cyvilin.magpie.adapter.MyEarningsPagerAdapter;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.model.MyEarningsModel;
import com.cyvilin.magpie.utils.DensityUtil;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.TitleBar;

import java.util.List;
import java.util.Map;

/**
 * 描述：我的收益页面
 */
public class MyEarningsActivity extends BaseActivity {
    private TextView mTvOnlineEntrust;
    private RecyclerView mEarningsList;
    private TextView mTotalRevenue;
    private TextView mExpectEarnings;
    private ViewPager mViewPager;
    private TextView mHouseName;
    /**
     * Houses in reply order. An index here matches a pager page and a dot child in mLlDots.
     */
    private List<MyEarningsModel.HouseProfitEntrysBean> mHouseProfitEntrys;
    private MyEarningsAdapter mEarningsAdapter;
    private LinearLayout mLlDots;
    /**
     * Index of the selected dot. It starts at 0, matching the dot that setInitDots creates already
     * selected.
     */
    private int lastPosition;
    private LinearLayout mLlNoEntrust;
    private String mHouseId;

    /**
     * The id travels under the "houseId" key that initBundle reads back.
     */
    public static void actionStart(Context context, String mHouseId) {
        Intent intent = new Intent(context, MyEarningsActivity.class);
        intent.putExtra("houseId", mHouseId);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // A missing extra leaves mHouseId null, and that null is then put into the request map.
        mHouseId = bundle.getString("houseId", null);
        return super.initBundle(bundle);
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftBackground(R.mipmap.back);
        titleBar.setTitle(R.string.my_earnings);
        titleBar.setTitleSize(17);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initView() {

        initEmptyView();

        mTotalRevenue = findViewById(R.id.tv_total_revenue);
        mExpectEarnings = findViewById(R.id.tv_expect_earnings);
        mHouseName = findViewById(R.id.tv_house_name);
        mViewPager = findViewById(R.id.view_pager);
        mLlDots = findViewById(R.id.ll_dots);
        mEarningsList = findViewById(R.id.rv_earnings_list);
        mEarningsList.setFocusable(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mEarningsList.setLayoutManager(linearLayoutManager);

    }

    private void initEmptyView() {

        mLlNoEntrust = findViewById(R.id.ll_no_entrust);
        mTvOnlineEntrust = findViewById(R.id.tv_online_entrust);
    }

    @Override
    public void initData() {
        getHttpData();
    }

    private void getHttpData() {

        Map<String, String> map = HttpParams.getNoTokenParamMap();
        // The house id is added to the common parameter map before the map is serialised as the
        // JSON body.
        map.put("houseId", mHouseId);
        String toJsonString = GsonUtils.toJsonString(map);
        requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.MY_EARNINGS),
                URLConstant.MY_EARNINGS_ID, toJsonString);
    }

    @Override
    protected void onSuccess(String result, int request) {
        super.onSuccess(result, request);

        if (request == URLConstant.MY_EARNINGS_ID) {

            handleData(result);

        }
    }

    private void handleData(String result) {

        MyEarningsModel earningsModel = GsonUtils.toObject(result, MyEarningsModel.class);

        // The total is set before the empty check, so it still shows when the reply lists no
        // houses.
        mTotalRevenue.setText(earningsModel.totalProfit);

        mHouseProfitEntrys = earningsModel.houseProfitEntrys;

        if (mHouseProfitEntrys == null || mHouseProfitEntrys.isEmpty()) {

            showEmpty();

            return;
        }



        // The last-payment line needs both date and money. If either is empty the line is blank;
        // otherwise it reads the date, a space, the currency string, the money and a fixed suffix.
        if (StringUtils.isEmpty(mHouseProfitEntrys.get(0).lastSuccessDate) || StringUtils.isEmpty(mHouseProfitEntrys.get(0).lastSuccessMoney)) {

            mExpectEarnings.setText("");
        } else {
            mExpectEarnings.setText(mHouseProfitEntrys.get(0).lastSuccessDate + " " + getResources().getString(R.string.ren_min_bi) + mHouseProfitEntrys.get(0).lastSuccessMoney + " 收益入账");
        }

        mHouseName.setText(mHouseProfitEntrys.get(0).propertyAddress);

        // The pager gets every house, while the list starts with the first house's contracts.
        MyEarningsPagerAdapter pagerAdapter = new MyEarningsPagerAdapter(mContext, mHouseProfitEntrys);
        mViewPager.setAdapter(pagerAdapter);

        mEarningsAdapter = new MyEarningsAdapter(mContext, mHouseProfitEntrys.get(0).contractProfitEntries);
        mEarningsList.setAdapter(mEarningsAdapter);


        // Each pass adds one dot when there are at least two houses. Each house flagged "Y" moves
        // the pager, so if several are flagged the last one wins.
        for (int i = 0; i < mHouseProfitEntrys.size(); i++) {

            MyEarningsModel.HouseProfitEntrysBean houseProfitEntrysBean = mHouseProfitEntrys.get(i);

            // 如果只有一个房源不需要点
            if (mHouseProfitEntrys.size() != 1) {
                setInitDots(i);
            }

            if (StringUtils.isEquals("Y", houseProfitEntrysBean.currentShowHouse)) {
                mViewPager.setCurrentItem(i);
            }
        }

        // Set again on each reply because the list adapter is rebuilt. The clicked object is cast
        // to a contract earnings entry, and its contractId opens the payment status screen.
        mEarningsAdapter.setOnViewClickListener(new MyEarningsAdapter.OnViewListener() {
            @Override
            public void onViewClick(View view, int position, Object object) {

                MyEarningsModel.HouseProfitEntrysBean.ContractProfitEntriesBean bean = (MyEarningsModel.HouseProfitEntrysBean.ContractProfitEntriesBean) object;
                //跳转到合同付款状态
                String cntractId = bean.contractId;
                UIHelper.showContractPaymentStatus(mContext, cntractId);
            }
        });
    }

    private void setInitDots(int i) {
        View view = new View(this);
        // 设置距离等
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dpToPx(this, 10f),
                DensityUtil.dpToPx(this, 10f));
        // Each dot is 10dp square, and every dot after the first gets a 10dp left gap.
        if (i != 0) {
            params.leftMargin = DensityUtil.dpToPx(this, 10f);
        }

        // Only the first dot starts selected, matching lastPosition's starting value of 0.
        if (i > 0) {
            view.setSelected(false);
        } else {
            view.setSelected(true);
        }

        view.setLayoutParams(params);
        view.setBackgroundResource(R.drawable.selector_dot);
        mLlDots.addView(view);
    }

    @Override
    protected void initListener() {

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                setSelectState(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mTvOnlineEntrust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.showOwnerWeb(mContext);
            }
        });

    }

    private void setSelectState(int i) {

        // The position is reduced modulo the house count. For example, with 3 houses, position 4
        // gives index 1, which is always a valid dot and list index.
        int index = i % mHouseProfitEntrys.size();
        // 设置位置
        mLlDots.getChildAt(index).setSelected(true);
        mLlDots.getChildAt(lastPosition).setSelected(false);

        // Remembered so the next page change can deselect this dot.
        lastPosition = index;

        // 刷新页面
        mEarningsAdapter.setData(mHouseProfitEntrys.get(index).contractProfitEntries);
        // The address and the last-payment line below follow the same rules handleData applies to
        // the first house.
        mHouseName.setText(mHouseProfitEntrys.get(index).propertyAddress);

        MyEarningsModel.HouseProfitEntrysBean entrysBean = mHouseProfitEntrys.get(index);

        if (StringUtils.isEmpty(entrysBean.lastSuccessDate) || StringUtils.isEmpty(entrysBean.lastSuccessMoney)) {

            mExpectEarnings.setText("");
        } else {
            mExpectEarnings.setText(entrysBean.lastSuccessDate + " " + getResources().getString(R.string.ren_min_bi) + entrysBean.lastSuccessMoney + " 收益入账");
        }
    }


    @Override
    protected void onFailure(Exception e, int request) {
        // Both failure overloads fall back to the empty layout, so an exception and a server error
        // code look the same.
        super.onFailure(e, request);
        showEmpty();
    }

    @Override
    protected void onFailure(String errCode, String errMessage, String errCodeExplain, int request) {
        super.onFailure(errCode, errMessage, errCodeExplain, request);
        showEmpty();
    }

    /**
     * Only reveals the no-entrust layout; the other views keep their current visibility.
     */
    private void showEmpty() {
        mLlNoEntrust.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_earnings;
    }
}
