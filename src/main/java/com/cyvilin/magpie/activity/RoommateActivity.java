/*
 * Collects identity-document photos for each co-tenant of a contract and submits them. initData
 * requests the co-tenant list (request 251). Its response builds the adapter, whose upload clicks
 * remember a position and open an upload screen for that entry. When that screen returns result
 * code 79, the returned entry replaces the one at the remembered position. The finish button posts
 * all entries (request 250) only when each has a file, and the contract id in the response opens
 * the payment confirmation.
 */
package com.cyvilin.magpie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.SuZhouRoommateAdapter;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.model.PostRoommateModel;
import com.cyvilin.magpie.model.SuZhouRoommateModel;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 苏州租客身份信息
 */
public class RoommateActivity extends BaseActivity {

    private RecyclerView mRvRoommate;
    private String mContractId;
    /**
     * Null until the 251 response arrives, which commit checks before doing anything.
     */
    private SuZhouRoommateModel mSuZhouRoommateModel;
    private SuZhouRoommateAdapter mSuZhouRoommateAdapter;
    /**
     * Index of the entry last sent to the upload screen; onActivityResult writes the returned
     * entry back at this index.
     */
    private int mPosition;

    @Override
    protected boolean initBundle(Bundle bundle) {
        // Stays null when the bundle carries no contractId.
        mContractId = bundle.getString("contractId", null);
        return super.initBundle(bundle);
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.tb_top);
        titleBar.setTitle("上传身份证明文件");
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed, so the title-bar arrow also leads to the contract
                // list.
                onBackPressed();
            }
        });
    }

    @Override
    public void initView() {
        View btnUploadFinish = findViewById(R.id.btn_upload_finish);
        mRvRoommate = findViewById(R.id.rv_roommate);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRvRoommate.setLayoutManager(linearLayoutManager);
        btnUploadFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    private void commit() {
        // A tap before the list has loaded is ignored.
        if (mSuZhouRoommateModel == null) {
            return;
        }
        // Stops at the first entry without a file and names that person in the toast, so nothing
        // is posted until every entry has one. An empty list passes straight through and is
        // posted.
        for (SuZhouRoommateModel.RoommateModel dataBean : mSuZhouRoommateModel.list) {
            if (StringUtils.isEmpty(dataBean.zmFileUrls)) {
                ToastUtil.showToast(mContext, "请上传" + dataBean.shareName + "证件照");
                return;
            }
        }

        List<PostRoommateModel> list = new ArrayList<>();
        for (SuZhouRoommateModel.RoommateModel dataBean : mSuZhouRoommateModel.list) {
            list.add(new PostRoommateModel(dataBean));
        }
        String data = HttpParams.getUploadCardInfoParam(mContractId, list);
        String url = StringUtils.getTokenUrl("/mobileAPI/v4_0/appCfContractAction/saveSharePeoplePic");
        requestServerPostJson(true, url, 250, data);
    }

    private void uploadImage(SuZhouRoommateModel.RoommateModel dataBean) {
        // The list size and contract id travel with the entry to the upload screen.
        UIHelper.showUploadRoommate(this, dataBean, mSuZhouRoommateModel.list.size(), mContractId);
    }

    @Override
    public void initData() {
        super.initData();
        String url = StringUtils.getTokenUrl("/mobileAPI/v4_0/appCfContractAction/getSharePeopleInfo");
        String param = HttpParams.getRoommateParam(mContractId);
        requestServerPostJson(true, url, 251, param);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 79) {
            // The returned entry is read from the "result_data" extra; any other result code goes
            // to the base class.
            SuZhouRoommateModel.RoommateModel model = data.getParcelableExtra("result_data");
            mSuZhouRoommateAdapter.changeData(model, mPosition);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onSuccess(String response, int requestCode) {
        super.onSuccess(response, requestCode);
        if (requestCode == 250) {
            try {
                // The contract id is replaced with the one from the response before the payment
                // screen is opened with it.
                mContractId = GsonUtils.getValue(response, "cfContractId");
                toPay();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 251) {
            mSuZhouRoommateModel = GsonUtils.toObject(response, SuZhouRoommateModel.class);
            // A new adapter and listener are built on each 251 response.
            mSuZhouRoommateAdapter = new SuZhouRoommateAdapter(mSuZhouRoommateModel.list);
            mRvRoommate.setAdapter(mSuZhouRoommateAdapter);
            mSuZhouRoommateAdapter.setOnItemClickListener(new SuZhouRoommateAdapter.RoommateOnItemClickListener() {
                @Override
                public void onUploadClick(SuZhouRoommateModel.RoommateModel item, int position) {
                    // Both click kinds take the same path: remember the position, then open the
                    // upload screen.
                    mPosition = position;
                    uploadImage(item);
                }

                @Override
                public void onUploadFinishClick(SuZhouRoommateModel.RoommateModel item, int position) {
                    mPosition = position;
                    uploadImage(item);
                }
            });
        }
    }

    private void toPay() {
        UIHelper.showSignConfirmPay(this, mContractId);
    }

    @Override
    public void onBackPressed() {
        UIHelper.showMyContract(mContext);
        finish();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_roommate;
    }
}
