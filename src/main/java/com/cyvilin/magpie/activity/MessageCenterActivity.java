/*
 * Shows the messages of one message type, given as the "type_code" extra, as a list that grows one
 * page per load-more. A title-bar button clears every message of that type. The list is requested
 * only when CommonUtils.isAms() is true, and otherwise the empty view is shown. Three requests
 * share the onSuccess and onFailure callbacks, told apart by request code: 154 for the list,
 * MESSAGE_ALL_DEL_ID for clearing and CHECK_CONTRACT_STATUS_ID for the renewal status. Tapping a
 * message routes by its msgId to another screen. Closing the screen posts an ERefreshMessage
 * event.
 */
package com.cyvilin.magpie.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.MessageCenterAdapter;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.event.ERefreshMessage;
import com.cyvilin.magpie.event.EventManager;
import com.cyvilin.magpie.interf.CheckPropertyInterface;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.MessageCenterModel;
import com.cyvilin.magpie.utils.CommonUtils;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.PropertyUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.TitleBar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 消息列表
 */
public class MessageCenterActivity extends BaseActivity {

    /**
     * Extra key for the message type code. The value is sent with both the list request and the
     * clear-all request.
     */
    private static final String MESSAGE_CODE = "type_code";
    /**
     * Starts at 1 and goes back only when a load-more fails. Each load-more asks for the next page, which is appended to
     * mList.
     */
    private int pageNum = 1;
    private List<MessageCenterModel> mList;
    private MessageCenterAdapter mCenterAdapter;
    private String mMessageCode;
    /**
     * Set from the tapped message on every item click. setData reads it later, when the
     * contract-status reply arrives, so it must still hold the tapped message's contract id at
     * that point.
     */
    private String mContractId;
    private SmartRefreshLayout mRefreshLayout;
    private TitleBar mMTitleBar;
    private LinearLayout mLlNoMessage;

    @Override
    protected boolean initBundle(Bundle bundle) {
        mMessageCode = bundle.getString(MESSAGE_CODE);
        return super.initBundle(bundle);
    }

