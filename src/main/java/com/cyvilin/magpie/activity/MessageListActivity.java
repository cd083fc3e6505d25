/*
 * Shows the message categories for the current city and opens the right message screen when one is
 * tapped. The categories are requested only when CommonUtils.isAms() is true, and otherwise an
 * empty view is shown. The server reply replaces the contents of the list the adapter holds. A
 * category whose code is "appOnline" opens the online consultation list, and any other code opens
 * the message center for that code. Returning with request code 111 reloads the categories without
 * a loading indicator.
 */
package com.cyvilin.magpie.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.MessageAdapter;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.MessageTypeModel;
import com.cyvilin.magpie.utils.CommonUtils;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.TitleBar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */

public class MessageListActivity extends BaseActivity {

    /**
     * The adapter holds this same list, so setMessageType refills it in place and notifies the
     * adapter instead of replacing the reference.
     */
    private List<MessageTypeModel> mData;
    private MessageAdapter mMessageAdapter;
    private RecyclerView mRv_message;
    private LinearLayout mLl_no_message;

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar);

        titleBar.setTitle(R.string.message_center);
        titleBar.setTitleSize(17);

        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        mData = new ArrayList<>();
        mRv_message = findViewById(R.id.rv_message);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,
                RecyclerView.VERTICAL, false);
        mRv_message.setLayoutManager(layoutManager);
        mMessageAdapter = new MessageAdapter(mContext, mData);
        mRv_message.setAdapter(mMessageAdapter);

        mLl_no_message = findViewById(R.id.ll_no_message);
    }

    @Override
    public void initData() {
        super.initData();
        boolean status = CommonUtils.isAms();

        // Both views are toggled on each call, so only one of the list and the empty view is ever
        // visible.
        if (!status) {
            mRv_message.setVisibility(View.GONE);
            mLl_no_message.setVisibility(View.VISIBLE);
        } else {
            mRv_message.setVisibility(View.VISIBLE);
            mLl_no_message.setVisibility(View.GONE);
            getMessageTypeData(true);
        }
    }

    private void getMessageTypeData(boolean isShowLoading) {
        // The current city's id from the base class is the only parameter, so the categories
        // depend on the selected city.
        String param = HttpParams.getMessageTypeParam(getCityModel().cityId);

        requestServerPostJson(isShowLoading, StringUtils.getTokenUrl(
                URLConstant.MESSAGE_TYPE)
                , URLConstant.MESSAGE_TYPE_ID, param);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mMessageAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<MessageTypeModel>() {
            @Override
            public void onItemClick(MessageTypeModel model, int i) {
                showMessageCenter(model.code);
            }
        });
    }

    private void showMessageCenter(String code) {
        // "appOnline" is the one code handled by a separate screen. Every other code, including
        // null, goes to the message center with that code as its type.
        if (StringUtils.isEquals("appOnline", code)) {
            UIHelper.showOnlineConsultList(this);
        } else {
            UIHelper.showMessageCenter(this, code);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 111 triggers a silent reload, whatever the result code. All other
        // request codes are passed to the base class.
        switch (requestCode) {
            case 111:
                getMessageTypeData(false);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onSuccess(String response, int requestCode) {
        super.onSuccess(response, requestCode);
        switch (requestCode) {
            case URLConstant.MESSAGE_TYPE_ID:
                setMessageType(response);
                break;
        }
    }

    private void setMessageType(String response) {
        Type objectType = new TypeToken<List<MessageTypeModel>>() {
        }.getType();
        List<MessageTypeModel> list = GsonUtils.toList(response, objectType);

        // A null or empty reply keeps the categories already shown. Old items are cleared only
        // when a non-empty list arrives.
        if (list == null || list.isEmpty()) {
            return;
        }

        mData.clear();
        mData.addAll(list);

        mMessageAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_message;
    }
}
