/*
 * Registers an "other" repair on top of the inherited repair form, hiding its repair-item section.
 * initData sets up its own image list and a parameter map without a token, then loads user info
 * without calling the parent's initData. checkData checks the reason, address, contact name and
 * phone in order, stopping with a toast and false at the first failure. As it goes, it writes the
 * contract code, contact details and two fixed ids of "106" into mParamMap.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 描述：登记其它维修界面
 */
public class InputOtherRepairsActivity extends OldInputRepairInfoActivity {

    /**
     * 启动本页面
     */
    public static void actionStart(Context mContext, String repairsType, String dataTypeCode) {
        // Passes the repair type and data type code as extras under these keys.
        Intent intent = new Intent(mContext, InputOtherRepairsActivity.class);
        intent.putExtra("key_repairs_type", repairsType);
        intent.putExtra("key_data_type_code", dataTypeCode);
        mContext.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        // 维修项目详情隐藏
        mLlRepairGoodsContent.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        mImageList = new ArrayList<>();
        mParamMap = HttpParams.getNoTokenParamMap();
        getUsInfo();
    }

    @Override
    protected boolean checkData() {
        //报修原因
        if (TextUtils.isEmpty(mEtRepairError.getText().toString())) {
            ToastUtil.showToast(mContext, R.string.select_repairs_reason);
            return false;
        }

        String address = mTvSelectHouseAddress.getText().toString().trim();
        if (StringUtils.isEmpty(address)) {
            ToastUtil.showToast(mContext, R.string.select_repairs_address);
            return false;
        }
        // The chosen address text is looked up to find its contract code. A missing code means the
        // address has no contract, and an empty or null map means the address list was never
        // loaded.
        if (mCodeAndAddressMap != null && !mCodeAndAddressMap.isEmpty()) {
            String contract = mCodeAndAddressMap.get(address);
            if (!StringUtils.isEmpty(contract)) {
                // Parameters are added as checks pass, so a failure can leave earlier entries in
                // place; they are overwritten on the next attempt.
                mParamMap.put("contract", contract);
            } else {
                ToastUtil.showToast(mContext, "没有可选房屋地址");
                return false;
            }
        } else {
            ToastUtil.showToast(mContext, "获取房屋地址失败");
            return false;
        }

        // Name and phone are checked untrimmed, unlike the address, so whitespace alone passes the
        // empty check.
        String name = mEtName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(mContext, R.string.select_repairs_contract_person);
            return false;
        }
        mParamMap.put("doorRelationPersonName", name);

        String phone = mEtPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(mContext, R.string.select_repairs_contract_person_phone);
            return false;
        }

        if (!StringUtils.isMobileNO(phone)) {
            ToastUtil.showToast(mContext, R.string.select_repairs_contract_correct_person_phone);
            return false;
        }

        mParamMap.put("doorRelationPersonPhone", phone);
        // Fixed ids are sent for both maintenance and fault description, since this form has no
        // item selection.
        mParamMap.put("maintenanceId", "106");
        mParamMap.put("faultDescriptionId", "106");

        return true;
    }
}