    @Override
    public void initView() {
        mList = new ArrayList<>();
        mRefreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off. Only load-more fetches data after the first page, and nothing
        // here reloads from page 1.
        mRefreshLayout.setEnableRefresh(false);
        RecyclerView rvMsgList = findViewById(R.id.rv_msg_list);
        mLlNoMessage = findViewById(R.id.ll_no_message);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvMsgList.setLayoutManager(linearLayoutManager);
        mCenterAdapter = new MessageCenterAdapter(mContext, mList);
        rvMsgList.setAdapter(mCenterAdapter);

        mCenterAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<MessageCenterModel>() {
            @Override
            public void onItemClick(MessageCenterModel model, int i) {
                String msgId = model.msgId;
                // Stored in a field before the switch because the renewal path finishes
                // asynchronously in setData, which has no access to this model.
                mContractId = model.contractId;
                // Message ids not listed below are ignored, and the tap does nothing.
                switch (msgId) {
                    case "APP_ZK_0001":
                    case "APP_ZK_0002":
                    case "APP_ZK_0003":
                        UIHelper.showRepairsDetails(mContext, model.repairOrdersId);
                        break;
                    case "TENANT_APP_CONFIRMATION":
                        //跳转补充验房列表
                        checkPropertyState(mContractId);
                        break;
                    case "APP_HOUSE_COLL_PRICE_REDU":
                    case "APP_HOUSE_COLL_NEW":
                        showHouseDetail(model);
                        break;
                    case "APP_OWNER_0001":
                        //合同页
                        UIHelper.showContractPaymentStatus(mContext, mContractId);
                        break;
                    case "PUSH_APP_CONTRACT_001":
                        UIHelper.showMyContract(mContext);
                        break;
                    case "APP_OWNER_0002":
                        String houseId = model.houseId;
                        UIHelper.showMyTenant(mContext, houseId);
                        break;
                    case "APP_MSG_ACTIVITY_CELEBRATION":
                        UIHelper.showWebView(mContext, model.linkAddress);
                        break;
                    case "APP_TENANT_RENEW_CONFIRM":
                    case "APP_TENANT_RENEW_CONFIRM_AFTER_PRICE":
                        //进入续约流程
                        getHttpContractStatus(mContractId);
                        break;
                    case "CFJY_PUSH_APP_ALERT":
                        UIHelper.showMyContract(mContext);
                        break;
                }
            }
        });
    }

    /**
     * Sends the contract id as "cfContractId". The reply body itself is handed to setData as a
     * status code string.
     */
    private void getHttpContractStatus(String cfContractId) {
        Map<String, String> stringStringMap = HttpParams.getNoTokenParamMap();
        stringStringMap.put("cfContractId", cfContractId);
        String string = GsonUtils.toJsonString(stringStringMap);
        requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.CHECK_CONTRACT_STATUS)
                , URLConstant.CHECK_CONTRACT_STATUS_ID, string);
    }

    /**
     * 续签合同
     */
    private void setData(String data) {

        // Routes on the status string returned by the server. For example, "3" opens the renew
        // screen for the stored mContractId, "4" opens the renewal confirmation, and "10" opens
        // the contract list. Any value not listed does nothing.
        switch (data) {

            case "1":
            case "2":
            case "3":
            case "5":
                skipIWantRenew(mContractId);
                break;
            case "4":
            case "8":
                UIHelper.showRenewedInfoConfirm(mContext, null, mContractId, "消息列表");
                break;
            case "6":
            case "7":
            case "9":
            case "11":
                UIHelper.showRenewalCompleted(this, data);
                break;
            case "10":
                UIHelper.showMyContract(this);
                break;
        }
    }

    /**
     * 检查验房状态
     */
    private void checkPropertyState(final String contractId) {
        // This loading indicator is hidden by whichever of the two PropertyUtils callbacks runs.
        showLoading();
        PropertyUtils.checkProperty(contractId, new CheckPropertyInterface() {
            @Override
            public void waitConfirm() {
                hideLoading();
                UIHelper.showPropertyInfo(mContext, contractId, 1);
            }

            @Override
            public void propertyTimeout() {
                //验房过期
                hideLoading();
                UIHelper.showMyContract(mContext);
            }
        });
    }

    private void skipIWantRenew(String cfOldContractId) {
        UIHelper.showIWantRenew(this, cfOldContractId, "消息列表");
    }

    private void showHouseDetail(MessageCenterModel model) {
        UIHelper.showHousingDetail(mContext, model.houseId, model.roomId, model.rentType, model.sfContractId);
    }

    @Override
    protected void initListener() {
        super.initListener();

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is raised before the request so that getMessageData asks for the
                // next page. Both onFailure methods lower it again on failure, so the next
                // load-more asks for the same page. For example, if page 3 fails, pageNum drops
                // back to 2.
                pageNum++;
                getMessageData(false);
            }
        });
    }

    @Override
    protected void initTitleBar() {
        mMTitleBar = findViewById(R.id.title_bar);
        mMTitleBar.setLeftBackground(R.mipmap.back);
        mMTitleBar.setTitle(R.string.message_content);
        mMTitleBar.setTitleSize(17);
        // The right-hand text is the clear-all button. handMessageData enables it when messages
        // exist and disables it when the first page is empty.
        mMTitleBar.setRightText(R.string.empty);

        mMTitleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delAllMessageData();
            }
        });

        mMTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 清空消息数据
     */
    private void delAllMessageData() {
        // Clears every message of mMessageCode on the server. handDelMessageData then empties the
        // local list to match.
        requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.MESSAGE_ALL_DEL)
                , URLConstant.MESSAGE_ALL_DEL_ID, HttpParams.getDeleteMessageParam(mMessageCode));
    }

    @Override
    public void initData() {
        super.initData();

        // When isAms() is false, no request is made and the empty view replaces the list.
        boolean status = CommonUtils.isAms();
        if (status) {
            getMessageData(true);
        } else {
            mRefreshLayout.setVisibility(View.GONE);
            mLlNoMessage.setVisibility(View.VISIBLE);
        }
    }

    private void getMessageData(boolean isShowLoading) {
        String param = HttpParams.getMessageListParam(pageNum, mMessageCode);
        String url = StringUtils.getTokenUrl("/mobileAPI/v4_0/tenantMessageServiceAction/myMessageList");
        // Request code 154 routes the reply to handMessageData and a failure to the pageNum
        // rollback in onFailure.
        requestServerPostJson(isShowLoading, url, 154, param);
    }

    @Override
    protected void onSuccess(String response, int requestCode) {
        super.onSuccess(response, requestCode);

        switch (requestCode) {
            case 154:
                handMessageData(response);
                break;
            case URLConstant.MESSAGE_ALL_DEL_ID:
                handDelMessageData(response);
                break;
            case URLConstant.CHECK_CONTRACT_STATUS_ID:
                setData(response);
                break;
        }
    }

    private void handDelMessageData(String response) {
        // The raw response string is shown as the toast text.
        ToastUtil.showToast(mContext, response);

        mList.clear();
        mCenterAdapter.notifyDataSetChanged();

        mRefreshLayout.setVisibility(View.GONE);
        mLlNoMessage.setVisibility(View.VISIBLE);
    }

    private void handMessageData(String response) {
        Type objectType = new TypeToken<List<MessageCenterModel>>() {
        }.getType();
        List<MessageCenterModel> dataList = GsonUtils.toList(response, objectType);

        // A non-empty page is appended and the load-more spinner is stopped. An empty page after
        // page 1 marks the footer as having no more data and keeps the list and the clear button.
        // An empty first page swaps in the empty view and disables the clear button. For example,
        // 10 items on page 1 followed by an empty page 2 leaves those 10 items shown with no
        // further paging.
        if (dataList != null && !dataList.isEmpty()) {
            mMTitleBar.setRightEnable(true);

            mRefreshLayout.setVisibility(View.VISIBLE);
            mLlNoMessage.setVisibility(View.GONE);
            mList.addAll(dataList);

            mRefreshLayout.finishLoadMore();
            mCenterAdapter.notifyDataSetChanged();
        } else {
            if (pageNum > 1) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
                mMTitleBar.setRightEnable(true);
            } else {
                mRefreshLayout.setVisibility(View.GONE);
                mLlNoMessage.setVisibility(View.VISIBLE);
                mMTitleBar.setRightEnable(false);
                mRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    protected void onFailure(String code, String error, String failMsg, int requestCode) {
        super.onFailure(code, error, failMsg, requestCode);
        switch (requestCode) {
            case 154:
                // A failed load-more only steps the page back and stops the spinner, which keeps
                // the messages already loaded.
                if (pageNum > 1) {
                    pageNum--;
                    mRefreshLayout.finishLoadMore();
                    break;
                }
                // Only a failed first-page list load switches to the empty view. Failed clear or
                // contract-state requests leave the screen as it is.
                mRefreshLayout.setVisibility(View.GONE);
                mLlNoMessage.setVisibility(View.VISIBLE);
                break;

        }
    }

    @Override
    protected void onFailure(Exception e, int requestCode) {
        super.onFailure(e, requestCode);
        // Unlike the code-based onFailure above, a first-page failure here leaves the views
        // unchanged. Only the load-more rollback is done.
        if (requestCode == 154 && pageNum > 1) {
            pageNum--;
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted through EventManager every time this screen is destroyed, whether or not anything
        // changed.
        EventManager.post(new ERefreshMessage());
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_message_center;
    }
}
