/*
 * Reads nine text fields and a rent-type radio group into one JSON body and posts it, with the
 * contract id from the launch bundle, to a token-protected endpoint. Text fields are trimmed and
 * sent as typed, even when empty, except the upper price bound, which is replaced with 不限 when
 * blank. On success the renewal completion page opens and this screen closes.
 */
package com.cyvilin.magpie.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.TitleBar;

/**
 * 换房看房: at renewal the tenant describes the house wanted instead (budget, area, subway, rent
 * type, decoration, other wishes, remark) for the contract in the "cfContractId" extra; request
 * 271 sends it to the housekeeper.
 */
public class LookingHouseActivity extends BaseActivity {
    private String mCfContractId;
    private EditText mEtMinPrice;
    private EditText mEtMaxPrice;
    private EditText mEtRegion;
    private EditText mEtBusinessCircle;
    private EditText mEtSubwayLine;
    private EditText mEtSubwayStation;
    private RadioGroup mRgRentType;
    private EditText mEtDecoration;
    private EditText mEtElseInfo;
    private EditText mEtRemark;
    private Button mBtSubmit;

    @Override
    protected boolean initBundle(Bundle bundle) {
        // Read without a default, so a launch without the extra sends a null contract id.
        mCfContractId = bundle.getString("cfContractId");
        return super.initBundle(bundle);
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftBackground(R.mipmap.back);
        titleBar.setTitle(R.string.looking_house_title);
        titleBar.setTitleSize(17);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        mEtMinPrice = findViewById(R.id.et_min_price);
        mEtMaxPrice = findViewById(R.id.et_max_price);
        mEtRegion = findViewById(R.id.et_looking_region);
        mEtBusinessCircle = findViewById(R.id.et_looking_business_circle);
        mEtSubwayLine = findViewById(R.id.et_looking_subway_line);
        mEtSubwayStation = findViewById(R.id.et_looking_subway_station);
        mRgRentType = findViewById(R.id.rg_looking_rent_type);
        mEtDecoration = findViewById(R.id.et_looking_decoration);
        mEtElseInfo = findViewById(R.id.et_looking_else_info);
        mEtRemark = findViewById(R.id.et_looking_remark);
        mBtSubmit = findViewById(R.id.bt_looking_house_submit);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mBtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * No field is required and the minimum is not compared with the maximum, so any combination is
     * sent, even an all-blank form.
     */
    private void submit() {
        // An empty upper bound means no limit.
        String maxPrice = getText(mEtMaxPrice);
        if (StringUtils.isEmpty(maxPrice)) {
            // For example, min 3000 with max left blank is sent as 3000 and 不限. A blank minimum is
            // not replaced and goes out as an empty string.
            maxPrice = "不限";
        }
        // The argument order must match HttpParams.getLookingHouseParam, which takes the contract
        // id last.
        String param = HttpParams.getLookingHouseParam(getText(mEtMinPrice), maxPrice, getText(mEtRegion),
                getText(mEtBusinessCircle), getText(mEtSubwayLine), getText(mEtSubwayStation), getRentType(),
                getText(mEtDecoration), getText(mEtElseInfo), getText(mEtRemark), mCfContractId);
        requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.LOOKING_HOUSE),
                URLConstant.LOOKING_HOUSE_ID, param);
    }

    /**
     * The codes the find-a-house form sends: 1 whole, 2 shared, 0 either.
     */
    private String getRentType() {
        // With nothing checked, getCheckedRadioButtonId returns -1, which matches neither button
        // and so yields 0.
        int checkedId = mRgRentType.getCheckedRadioButtonId();
        if (checkedId == R.id.rb_looking_whole_rent) {
            return "1";
        } else if (checkedId == R.id.rb_looking_joint_rent) {
            return "2";
        }
        return "0";
    }

    /**
     * Shared by every field, so each value is trimmed the same way before it is sent.
     */
    private String getText(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * Ends like the other renewal answers: the completion page tells that the housekeeper has the
     * feedback.
     */
    @Override
    protected void onSuccess(String result, int requestCode) {
        super.onSuccess(result, requestCode);
        if (URLConstant.LOOKING_HOUSE_ID == requestCode) {
            // Opens the completion page with the literal 9 and then finishes, so Back from that
            // page does not return to this form.
            UIHelper.showRenewalCompleted(mContext, "9");
            finish();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_looking_house;
    }
}
