/*
 * Lists the user's entrust records. initData posts a request, and onSuccess either puts the parsed
 * rows into an EntrustAdapter or shows the empty view. Each row has two child buttons: one
 * withdraws the entry through a GET with the id appended to the URL, and the other deletes it by
 * posting a one-element id list. Both follow-up calls re-run initData on success, so the list is
 * rebuilt from the server instead of being edited in place.
 */
package com.cyvilin.magpie.activity.house;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.house.EntrustAdapter;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.model.RedPacketInfoModel;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的委托
 */
public class MyEntrustActivity extends BaseActivity {
    private View mLlNoData;

    private RecyclerView mRlRedPacket;

    /**
     * Rows from the latest list reply. The item-click handler indexes into it, and it is replaced
     * together with the adapter on each reload.
     */
    private List<RedPacketInfoModel.RowsBean> mRowsBeans;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MyEntrustActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_layout);
        titleBar.setLeftBackground(R.mipmap.back);
        titleBar.setTitle("我的委托");
        titleBar.setTitleSize(17);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_entrust;
    }

    @Override
    public void initView() {

        mLlNoData = findViewById(R.id.ll_no_data);
        mRlRedPacket = findViewById(R.id.rl_red_packet);
        LinearLayoutManager llManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRlRedPacket.setLayoutManager(llManager);
    }

    @Override
    public void initData() {
        String param = HttpParams.getNoTokenParamStr();
        // Also serves as the refresh after a successful withdraw or delete.
        requestServerPostJson(true, URLConstant.MY_ENTRUSET, URLConstant.MY_ENTRUSET_ID, param);
    }

    @Override
    protected void onSuccess(String response, int requestCode) {
        super.onSuccess(response, requestCode);
        switch (requestCode) {
            case URLConstant.MY_ENTRUSET_ID:
                RedPacketInfoModel model = GsonUtils.toObject(response, RedPacketInfoModel.class);
                mRowsBeans = model.rows;
                // A null rows list and an empty one both lead to the empty view.
                if (mRowsBeans != null && !mRowsBeans.isEmpty()) {
                    mRlRedPacket.setVisibility(View.VISIBLE);
                    mLlNoData.setVisibility(View.GONE);
                    // A new adapter is built for every reply instead of updating the old one, so
                    // the click listener below is attached afresh each time.
                    EntrustAdapter mRedPacketInfoAdapter = new EntrustAdapter(mRowsBeans);
                    mRlRedPacket.setAdapter(mRedPacketInfoAdapter);

                    mRedPacketInfoAdapter.setOnItemChildClickListener((quickAdapter, view, i) -> {
                        // i is the adapter position, which matches mRowsBeans because the adapter
                        // was built from that same list.
                        RedPacketInfoModel.RowsBean rowsBean = mRowsBeans.get(i);
                        switch (view.getId()) {
                            case R.id.tv_xiajia:
                                // 撤回
                                cheHui(rowsBean);
                                break;
                            case R.id.tv_del:
                                // 删除
                                del(rowsBean);
                                break;
                        }
                    });
                } else {
                    // 列表为空时隐藏旧数据，显示空页面
                    mRlRedPacket.setVisibility(View.GONE);
                    mLlNoData.setVisibility(View.VISIBLE);
                }
                break;
            case URLConstant.DELETE_ENTRUSTS_ID:
                ToastUtil.showToast(mContext, "删除成功！");
                initData();
                break;
            case URLConstant.WITHDRAWN_ENTRUSTS_ID:
                ToastUtil.showToast(mContext, "撤回成功！");
                initData();
                break;
        }
    }

    /** 撤回 */
    private void cheHui(RedPacketInfoModel.RowsBean rowsBean) {
        // The entry id is appended directly to the URL, and an empty map is passed as the
        // parameter set.
        requestServerGet(true, URLConstant.WITHDRAWN_ENTRUSTS + rowsBean.entrId, URLConstant.WITHDRAWN_ENTRUSTS_ID, new ArrayMap<>());
    }

    /** 删除 */
    private void del(RedPacketInfoModel.RowsBean rowsBean) {
        List<String> ids = new ArrayList<>();
        ids.add(rowsBean.entrId);
        // The server receives a list of ids; one row's id is wrapped, so an entrId of "12" is sent
        // as ["12"].
        requestServerPostJson(true, URLConstant.DELETE_ENTRUSTS, URLConstant.DELETE_ENTRUSTS_ID, GsonUtils.toJsonString(ids));
    }
}
