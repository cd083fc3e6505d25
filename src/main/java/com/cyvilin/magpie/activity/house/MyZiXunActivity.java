/*
 * Fetches consultation rows from the server and shows them in a vertical RecyclerView. initView
 * looks up the list and empty-state views, and it must have run before onSuccess, which uses both.
 * initData posts a JSON request tagged MY_CONSULTS_ID. onSuccess acts only on a response carrying
 * that same tag: it parses the body into a ZiXunBean and binds the rows through a ZiXunAdapter.
 */
package com.cyvilin.magpie.activity.house;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.house.ZiXunAdapter;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.model.house.ZiXunBean;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.widget.TitleBar;

import java.util.List;

/**
 * @description 咨询列表
 */
public class MyZiXunActivity extends BaseActivity {
    private View mLlNoData;
    private RecyclerView mRlRedPacket;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MyZiXunActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initTitleBar() {
        TitleBar mTitleBar = findViewById(R.id.title_bar);
        mTitleBar.setLeftBackground(R.mipmap.back);
        mTitleBar.setTitle("我的咨询");
        mTitleBar.setTitleSize(17);
        // The left title-bar button closes the screen by calling finish().
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        mLlNoData = findViewById(R.id.ll_no_data);
        mRlRedPacket = findViewById(R.id.rl_red_packet);
        // A vertical, non-reversed layout stacks the rows from top to bottom.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRlRedPacket.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void initData() {
        String paramStr = HttpParams.getNoTokenParamStr();
        // The tag passed here must equal the one checked in onSuccess, or the response is ignored.
        requestServerPostJson(true, URLConstant.MY_CONSULTS, URLConstant.MY_CONSULTS_ID, paramStr);
    }

    @Override
    protected int getContentView() {
        // The screen reuses the entrust layout, so that layout must contain the ll_no_data and
        // rl_red_packet ids.
        return R.layout.activity_my_entrust;
    }

    @Override
    protected void onSuccess(String data, int tag) {
        super.onSuccess(data, tag);
        if (tag == URLConstant.MY_CONSULTS_ID) {
            List<ZiXunBean.RowsBean> list = GsonUtils.toObject(data, ZiXunBean.class).rows;
            // On a null or empty list nothing changes, so both views keep the visibility the
            // layout gives them.
            if (list != null && !list.isEmpty()) {
                mRlRedPacket.setVisibility(View.VISIBLE);
                mLlNoData.setVisibility(View.GONE);
                // Each successful response builds a new adapter, which replaces any earlier one.
                ZiXunAdapter adapter = new ZiXunAdapter(list);
                mRlRedPacket.setAdapter(adapter);
            }
        }
    }
}
