/*
 * Shows one repair order and lets the user cancel or rate it. The order id comes from the
 * launching intent and the city code from the current city model; initData posts a detail request,
 * and onSuccess routes each response by its request id. A detail response sets whether the cancel
 * and appraise rows are visible, then places a detail fragment, picked by city code, into the
 * container with the parsed model as its argument. Cancelling needs a confirm dialog first; a
 * successful cancel opens the My Repairs list and closes this screen. A successful appraisal
 * (result 65 for request 64) sets result 70 and reloads the details.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.fragment.OldRepairDetailFragment;
import com.cyvilin.magpie.fragment.OtherCityRepairDetailFragment;
import com.cyvilin.magpie.model.RepairsDetailsModel;
import com.cyvilin.magpie.utils.DialogHelper;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.TitleBar;

/**
 * 报修详情界面
 */

public class RepairsDetailsActivity extends BaseActivity {

    private FragmentManager mSupportFragmentManager;
    private View mLlCancelRepair;
    private View mLlAppraiseBtn;
    private TextView mCancelRepair;
    private View mTvAppraiseRepair;
    /**
     * Set once in initBundle and used by the detail request, the cancel request and the appraise
     * screen.
     */
    private String mRepairOrderId;
    /**
     * Read once when the screen is created, so only this value decides which detail fragment
     * handleRepairsDetailsData uses.
     */
    private String mCityCode;

    /**
     * Plain start from any Context; no result is sent back to the caller.
     */
    public static void actionStart(Context context, String repairOrderId) {
        Intent intent = new Intent(context, RepairsDetailsActivity.class);
        intent.putExtra("repairOrderId", repairOrderId);
        context.startActivity(intent);
    }

    /**
     * The started screen's result goes to the fragment's onActivityResult under requestCode; after
     * a rating it is 70 (see onActivityResult).
     */
    public static void actionStart(Fragment fragment, String repairOrderId, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), RepairsDetailsActivity.class);
        intent.putExtra("repairOrderId", repairOrderId);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 64 is the request code passed in appraise() and 65 is the appraisal screen's success
        // result. Setting 70 tells a caller that used the fragment overload that the order
        // changed, and the reload refreshes which buttons show.
        if (64 == requestCode && 65 == resultCode) {
            setResult(70);
            getRepairDetailsData(mRepairOrderId);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // The key must match the one written by both actionStart overloads.
        mRepairOrderId = bundle.getString("repairOrderId");
        mCityCode = getCityModel().cityCode;
        return super.initBundle(bundle);
    }

    @Override
    protected void initTitleBar() {
        TitleBar viewById = findViewById(R.id.title_bar);
        viewById.setTitle(R.string.repairs_details);
        viewById.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RepairsDetailsActivity.this.onBackPressed();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_repairs_details;
    }

    @Override
    public void initView() {
        // initListener uses mCancelRepair and mTvAppraiseRepair, so these lookups must have run
        // first.
        mSupportFragmentManager = getSupportFragmentManager();
        mLlCancelRepair = findViewById(R.id.ll_cancel_repair);
        mLlAppraiseBtn = findViewById(R.id.ll_appraise_btn);
        // Click listeners go on the inner text views, while visibility is switched on the
        // enclosing rows.
        mCancelRepair = (TextView) findViewById(R.id.tv_cancel_repair);
        mTvAppraiseRepair = findViewById(R.id.tv_appraise_repair);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mCancelRepair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelRepairs();
            }
        });
        mTvAppraiseRepair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appraise();
            }
        });
    }

    private void appraise() {
        UIHelper.showAppraise(this, mRepairOrderId, 64);
    }

    /**
     * 取消报修
     */
    private void cancelRepair(String repairOrderId) {
        // The cancel body is built by the same helper as the detail query, so it carries only the
        // order id.
        String param = GsonUtils.toJsonString(HttpParams.getRepairDetailParam(repairOrderId));
        requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.CANCEL_REPAIRS), URLConstant.CANCEL_REPAIRS_ID, param);
    }

    @Override
    public void initData() {
        super.initData();
        getRepairDetailsData(mRepairOrderId);
    }

    private void getRepairDetailsData(String repairOrderId) {
        String param = GsonUtils.toJsonString(HttpParams.getRepairDetailParam(repairOrderId));
        // Called from initData and again after a rating; each response arrives in onSuccess under
        // REPAIRS_DETAILS_ID.
        requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.REPAIRS_DETAILS), URLConstant.REPAIRS_DETAILS_ID, param);
    }

    @Override
    protected void onSuccess(String result, int requestCode) {
        super.onSuccess(result, requestCode);
        // Request ids without a case here are left to the superclass call above.
        switch (requestCode) {
            case URLConstant.REPAIRS_DETAILS_ID:
                handRepairsDetailsData(result);
                break;
            case URLConstant.CANCEL_REPAIRS_ID:
                ToastUtil.showToast(mContext, "取消成功");
                //取消成功 返回到我的报修
                UIHelper.showMyRepairs(mContext);
                finish();
                break;
        }

    }

    /**
     * 显示取消报修弹窗
     */
    private void showCancelRepairs() {
        // Nothing is sent until the positive button is pressed; the negative button only closes
        // the dialog.
        DialogHelper.getConfirmDialog(mContext, "您确定要取消该报修吗?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancelRepair(mRepairOrderId);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }


    /**
     * 显示报修详情数据
     */
    private void handRepairsDetailsData(String result) {
        // One parsed model sets both rows' visibility and is passed to the fragment.
        RepairsDetailsModel repairsDetailsModel = GsonUtils.toObject(result, RepairsDetailsModel.class);
        //显示取消按钮
        if (repairsDetailsModel.isShowCancelBtn) {
            mLlCancelRepair.setVisibility(View.VISIBLE);
        } else {
            mLlCancelRepair.setVisibility(View.GONE);
        }
        //显示评价按钮
        if (StringUtils.isEquals("yes", repairsDetailsModel.isShowAppraise)) {
            mLlAppraiseBtn.setVisibility(View.VISIBLE);
        } else {
            mLlAppraiseBtn.setVisibility(View.GONE);
        }

        // The five codes listed get OtherCityRepairDetailFragment; every other code falls to the
        // default and gets OldRepairDetailFragment.
        switch (mCityCode) {
            case "sh":
            case "wx":
            case "cd":
            case "ty":
            case "nn":
                OtherCityRepairDetailFragment repairDetailFragment = new OtherCityRepairDetailFragment();
                showRepairInfo(repairDetailFragment, repairsDetailsModel);
                break;
            default:
                OldRepairDetailFragment oldRepairDetailFragment = new OldRepairDetailFragment();
                showRepairInfo(oldRepairDetailFragment, repairsDetailsModel);
                break;

        }
    }

    /**
     * Uses replace, so a reload after a rating swaps out the earlier fragment instead of adding a
     * second one. commitAllowingStateLoss lets the commit run from a network callback after state
     * has been saved, at the cost of that change possibly not being restored.
     */
    private void showRepairInfo(Fragment repairDetailFragment, RepairsDetailsModel repairsDetailsModel) {
        FragmentTransaction fragmentTransaction = mSupportFragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        // The model is passed as a Parcelable under this key; any code reading it from the
        // fragment's arguments needs the same key.
        bundle.putParcelable("repair_detail_data", repairsDetailsModel);
        repairDetailFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.fl_repair_detail, repairDetailFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

}
