/*
 * Lists the user's rental contracts and sends each row's buttons to other screens or to server
 * checks. initData and onNewIntent both fetch the full list. setContractList refills the
 * mContractList instance that the adapter was built over and then calls notifyDataSetChanged.
 * Confirming a contract and paying one whose roommateFlag is 1 first go to the server. Each stores
 * the contract id in mContractId so onSuccess can pick the next screen when the reply arrives. The
 * bottom bar, with the bind-contract and browse-houses links, stays hidden until the list request
 * succeeds or fails.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.MyContractAdapter;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.api.WebUrlConstants;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.ResponseContractModel;
import com.cyvilin.magpie.model.SuZhouRoommateModel;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.SystemInfoUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyContractActivity extends BaseActivity {
    private LinearLayout mLlEmptyContract;
    private TextView mTvNowHouse;
    private TextView mTvAddNewContract;
    private RecyclerView mRvContractList;
    private MyContractAdapter mMyContractAdapter;
    /**
     * The same list object is handed to the adapter, so it is cleared and refilled rather than
     * replaced.
     */
    private List<ResponseContractModel> mContractList;
    /**
     * Contract id of the latest confirm or co-tenant request, read back in onSuccess. A second
     * such request before the first reply overwrites it.
     */
    private String mContractId;
    private LinearLayout mLlBottom;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MyContractActivity.class);
        context.startActivity(intent);
    }

    /**
     * When an intent reaches an existing instance, the intent is stored and the contract list is
     * fetched again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        getContractList();
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.my_contract);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.setRightBackground(R.mipmap.icon_doubt);
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.showWebView(mContext, "http://www.rental.example/resources/static/qa/html/answer_1.html");
            }
        });

    }

    @Override
    public void initView() {

        mContractList = new ArrayList<>();

        mLlEmptyContract = findViewById(R.id.ll_empty_contract);
        mTvNowHouse = findViewById(R.id.tv_now_house);
        mTvAddNewContract = findViewById(R.id.tv_add_new_contract);

        mRvContractList = findViewById(R.id.rv_contract_list);


        mLlBottom = findViewById(R.id.ll_bottom);
        // Hidden until the list request ends. setEmptyView shows it on both success and failure.
        mLlBottom.setVisibility(View.GONE);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRvContractList.setLayoutManager(linearLayoutManager);

        // The adapter is built over mContractList, which setContractList later refills.
        mMyContractAdapter = new MyContractAdapter(mContext, mContractList);
        mRvContractList.setAdapter(mMyContractAdapter);

        mMyContractAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<ResponseContractModel>() {
            @Override
            public void onItemClick(ResponseContractModel data, int position) {
                // 进入合同详情
                UIHelper.showContractDetail(mContext, data.lesseeContractCode);
            }
        });

        // Must run after the adapter exists, because it registers the button callbacks on
        // mMyContractAdapter.
        bottomOnclick();
    }

    private void bottomOnclick() {
        // Each callback turns one row button into a screen jump. The screen is keyed by the tapped
        // row's lesseeContractCode or cf_contract_id.
        mMyContractAdapter.setOnClickBottomListener(new MyContractAdapter.OnClickBottomListener() {
            @Override
            public void onClickBill(ResponseContractModel data, int position) {
                // 进入账单
                UIHelper.showContractBill(mContext, data.lesseeContractCode);
            }

            @Override
            public void onClickContactHousekeeper(ResponseContractModel data, int position) {
                // 联系管家
                UIHelper.showMyHousekeeper(mContext, "联系管家", data.lesseeContractCode, "0");
            }

            @Override
            public void onClickContactBroker(ResponseContractModel data, int position) {
                // 联系经纪人
                UIHelper.showMyHousekeeper(mContext, "联系经纪人", data.lesseeContractCode, "0");
            }

            /* 立即支付 */
            @Override
            public void onClickToPay(ResponseContractModel data, int position) {
                toPay(data);
            }

            @Override
            public void onClickLeaseChange(ResponseContractModel data, int position) {
                // 租约更换
                String cancelContractUrl = WebUrlConstants.getCancelContractUrl(data.lesseeContractCode,
                        SystemInfoUtils.getVersionName());
                // The cancel page URL is built from the contract code and the app's version name.
                UIHelper.showCancelContractWeb(mContext, cancelContractUrl);
            }

            @Override
            public void onClickConfirmContract(ResponseContractModel data, int position) {
                // Confirmation is not opened directly; the server is asked first, and onSuccess
                // opens the terms only if it agrees.
                setGoConfirm(data.cf_contract_id);
            }

            @Override
            public void onClickBackMoney(ResponseContractModel data, int position) {

                UIHelper.showBackMoney(mContext, data.cf_contract_id);
            }

            @Override
            public void onClickOnLineCustomerService() {
                UIHelper.showOnLineCustomerService(mContext);
            }

            @Override
            public void onClickConfirmProperty(ResponseContractModel data, int position) {
                // The same property screen is opened in mode 1 here and in mode 2 by
                // onClickLookProperty.
                UIHelper.showPropertyInfo(mContext, data.cf_contract_id, 1);
            }

            @Override
            public void onClickLookProperty(ResponseContractModel data, int position) {
                UIHelper.showPropertyInfo(mContext, data.cf_contract_id, 2);
            }

            @Override
            public void onClickLeasebackConfirmation(ResponseContractModel data, int position) {
                //退租确认书
                String cfjyId = data.cfjyId;
                String cfContractId = data.cf_contract_id;
                UIHelper.showRescissionConfirm(mContext, cfContractId, cfjyId);
            }
        });
    }

    /**
     * Stores the id for onSuccess, then posts the confirm check with a loading dialog.
     */
    private void setGoConfirm(String cfContractId) {
        mContractId = cfContractId;
        requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.GO_CONFIRM),
                                URLConstant.GO_CONFIRM_ID, HttpParams.getConfirmParam(cfContractId));
    }

    /**
     * A roommateFlag of 1 triggers a co-tenant lookup, and onSuccess picks the screen from its
     * reply. Any other value goes straight to the pay confirmation screen.
     */
    private void toPay(ResponseContractModel data) {

        if (data.roommateFlag == 1) {
            mContractId = data.cf_contract_id;
            requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.GET_SHARE_PEOPLE_INFO),
                                    URLConstant.GET_SHARE_PEOPLE_INFO_ID, HttpParams.getRoommateParam(mContractId));
        } else {
            UIHelper.showSignConfirmPay(this, data.cf_contract_id);
        }
    }

    @Override
    public void initData() {
        super.initData();

        getContractList();
    }

    private void getContractList() {
        // The body is only the common parameter map serialised to JSON, so the whole list comes
        // back in one reply with no paging.
        Map<String, String> map = HttpParams.getNoTokenParamMap();
        String params = GsonUtils.toJsonString(map);

        requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.GET_CONTRACT_LIST),
                URLConstant.GET_CONTRACT_LIST_ID, params);
    }

    @Override
    protected void initListener() {
        super.initListener();

        mTvAddNewContract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.showBindingContract(mContext, "0");
            }
        });


        mTvNowHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.showHouseList(mContext);
            }
        });
    }

    @Override
    protected void onSuccess(String result, int request) {
        super.onSuccess(result, request);

        if (URLConstant.GET_CONTRACT_LIST_ID == request) {

            setContractList(result);

        } else if (URLConstant.GO_CONFIRM_ID == request) {

            // Only a reply exactly equal to "true" opens term signing for mContractId. Any other
            // reply does nothing.
            if (StringUtils.isEquals("true", result)) {
                // 可以确认协议
                UIHelper.showSignTerms(mContext, mContractId);
            }

        } else if (URLConstant.GET_SHARE_PEOPLE_INFO_ID == request) {
            SuZhouRoommateModel roommateModel = GsonUtils.toObject(result, SuZhouRoommateModel.class);

            // A null or empty co-tenant list only shows a toast and opens no screen.
            if (roommateModel.list == null || roommateModel.list.isEmpty()) {
                ToastUtil.showToast(mContext, "获取共同承租人为null");
            }else {

                // With several co-tenants the co-tenant list screen opens. With exactly one, its
                // upload screen opens directly for that entry in mode 1.
                if (roommateModel.list.size()>1){
                    UIHelper.showRoommate(mContext, mContractId);
                }else {
                    UIHelper.showUploadRoommate(this, roommateModel.list.get(0), 1, mContractId);
                }
            }
        }
    }

    private void setContractList(String result) {
        // The reply is parsed as a JSON array of contracts.
        List<ResponseContractModel> datas = GsonUtils.toList(result, new TypeToken<List<ResponseContractModel>>() {
        }.getType());
        // A null or empty result hides the list view and shows the empty layout. The earlier
        // contents of mContractList are left as they were.
        if (datas != null && !datas.isEmpty()) {

            // Clearing first makes a reload replace the rows instead of duplicating them.
            if (!mContractList.isEmpty()) {
                mContractList.clear();
            }

            mContractList.addAll(datas);

            setEmptyView(View.VISIBLE, View.GONE);
            mMyContractAdapter.notifyDataSetChanged();
        } else {
            setEmptyView(View.GONE, View.VISIBLE);
        }
    }

    /**
     * The first argument is the list's visibility and the second is the empty layout's. Every call
     * also reveals the bottom bar.
     */
    private void setEmptyView(int vis, int visible) {
        mRvContractList.setVisibility(vis);
        mLlEmptyContract.setVisibility(visible);

        mLlBottom.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onFailure(String errCode, String errMessage, String errCodeExplain, int request) {
        super.onFailure(errCode, errMessage, errCodeExplain, request);

        // Only a failed list request switches to the empty layout; failed confirm or co-tenant
        // requests are left to the base class.
        if (URLConstant.GET_CONTRACT_LIST_ID == request){
            setEmptyView(View.GONE, View.VISIBLE);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_contract;
    }

}
