/*
 * Manages the co-tenants of one contract. It loads the list from the server, lets the user delete
 * entries after confirming, and opens another page to add or edit entries. That page returns the
 * saved entry, which replaces the entry with the same id. Confirm checks that each entry has at
 * least one ID photo URL, converts them to submit models and posts them. A non-empty response then
 * opens the sign terms page and an empty one opens the renewal completed page.
 */
package com.cyvilin.magpie.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.CoTenantAdapter;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.CoTenantRoommateModel;
import com.cyvilin.magpie.model.CoTenantSubmitModel;
import com.cyvilin.magpie.utils.DialogHelper;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 共同承租人列表
 */
public class CoTenantActivity extends BaseActivity {

    private LinearLayout mLlAddTenant;
    /**
     * Backing list shared with the adapter, so every change here is followed by
     * notifyDataSetChanged to redraw the rows.
     */
    private List<CoTenantRoommateModel.RoommateModel> mTenantInfoList;
    private CoTenantAdapter mCoTenantAdapter;
    /**
     * Submit models rebuilt from the displayed list on each confirm.
     */
    private List<CoTenantSubmitModel> subTenantInfoData;
    /**
     * Contract id taken from the "cfContractId" intent extra and used in both the load and the
     * confirm request.
     */
    private String mCfContractId;
    private TextView mTvConfirm;
    /**
     * Holds the list entry whose id matches the model returned from the add or edit page, so it
     * can be replaced.
     */
    private CoTenantRoommateModel.RoommateModel mTempMode;

    /**
     * Lists are created in the constructor so they exist before initView passes one to the
     * adapter.
     */
    public CoTenantActivity() {
        mTenantInfoList = new ArrayList<>();
        subTenantInfoData = new ArrayList<>();
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftBackground(R.mipmap.back);
        titleBar.setTitle("共同承租人");
        titleBar.setTitleSize(17.0F);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // Reads the extra from getIntent instead of the passed bundle, and always reports success.
        Intent intent = getIntent();
        mCfContractId = intent.getStringExtra("cfContractId");
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_co_tenant;
    }

    @Override
    public void initView() {
        RecyclerView rvTenancyExtensionLease = findViewById(R.id.rv_tenant_list);
        rvTenancyExtensionLease.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mCoTenantAdapter = new CoTenantAdapter(mContext, mTenantInfoList);
        rvTenancyExtensionLease.setAdapter(mCoTenantAdapter);
        mLlAddTenant = findViewById(R.id.ll_add_tenant);
        mTvConfirm = findViewById(R.id.tv_confirm);
    }


    @Override
    public void initData() {
        getTenantData();
    }


