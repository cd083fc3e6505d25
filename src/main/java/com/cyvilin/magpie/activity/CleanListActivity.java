/*
 * Pages through the user's cleaning orders from the server and lists them, or shows an empty-state
 * view when the first page has none. initData requests page 1, and load-more requests the page
 * after pageNum. getHttpData records the page it asked for in mRequestPage, and onSuccess copies
 * that into pageNum before setClearList runs. setClearList then replaces the list for page 1,
 * appends for later pages, or only shows a toast when a later page comes back empty. Tapping an
 * order opens its detail by itemCode.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.CleanListAdapter;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.ClearListModel;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CleanListActivity extends BaseActivity {

    private SmartRefreshLayout mSflClean;
    private CleanListAdapter   mCleanListAdapter;
    /**
     * This is the list handed to the adapter; setClearList edits it in place and then notifies the
     * adapter.
     */
    private List<ClearListModel> mData=new ArrayList<>();
    private ImageView  mIvNoData;
    private TextView   mTvNoData;
    private RelativeLayout   mNoData;
    /**
     * Page numbers start at 1. setClearList reads this field to decide between replacing and
     * appending, so it is set to the requested page when that page's response arrives.
     */
    private int      pageNum=1;
    /**
     * Holds the page last asked for until its reply arrives. A request that never reaches
     * onSuccess leaves pageNum unchanged, so the next load-more asks for the same page again.
     */
    private int      mRequestPage=1;

    public static void actionStart(Context mContext) {
        Intent intent = new Intent(mContext, CleanListActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_clean_list;
    }

    @Override
    protected void initTitleBar() {
        TitleBar title_bar = findViewById(R.id.title_bar);
        title_bar.setLeftBackground(R.mipmap.back);
        title_bar.setTitle(R.string.my_double_clean);
        title_bar.setTitleSize(17f);
        title_bar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        mNoData = findViewById(R.id.no_data);
        mIvNoData = findViewById(R.id.iv_no_data);
        mIvNoData.setImageDrawable(mContext.getDrawable(R.mipmap.emptystate_order));
        mTvNoData = findViewById(R.id.tv_no_data);
        mTvNoData.setText("你暂时没有订单~");
        mSflClean = findViewById(R.id.sfl_clean);
        // Pull-to-refresh is turned off, so from the gestures only load-more paging is available.
        mSflClean.setEnableRefresh(false);
        RecyclerView rv_clean = findViewById(R.id.rv_clean);
        rv_clean.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mCleanListAdapter = new CleanListAdapter(mContext, mData);
        mCleanListAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<ClearListModel>() {
            @Override
            public void onItemClick(ClearListModel model, int position) {
                String itemCode = model.itemCode;
                UIHelper.showCleanOrderDetail(mContext,itemCode);
            }
        });
        rv_clean.setAdapter(mCleanListAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mSflClean.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum=1;
                getHttpData(false,pageNum);
            }
        });
        mSflClean.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page after the last one loaded, so the first load-more asks for page 2.
                getHttpData(false,pageNum+1);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        getHttpData(true,pageNum);
    }

    private void getHttpData(boolean isShow,int page) {
        mRequestPage=page;
        Map<String, String> noTokenParamMap = HttpParams.getNoTokenParamMap();
        // The page number is added to the shared no-token parameters as a string, and the JSON is
        // posted to the token URL.
        noTokenParamMap.put("pageNum",String.valueOf(page));
        String toJsonString = GsonUtils.toJsonString(noTokenParamMap);
        requestServerPostJson(isShow, StringUtils.getTokenUrl(URLConstant.CLEANING_LIST),URLConstant.CLEANING_LIST_ID,toJsonString);
    }

    @Override
    protected void onSuccess(String data, int requestCode) {
        super.onSuccess(data, requestCode);
        switch (requestCode){
            case URLConstant.CLEANING_LIST_ID:
                // Both the refresh and the load-more indicators are finished, which covers
                // whichever gesture started the request.
                mSflClean.finishRefresh();
                mSflClean.finishLoadMore();
                pageNum=mRequestPage;
                setClearList(data);
                break;
        }
    }

    private void setClearList(String data) {
        List<ClearListModel> clearListModels=GsonUtils.toList(data,new TypeToken<List<ClearListModel>>() {
        }.getType());
        // A null or empty reply keeps the current rows and shows a toast on later pages, but on
        // page 1 it hides the list and shows the empty state. For example, an empty page 3 leaves
        // pages 1–2 on screen, and because pageNum is already 3, the next load-more asks for page
        // 4.
        if (clearListModels==null||clearListModels.isEmpty()){
            if (pageNum>1){
                ToastUtil.showToast(mContext,R.string.no_data);
                return;
            }
            mSflClean.setVisibility(View.GONE);
            mNoData.setVisibility(View.VISIBLE);
            return;
        }
        // Page 1 replaces the rows and later pages append to them. For example, 10 rows from page
        // 1 plus 10 from page 2 give 20 rows.
        if (pageNum==1){
            mData.clear();
        }
        mData.addAll(clearListModels);
        mCleanListAdapter.notifyDataSetChanged();
        // Makes the list visible again in case an earlier empty first page had hidden it.
        mSflClean.setVisibility(View.VISIBLE);
        mNoData.setVisibility(View.GONE);
    }
}
