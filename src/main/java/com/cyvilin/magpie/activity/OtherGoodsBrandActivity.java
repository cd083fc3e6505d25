/*
 * Lets the user type a custom brand name. Confirming a non-blank trimmed name posts an
 * OtherBrandMsg carrying that name and the goods code from the intent, then closes the page. A
 * blank name shows a toast and keeps the page open.
 */
package com.cyvilin.magpie.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.event.EventManager;
import com.cyvilin.magpie.event.OtherBrandMsg;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;

/**
 * 自定义品牌
 */
public class OtherGoodsBrandActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvLeft;
    private TextView mTvTitle;
    private TextView mTvRight;
    private EditText mEt_brand_name;
    private String mGoodsCode;

    @Override
    protected boolean initBundle(Bundle bundle) {
        // getString without a default, so mGoodsCode is null when the extra is absent, and that
        // null goes into the posted message.
        mGoodsCode = bundle.getString("goodsCode");
        return super.initBundle(bundle);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_other_goods_brand;
    }

    @Override
    protected void initTitleBar() {
        mIvLeft = findViewById(R.id.iv_left);
        mIvLeft.setOnClickListener(this);
        mTvTitle = findViewById(R.id.tv_moment_des);
        mTvTitle.setText("其他品牌");

        mTvRight = findViewById(R.id.tv_right);
        mTvRight.setOnClickListener(this);
    }

    @Override
    public void initView() {
        mEt_brand_name = findViewById(R.id.et_brand_name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
                // Trimmed, so input made only of spaces counts as empty.
                String brandName = mEt_brand_name.getText().toString().trim();
                if (!StringUtils.isEmpty(brandName)) {
                    // The message is posted before finish, so subscribers receive it while this
                    // page is still closing.
                    EventManager.post(new OtherBrandMsg(brandName, mGoodsCode));
                    finish();
                } else {
                    ToastUtil.showToast(mContext, "请输入品牌名称");
                }
                break;
        }
    }
}
