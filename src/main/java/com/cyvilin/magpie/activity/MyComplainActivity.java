/*
 * Shows the user's complaints as a paged list with pull-to-refresh and load-more. initData asks
 * for page one, the refresh listener resets mPageNum to 1, and load-more increments it; all three
 * go through getMyComplain. onSuccess uses the same mPageNum to decide whether the reply replaces
 * the adapter data or is appended to it, so the page number is the state shared between request
 * and reply. onFailure only ends the refresh or load-more animation that matches that page, and
 * tapping a row opens that complaint's detail.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.MyComplainAdapter;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.ComplainModel;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.TitleBar;

import java.util.ArrayList;

public class MyComplainActivity extends BaseActivity {
    private TextView mTvNoComplain;
    private SmartRefreshLayout mSrlComplain;
    /**
     * One-based page number of the next list request. It is read again when the reply arrives, so
     * it must not change between sending and handling.
     */
    private int mPageNum = 1;
    private MyComplainAdapter mMyComplainAdapter;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MyComplainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftBackground(R.mipmap.back);
        titleBar.setTitle(R.string.my_complain);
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

        mTvNoComplain = findViewById(R.id.tv_no_complain);
        mSrlComplain = findViewById(R.id.srl_complain);

        RecyclerView rvComplain = findViewById(R.id.rv_complain);
        mMyComplainAdapter = new MyComplainAdapter(mContext);
        rvComplain.setLayoutManager(new LinearLayoutManager(mContext,
                RecyclerView.VERTICAL, false));
        rvComplain.setAdapter(mMyComplainAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        getMyComplain(true);
    }

    /**
     * Posts the list request for the current mPageNum to the token URL. initData passes true for
     * the first load, and the swipe reloads pass false.
     */
    private void getMyComplain(boolean isShowDialog) {

        requestServerPostJson(isShowDialog, StringUtils.getTokenUrl(URLConstant.FIND_COMPLAIN_LIST),
                URLConstant.FIND_COMPLAIN_LIST_ID, HttpParams.getFindComplainListParam(mPageNum));
    }

    @SuppressWarnings("all")
    @Override
    protected void initListener() {
        super.initListener();

        mSrlComplain.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Moves to the next page before requesting. For example, after page 1 and one
                // load-more, page 2 is asked for and its rows are appended.
                mPageNum++;
                getMyComplain(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes onSuccess replace the whole list instead of appending
                // to it.
                mPageNum = 1;
                getMyComplain(false);
            }
        });


        mMyComplainAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<ComplainModel.OnlineDisputeDataBean>() {
            @Override
            public void onItemClick(ComplainModel.OnlineDisputeDataBean data, int position) {

                // The detail screen is keyed by the tapped row's disputeNo.
                UIHelper.showMyComplainDetail(mContext, data.disputeNo);
            }
        });

    }

    @SuppressWarnings("all")
    @Override
    protected void onSuccess(String result, int request) {
        super.onSuccess(result, request);
        // Only the complaint list reply is handled here; other request ids go no further than the
        // base class.
        if (URLConstant.FIND_COMPLAIN_LIST_ID == request) {

            ComplainModel complainModel = GsonUtils.toObject(result, ComplainModel.class);

            // With no complaints, the refresh is ended, the list is emptied and only the empty
            // text is shown.
            if (complainModel.totalCount <= 0) {

                mSrlComplain.finishRefresh();
                mMyComplainAdapter.setComplainData(new ArrayList<ComplainModel.OnlineDisputeDataBean>());
                mTvNoComplain.setVisibility(View.VISIBLE);

            } else {

                mSrlComplain.setVisibility(View.VISIBLE);
                mTvNoComplain.setVisibility(View.GONE);

                // Load-more is turned off when the server reports at most one page, and on
                // otherwise.
                mSrlComplain.setEnableLoadMore(complainModel.totalPageCount > 1);

                // Page 1 replaces the rows and ends the refresh. Any later page appends its rows
                // and ends load-more instead.
                if (mPageNum == 1) {
                    mSrlComplain.finishRefresh();
                    mMyComplainAdapter.setComplainData(complainModel.onlineDisputeData);
                } else {
                    mSrlComplain.finishLoadMore();
                    mMyComplainAdapter.addComplainData(complainModel.onlineDisputeData);
                }
            }

        }
    }

    @Override
    protected void onFailure(String errCode, String errMessage, String errCodeExplain, int request) {
        super.onFailure(errCode, errMessage, errCodeExplain, request);

        if (URLConstant.FIND_COMPLAIN_LIST_ID == request) {

            // A failed load-more ends with the no-more-data state, and mPageNum stays at the
            // failed page. A failed first page only stops the refresh.
            if (mPageNum > 1) {
                mSrlComplain.finishLoadMoreWithNoMoreData();
            } else {
                mSrlComplain.finishRefresh();
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_complain;
    }
}
