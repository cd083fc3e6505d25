/*
 * Asks whether the renewed contract needs co-tenants. Choosing co-tenants opens the co-tenant list
 * for the contract id from the intent. Choosing none posts the confirm request with a null
 * co-tenant list. The response then opens the sign terms page when it is non-empty, and otherwise
 * the renewal completed page.
 */
package com.cyvilin.magpie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.TitleBar;

public class CoTenantInfoActivity extends BaseActivity {

    private LinearLayout mLlCoTenant;
    private LinearLayout mLlNoCoTenant;
    private String mCfContractId;

    @Override
    protected boolean initBundle(Bundle bundle) {
        Intent intent = getIntent();
        // Contract id read from the "cfContractId" extra and passed both to the co-tenant list and
        // to the confirm request.
        mCfContractId = intent.getStringExtra("cfContractId");
        return true;
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftBackground(R.mipmap.back);
        titleBar.setTitle("共同承租人信息");
        titleBar.setTitleSize(17.0F);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_co_tenant_info;
    }

    @Override
    public void initView() {
        mLlCoTenant = findViewById(R.id.ll_co_tenant);
        mLlNoCoTenant = findViewById(R.id.ll_no_co_tenant);
    }

    @Override
    protected void initListener() {
        mLlNoCoTenant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //无需共同承租人
                getAddCoTenantConfirm();
            }
        });
        mLlCoTenant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the contract id on to the co-tenant list page.
                UIHelper.showCoTenant(mContext, mCfContractId);
            }
        });
    }

    /**
     * 提交并去签约
     */
    private void getAddCoTenantConfirm() {
        // A null list is sent as the co-tenant data, which is how this request says no co-tenants
        // are added.
        String jsonString = HttpParams.getAddCoTenantConfirm(mCfContractId, null);
        requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.ADD_CO_TENANT_CONFIRM),
                URLConstant.ADD_CO_TENANT_CONFIRM_ID, jsonString);
    }


    @Override
    protected void onSuccess(String data, int requestCode) {
        super.onSuccess(data, requestCode);
        switch (requestCode) {
            case URLConstant.ADD_CO_TENANT_CONFIRM_ID:
                // An empty response skips signing and goes to the renewal completed page with "7".
                // Otherwise the data is the renewed contract's id, which the sign terms page gets,
                // as in CoTenantActivity.
                if (!StringUtils.isEmpty(data)) {
                    UIHelper.showSignTerms(mContext, data);

                } else {
                    //无返回数据时直接进入续租完成页
                    UIHelper.showRenewalCompleted(mContext, "7");
                }
                break;
        }
    }

}
