/*
 * Confirms the user's identity from a certificate number and name before moving on to bind a phone
 * number. On start, initData requests tenant dictionary 10133 with code 121. The confirm button
 * trims and checks both fields, then posts them to the unbind endpoint. A successful reply shows
 * the server text, sets result code 45, opens the phone-binding screen and closes this one.
 */
package com.cyvilin.magpie.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.TitleBar;

/**
 * 验证解绑：输入证件号码和姓名，验证通过后跳转绑定手机号
 */
public class VerifyUnbindActivity extends BaseActivity {
  private EditText mEtCertificateCode;
  private EditText mEtName;
  private Button mBtConfirm;

  /**
   * Started for a result; on success the caller receives result code 45.
   */
  public static void actionStart(Activity activity, int requestCode) {
    Intent intent = new Intent(activity, VerifyUnbindActivity.class);
    activity.startActivityForResult(intent, requestCode);
  }

  @Override
  protected void initTitleBar() {
    TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
    titleBar.setLeftBackground(R.mipmap.back);
    titleBar.setTitle(R.string.person_authentication);
    titleBar.setTitleSize(17.0F);
    titleBar.setLeftClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  @Override
  public void initView() {
    mEtCertificateCode = (EditText) findViewById(R.id.et_certificate_code);
    mEtName = (EditText) findViewById(R.id.et_name);
    mBtConfirm = (Button) findViewById(R.id.bt_confirm);
  }

  @Override
  public void initData() {
    super.initData();
    // Sent on each initData call; its reply arrives in onSuccess with code 121, which this class
    // passes only to the base handler.
    getDictionary(); // 获取字典数据(10133)
  }

  /**
   * 获取字典数据(10133)
   */
  private void getDictionary() {
    String url = StringUtils.getTokenUrl("/mobileAPI/v4_0/userAppConfigAction/getTenantDictData");
    requestServerPostJson(true, url, 121,
        HttpParams.getDictionaryParam("10133"));
  }

  @Override
  protected void initListener() {
    super.initListener();
    mBtConfirm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        unBindPhone(); // "解绑"按钮点击事件
      }
    });
  }

  /**
   * "解绑"按钮点击事件
   */
  private void unBindPhone() {
    // Input is trimmed, so a field holding only spaces counts as empty in checkData.
    String code = mEtCertificateCode.getText().toString().trim(); // 证件号码
    String name = mEtName.getText().toString().trim(); // 姓名
    if (checkData(code, name)) {
      String verifyUnbindParam = HttpParams.getVerifyUnbindParam(code, name);
      requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.UNBIND_IDENTY),
          URLConstant.UNBIND_IDENTY_ID, verifyUnbindParam);
    }
  }

  /**
   *验证输入的数据
   */
  private boolean checkData(String code, String name) {
    // The certificate number is checked first, so when both fields are empty only its prompt is
    // shown.
    if (TextUtils.isEmpty(code)) {
      ToastUtil.showToast(mContext, R.string.certificate_code_not_empty);
      return false;
    } else if (TextUtils.isEmpty(name)) {
      ToastUtil.showToast(mContext, R.string.name_not_empty);
      return false;
    }
    return true;
  }

  @Override
  protected void onSuccess(String result, int requestCode) {
    super.onSuccess(result, requestCode);
    switch (requestCode) {
      case URLConstant.UNBIND_IDENTY_ID:
        handleUnBindIdentity(result);
        break;
    }
  }

  /**
   * 解绑成功后的处理
   */
  private void handleUnBindIdentity(String result) {
    // The reply string is shown as the toast text as-is.
    ToastUtil.showToast(mContext, result);
    // The result is set before finish so that it reaches the caller, and the phone-binding screen
    // is started before this activity closes.
    setResult(45);
    UIHelper.showBindPhone(mContext); // 跳转绑定手机号
    finish();
  }

  @Override
  protected int getContentView() {
    return R.layout.activity_verify_unbind;
  }
}
