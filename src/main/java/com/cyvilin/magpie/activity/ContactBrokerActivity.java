/*
 * Lists the brokers of a house passed in the intent and handles three row actions from the
 * adapter: showing a broker's job image in a dialog, phoning the broker, and opening online
 * consultation. initBundle must run before initView, which builds the adapter from contactPeoples.
 * initListener must run after initView, since it registers on that adapter. Phoning goes through a
 * permission check and posts a call record to the server before dialling.
 */
package com.cyvilin.magpie.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.ContractBrokerAdapter;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.dialog.BrokerJopDialog;
import com.cyvilin.magpie.model.ResponseHouseDetailModel;
import com.cyvilin.magpie.utils.AccountUtils;
import com.cyvilin.magpie.utils.PermissionUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.HomeRecycleViewDivider;
import com.cyvilin.magpie.widget.TitleBar;

public class ContactBrokerActivity extends BaseActivity {
    private static final String BROKER_LIST = "broker_list";
    private ResponseHouseDetailModel mHouseDetailModel;
    private ContractBrokerAdapter mContractBrokerAdapter;

    /**
     * The model travels as a Parcelable under BROKER_LIST, the same key initBundle reads.
     */
    public static void actionStart(Context context, ResponseHouseDetailModel houseDetailModel) {
        Intent intent = new Intent(context, ContactBrokerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(BROKER_LIST, houseDetailModel);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        mHouseDetailModel = bundle.getParcelable(BROKER_LIST);
        return super.initBundle(bundle);
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.contact_broker);
        titleBar.setLeftClickListener(v -> finish());
    }

    @Override
    public void initView() {
        final RecyclerView rvContractBroker = findViewById(R.id.rv_contract_broker);
        rvContractBroker.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // mHouseDetailModel must already hold the parcel from initBundle here; its contactPeoples
        // list becomes the rows.
        mContractBrokerAdapter = new ContractBrokerAdapter(mContext, mHouseDetailModel.contactPeoples);
        rvContractBroker.setAdapter(mContractBrokerAdapter);
        rvContractBroker.addItemDecoration(new HomeRecycleViewDivider());
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mContractBrokerAdapter.setOnItemClickListener(new ContractBrokerAdapter.OnItemClickListener() {
            @Override
            public void showJobImg(ResponseHouseDetailModel.BrokerModel model, int position) {
                showJobImgDialog(model);
            }

            @Override
            public void callUp(ResponseHouseDetailModel.BrokerModel model, int position) {
                call(model);
            }

            @Override
            public void onlineConsult(ResponseHouseDetailModel.BrokerModel model, int position) {
                online(model);
            }
        });
    }

    /**
     * An empty number stops with a toast. Without CALL_PHONE the method only asks for the
     * permission (request code 34) and does not dial, so the user taps again after granting it.
     * With the permission, the call is recorded first and then ACTION_CALL dials directly.
     */
    private void call(ResponseHouseDetailModel.BrokerModel model) {
        final String mobile = model.mobile;
        if (StringUtils.isEmpty(mobile)) {
            ToastUtil.showToast(mContext, "拨打手机号不为空");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.showToast(this, "请打开拨打电话权限");
            PermissionUtils.requestPermissions(this, 34, Manifest.permission.CALL_PHONE);
        } else {
            recordCall(model);
            startActivity(intent);
        }
    }

    //在线咨询
    private void online(ResponseHouseDetailModel.BrokerModel model) {
        // Consultation needs a signed-in user; otherwise the login screen opens and nothing about
        // the chosen broker is passed to it.
        if (AccountUtils.isLogin()) {
            UIHelper.showOnLineCustomerOnlineConsult(mContext, mHouseDetailModel, model.userid);
        } else {
            UIHelper.showLogin(mContext);
        }
    }


    private void showJobImgDialog(ResponseHouseDetailModel.BrokerModel model) {
        new BrokerJopDialog(mContext, model.userJobimg).show();
    }

    // 通话记录
    private void recordCall(ResponseHouseDetailModel.BrokerModel model) {
        // Only the broker's userid goes into the request body, and it is posted before the dialler
        // starts.
        requestServerPostJson(false, StringUtils.getTokenUrl(URLConstant.CALL_BROKERS_RECORD), URLConstant.CALL_BROKERS_RECORD_ID, HttpParams.getContractBrokerParam(model.userid));
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_contact_broker;
    }
}
