/*
 * Edit screen for a shop listing passed in as a MyHouseBean under the "data" extra. initView
 * pre-fills the address, price, unit and description from that bean, and the commit button
 * validates the two editable fields and posts shopId, bidPrice and description as JSON. A
 * successful reply sets result code 50 and closes the screen, a failed one shows the server
 * message, and the inherited photo callbacks are left empty.
 */
package com.cyvilin.magpie.activity.house;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseTakePhotoActivity;
import com.cyvilin.magpie.model.house.MyHouseBean;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.widget.TitleBar;

import java.util.Map;

import org.devio.takephoto.model.TResult;

/**
 * 修改商铺信息
 */
public class ChangeShopHouseActivity extends BaseTakePhotoActivity {
    private View mTvCommit;

    private MyHouseBean mModel;

    private EditText mEtPrince;
    private EditText mEtContent;

    @Override
    protected boolean initBundle(Bundle bundle) {
        // initView reads mModel's fields directly, so the launching screen must supply a "data"
        // parcelable.
        mModel = bundle.getParcelable("data");
        return super.initBundle(bundle);
    }

    @Override
    public void initView() {

        TextView tvPlot = findViewById(R.id.tv_plot);
        tvPlot.setText(mModel.detailAddress);

        mEtPrince = findViewById(R.id.et_prince);
        // Concatenating with an empty string turns bidPrice into text whatever its field type, so
        // a number shows in its plain string form.
        mEtPrince.setText(mModel.bidPrice + "");

        mEtContent = findViewById(R.id.et_content);
        mEtContent.setText(mModel.description);

        mTvCommit = findViewById(R.id.tv_commit);

        TextView mTvUnit = findViewById(R.id.tv_unit);
        mTvUnit.setText(mModel.rentUnit);

    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTvCommit.setOnClickListener(view -> checkData());
    }

    private void checkData() {
        // Fields are trimmed, so whitespace-only input counts as empty; the first empty field
        // shows its toast and nothing is sent.
        String bidPrice = mEtPrince.getText().toString().trim();
        if (StringUtils.isEmpty(bidPrice)) {
            ToastUtil.showToast(mContext, "请输入售价");
            return;
        }
        String content = mEtContent.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            ToastUtil.showToast(mContext, "请输入描述");
            return;
        }

        Map<String, String> params = HttpParams.getNoTokenParamMap();
        // shopId comes from the passed-in bean, not from the form, so only price and description
        // can be changed here.
        params.put("shopId", mModel.shopId);
        params.put("bidPrice", bidPrice);
        params.put("description", content);
        // UPDATE_SHOP_HOUSE_ID is the key that routes the reply into the matching case in
        // onSuccess.
        requestServerPostJson(true, URLConstant.UPDATE_SHOP_HOUSE, URLConstant.UPDATE_SHOP_HOUSE_ID, GsonUtils.toJsonString(params));
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_layout);
        titleBar.setLeftBackground(R.mipmap.back);
        titleBar.setTitle("修改");
        titleBar.setTitleSize(17);
        titleBar.setLeftClickListener(view -> finish());
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_change_shop_house;
    }

    @Override
    protected void onSuccess(String response, int requestCode) {
        super.onSuccess(response, requestCode);
        switch (requestCode) {
            case URLConstant.UPDATE_SHOP_HOUSE_ID:
                ToastUtil.showToast(mContext, "提交成功");
                // Sets result code 50 for the launching screen; leaving through the title-bar back
                // button sets no result, so the default cancelled result is returned instead.
                setResult(50);
                finish();
                break;
        }
    }

    @Override
    protected void onFailure(String code, String desc, String msg, int requestCode) {
        super.onFailure(code, desc, msg, requestCode);
        // Runs after the base handling for every failed request of this screen and shows the msg
        // argument.
        ToastUtil.showToast(mContext, msg);
    }

    @Override
    public void takeSuccess(TResult result) {
    }


    @Override
    public void takeFail(TResult result, String msg) {
    }

}
