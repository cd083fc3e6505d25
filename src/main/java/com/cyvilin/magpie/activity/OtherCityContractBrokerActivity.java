/*
 * Lists the office brokers a user can contact for one house in the current city. The house id
 * arrives in the "houseId" extra. initData builds the URL from the stored city model's cityId and
 * posts the house id as a form. The reply, tagged 186, is parsed into broker models and handed to
 * the adapter. A null or empty list leaves the adapter untouched.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.OtherCityContractBrokerAdapter;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.dao.DbCityInfoUtils;
import com.cyvilin.magpie.model.OtherCityBrokerModel;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.widget.HomeRecycleViewDivider;
import com.cyvilin.magpie.widget.TitleBar;

import java.util.List;

public class OtherCityContractBrokerActivity extends BaseActivity {

    private OtherCityContractBrokerAdapter mOtherCityContractBrokerAdapter;
    private String mHouseId;

    /**
     * @param context 上下文
     * @param houseId 房源id
     */
    public static void actionStart(Context context, String houseId) {
        Intent intent = new Intent(context, OtherCityContractBrokerActivity.class);
        intent.putExtra("houseId", houseId);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_other_city_contract_broker;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // A missing extra becomes an empty string rather than null, so the form parameter is
        // always built from a string.
        mHouseId = bundle.getString("houseId", "");
        return super.initBundle(bundle);
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.other_city_contract_broker);
        //设置左边按钮的背景
        titleBar.setLeftBackground(R.mipmap.back);
        titleBar.setTitle(R.string.contact_broker);
        titleBar.setTitleSize(17f);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        RecyclerView otherCityContractBrokerView = findViewById(R.id.rv_contract_broker);
        otherCityContractBrokerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mOtherCityContractBrokerAdapter = new OtherCityContractBrokerAdapter(mContext);
        otherCityContractBrokerView.setAdapter(mOtherCityContractBrokerAdapter);
        otherCityContractBrokerView.addItemDecoration(new HomeRecycleViewDivider());
    }

    @Override
    public void initData() {
        super.initData();
        // The city comes from the locally stored city model at load time, not from the intent.
        String cityId = DbCityInfoUtils.getCityModel().cityId;
        // The literal 186 is the request tag, and onSuccess must check the same value to route the
        // reply.
        requestServerPostForm(true, URLConstant.getOfficeBrokersUrl(cityId),
                186,
                HttpParams.getOfficeBrokersParam(mHouseId));
    }


    @Override
    protected void onSuccess(String res, int requestTag) {
        super.onSuccess(res, requestTag);
        switch (requestTag) {
            case 186:
                // 门店经纪人列表
                setBrokerData(res);
                break;
        }

    }

    private void setBrokerData(String res) {
        List<OtherCityBrokerModel> brokerModels = GsonUtils.toList(res, new TypeToken<List<OtherCityBrokerModel>>() {
        }.getType());
        // Only a non-empty list is handed over, so an empty reply keeps whatever the adapter
        // already showed.
        if (brokerModels != null && !brokerModels.isEmpty()) {
            mOtherCityContractBrokerAdapter.setBrokerList(brokerModels);
        }
    }
}
