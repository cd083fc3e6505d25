/*
 * Consultation form. The title bar's right button opens the problem screen through UIHelper. The
 * commit button checks the description, name and phone, then posts them as a JSON map keyed
 * consultContent, consultPhone and consultName. A successful reply shows a toast and closes the
 * screen.
 */
package com.cyvilin.magpie.activity.house;

import android.util.ArrayMap;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.utils.AccountUtils;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.TitleBar;

/**
 * 业务咨询
 */
public class InfomationActivity extends BaseActivity {

    private EditText mEtContent;
    private EditText mEtName;
    private EditText mEtPhone;
    private TextView mTvCommit;

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_layout);
        titleBar.setLeftBackground(R.mipmap.back);
        titleBar.setTitle("业务咨询");
        titleBar.setTitleSize(17);
        titleBar.setLeftClickListener(view -> finish());
        titleBar.setRightText(R.string.problem);
        titleBar.setRightClickListener(view -> showProblem());
    }

    private void showProblem() {
        UIHelper.showProblem(mContext);
    }

    @Override
    public void initView() {
        mEtContent = findViewById(R.id.et_content);
        mEtName = findViewById(R.id.et_name);
        mEtPhone = findViewById(R.id.et_phone);
        mTvCommit = findViewById(R.id.tv_commit);

        // The phone starts with the stored account user name and stays editable.
        mEtPhone.setText(AccountUtils.getUserName());
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTvCommit.setOnClickListener(view -> handData());
    }

    private void handData() {
        // Fields are checked in screen order after trimming; the first blank one shows its toast
        // and stops the submit.
        String content = mEtContent.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            ToastUtil.showToast(mContext, "请输入咨询事项描述");
            return;
        }
        String name = mEtName.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            ToastUtil.showToast(mContext, "请输入称呼");
            return;
        }

        String phone = mEtPhone.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.showToast(mContext, "请输入电话");
            return;
        }

        // These keys are the field names the request body carries.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("consultContent", content);
        params.put("consultPhone", phone);
        params.put("consultName", name);
        // CONSULTS_ID routes the reply to its case in onSuccess; no other request id is handled
        // there.
        requestServerPostJson(true, URLConstant.CONSULTS, URLConstant.CONSULTS_ID, GsonUtils.toJsonString(params));

    }

    @Override
    protected void onSuccess(String response, int requestCode) {
        super.onSuccess(response, requestCode);

        switch (requestCode) {
            case URLConstant.CONSULTS_ID:
                ToastUtil.showToast(mContext,"提交成功");
                finish();
                break;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_infomation;
    }
}