    private void getTenantData() {
        //全部共同承租人信息
        requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.GET_SHARE_PEOPLE_INFO),
                URLConstant.GET_SHARE_PEOPLE_INFO_ID, HttpParams.getRoommateParam(mCfContractId, "1"));
    }

    @Override
    protected void onSuccess(String data, int requestCode) {
        super.onSuccess(data, requestCode);
        switch (requestCode) {
            case URLConstant.GET_SHARE_PEOPLE_INFO_ID:
                // addAll appends to whatever is already in the list; entries are not replaced.
                List<CoTenantRoommateModel.RoommateModel> tenantInfoList = GsonUtils.toObject(data,
                        CoTenantRoommateModel.class).list;
                mTenantInfoList.addAll(tenantInfoList);
                mCoTenantAdapter.notifyDataSetChanged();
                break;
            case URLConstant.ADD_CO_TENANT_CONFIRM_ID:
                // A non-empty response goes to the sign terms page; an empty one goes straight to
                // the completed page with "7".
                if (!StringUtils.isEmpty(data)) {
                    UIHelper.showSignTerms(mContext, data);

                } else {
                    //无返回数据时直接进入续租完成页
                    UIHelper.showRenewalCompleted(mContext, "7");
                }
                break;
        }
    }


    @Override
    protected void initListener() {
        // Row taps do nothing; editing and deleting use the adapter's separate alter and delete
        // listeners.
        mCoTenantAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<CoTenantRoommateModel.RoommateModel>() {
            @Override
            public void onItemClick(CoTenantRoommateModel.RoommateModel data, int position) {

            }
        });
        mCoTenantAdapter.setAlterListener(new CoTenantAdapter.AlterListener<CoTenantRoommateModel.RoommateModel>() {
            @Override
            public void alter(CoTenantRoommateModel.RoommateModel roommateModel, int position) {
                skipAlterCoTenant(roommateModel);
            }
        });
        mCoTenantAdapter.setDelListener(new CoTenantAdapter.DelListener<CoTenantRoommateModel.RoommateModel>() {
            @Override
            public void del(CoTenantRoommateModel.RoommateModel roommateModel, int position) {
                DialogHelper.getConfirmDialog(mContext,
                        "您确认要删除此共同承租人信息吗?",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Removes the entry only from the local list; the server learns of
                                // the change only when the list is confirmed.
                                mTenantInfoList.remove(roommateModel);
                                mCoTenantAdapter.notifyDataSetChanged();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        });
        mLlAddTenant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //最多只能添加6个
                if (mTenantInfoList.size() == 6) {
                    ToastUtil.showToast(mContext, "共同承租人最多可为6位");
                    return;
                }
                skipAddCoTenant();
            }
        });
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mTenantInfoList == null || mTenantInfoList.isEmpty()) {
                    ToastUtil.showToast(mContext, "请添加共同承租人");
                    return;
                }
                getAddCoTenantConfirm();
            }
        });
    }

    /**
     * 提交并去签约
     */
    private void getAddCoTenantConfirm() {
        subTenantInfoData.clear();
        for (CoTenantRoommateModel.RoommateModel model : mTenantInfoList) {
            String zmFileUrls = model.zmFileUrls;
            String fmFileUrls = model.fmFileUrls;
            // Rejects an entry only when both photo URLs are empty, so either side is enough; the
            // first such entry stops the whole submit.
            if (StringUtils.isEmpty(zmFileUrls) && StringUtils.isEmpty(fmFileUrls)) {
                ToastUtil.showToast(mContext, "请您上传共同承租人的证件照片哦~");
                return;
            }
            CoTenantSubmitModel tenantModel = new CoTenantSubmitModel(model);
            subTenantInfoData.add(tenantModel);
        }
        // Builds the request JSON from the contract id and the converted models.
        String jsonString = HttpParams.getAddCoTenantConfirm(mCfContractId, subTenantInfoData);

        requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.ADD_CO_TENANT_CONFIRM),
                URLConstant.ADD_CO_TENANT_CONFIRM_ID, jsonString);
    }


    /**
     * 去修改共同承租人页面
     */
    private void skipAlterCoTenant(CoTenantRoommateModel.RoommateModel roommateModel) {
        // Opens the edit page in "alter" mode with request code 1, which onActivityResult checks.
        UIHelper.showAddCoTenant(this, "alter", roommateModel, 1);
    }

    /**
     * 去添加共同承租人页面
     */
    private void skipAddCoTenant() {
        // Opens the same page in "add" mode with no model and request code 1.
        UIHelper.showAddCoTenant(this, "add", null, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 for request 1 carries a saved entry under the "data" extra.
        if (requestCode == 1 && resultCode == 2) {
            CoTenantRoommateModel.RoommateModel model = data.getParcelableExtra("data");

            String id = model.id;

            //查找列表中id相同的旧数据
            for (CoTenantRoommateModel.RoommateModel roommateModel : mTenantInfoList) {
                String tempId = roommateModel.id;

                if (StringUtils.isEquals(tempId, id)) {
                    mTempMode = roommateModel;
                }

            }

            if (mTempMode != null) {
                mTenantInfoList.remove(mTempMode);
            }


            //刷新列表数据
            mTenantInfoList.add(model);

            mCoTenantAdapter.notifyDataSetChanged();
        }
    }
}
