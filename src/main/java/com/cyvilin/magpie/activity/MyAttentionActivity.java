/*
 * Lists the user's saved houses and toggles an edit mode in which rows show checkboxes, with a
 * select-all box and a cancel button. setEdit keeps the title text, the bottom bar, the select-all
 * box and the adapter's checkbox flag in step. The adapter reports back through allCheck, so the
 * select-all box follows individual ticks. Cancelling sends the ids of the selected houses; on
 * success the screen leaves edit mode and reloads the list from the server.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.MyAttentionAdapter;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.house.CollectBean;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏. Request 207 loads the saved houses (the whole response body, a CollectBean); in edit
 * mode the ticked rows are removed with request 208.
 */
public class MyAttentionActivity extends BaseActivity implements MyAttentionAdapter.AllCheckListener {
    private TitleBar mTitleBar;
    private RecyclerView mRvAttention;
    private LinearLayout mLlNoAttention;
    private LinearLayout mLlAttentionEdit;
    private CheckBox mCbAttentionAll;
    private TextView mTvCancelAttention;
    private MyAttentionAdapter mMyAttentionAdapter;
    /**
     * True while the checkboxes and the bottom bar are shown.
     */
    private boolean mIsEdit;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MyAttentionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initTitleBar() {
        mTitleBar = findViewById(R.id.title_bar);
        mTitleBar.setLeftBackground(R.mipmap.back);
        mTitleBar.setTitle(R.string.my_attention_title);
        mTitleBar.setTitleSize(17);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTitleBar.setRightText(R.string.attention_edit);
        mTitleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the mode. setEdit rewrites this button's label, so the label follows the
                // current mode.
                setEdit(!mIsEdit);
            }
        });
    }

    @Override
    public void initView() {
        mRvAttention = findViewById(R.id.rv_attention);
        mLlNoAttention = findViewById(R.id.ll_no_attention);
        mLlAttentionEdit = findViewById(R.id.ll_attention_edit);
        mCbAttentionAll = findViewById(R.id.cb_attention_all);
        mTvCancelAttention = findViewById(R.id.tv_cancel_attention);

        mRvAttention.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // The adapter gets this activity as its AllCheckListener, which is how allCheck below is
        // called.
        mMyAttentionAdapter = new MyAttentionAdapter(mContext, this);
        mRvAttention.setAdapter(mMyAttentionAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        getAttentionList();
    }

    /**
     * No house or rent type is sent, so every saved house comes back.
     */
    private void getAttentionList() {
        requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.COLLECTION_LIST), URLConstant.COLLECTION_LIST_ID,
                HttpParams.getCollectionListParam(null, null));
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Rows open the matching detail screen in either mode, because this listener does not look
        // at mIsEdit.
        mMyAttentionAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<CollectBean.RowsBean>() {
            @Override
            public void onItemClick(CollectBean.RowsBean data, int position) {
                showHouse(data);
            }
        });
        mCbAttentionAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the box after the click has already toggled it, then ticks or clears every
                // row to match.
                mMyAttentionAdapter.setAllCheck(mCbAttentionAll.isChecked());
            }
        });
        mTvCancelAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelAttention();
            }
        });
    }

    /**
     * homeType is the one the detail screens save with: "0" rent, "1" second-hand, "3" shop.
     */
    private void showHouse(CollectBean.RowsBean data) {
        // A null homeType becomes an empty string because switching on a null String throws a
        // NullPointerException. The empty string then falls to the default case.
        switch (data.homeType == null ? "" : data.homeType) {
            case "1":
                UIHelper.showSecondHousingDetail(mContext, data.homeId);
                break;
            case "3":
                UIHelper.showShopHouseDetailDetail(mContext, data.homeId);
                break;
            // Anything other than 1 or 3, including 0 and the empty string, opens the rental
            // detail.
            default:
                UIHelper.showHousingDetail(mContext, data.homeId);
                break;
        }
    }

    private void cancelAttention() {
        List<CollectBean.RowsBean> selected = mMyAttentionAdapter.getSelectAttentionModelList();
        // With nothing ticked the method stops at a toast, so no request ever goes out with an
        // empty id list.
        if (selected.isEmpty()) {
            ToastUtil.showToast(mContext, R.string.attention_select_empty);
            return;
        }
        List<String> ids = new ArrayList<>();
        for (CollectBean.RowsBean bean : selected) {
            // Rows are removed by homeId, the same id the detail screens are opened with.
            ids.add(bean.homeId);
        }
        // Unlike the list request, this one is sent through requestServerGet, with the id list
        // passed to HttpParams.
        requestServerGet(true, StringUtils.getTokenUrl(URLConstant.CANCEL_COLLECTION), URLConstant.CANCEL_COLLECTION_ID,
                HttpParams.cancelCollectionParam(ids));
    }

    private void setEdit(boolean isEdit) {
        mIsEdit = isEdit;
        mTitleBar.setRightText(isEdit ? R.string.attention_done : R.string.attention_edit);
        mLlAttentionEdit.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // The select-all box is cleared on every switch, both when entering and when leaving edit
        // mode.
        mCbAttentionAll.setChecked(false);
        mMyAttentionAdapter.setShowCheck(isEdit);
    }

    @Override
    public void allCheck(boolean isAllCheck) {
        // Only mirrors the state. setChecked does not fire the box's OnClickListener, so this
        // cannot loop back into setAllCheck.
        mCbAttentionAll.setChecked(isAllCheck);
    }

    @Override
    protected void onSuccess(String result, int requestCode) {
        super.onSuccess(result, requestCode);
        if (URLConstant.COLLECTION_LIST_ID == requestCode) {
            CollectBean collectBean = GsonUtils.toObject(result, CollectBean.class);
            List<CollectBean.RowsBean> rows = collectBean == null ? null : collectBean.rows;
            if (rows == null || rows.isEmpty()) {
                mRvAttention.setVisibility(View.GONE);
                mLlNoAttention.setVisibility(View.VISIBLE);
                // An empty list replaces null, so the adapter is cleared rather than given null.
                rows = new ArrayList<>();
            } else {
                mRvAttention.setVisibility(View.VISIBLE);
                mLlNoAttention.setVisibility(View.GONE);
            }
            mMyAttentionAdapter.setAttentionModelList(rows);
        } else if (URLConstant.CANCEL_COLLECTION_ID == requestCode) {
            ToastUtil.showToast(mContext, R.string.house_collection_cancel_success);
            // Edit mode is left first, hiding the checkboxes before the reload refills the list.
            setEdit(false);
            getAttentionList();
        }
    }

    @Override
    protected void onFailure(String code, String data, String msg, int requestCode) {
        super.onFailure(code, data, msg, requestCode);
        // Only a failed list load shows the empty view. A failed cancel leaves the list and edit
        // mode as they were.
        if (URLConstant.COLLECTION_LIST_ID == requestCode) {
            mRvAttention.setVisibility(View.GONE);
            mLlNoAttention.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_attention;
    }
}
