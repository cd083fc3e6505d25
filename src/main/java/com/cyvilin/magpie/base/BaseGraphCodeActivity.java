/*
 * Base for activities that need a human-verification step before a code is sent.
 * showGraphValidateCode opens the check through UIHelper, and onSuccessGetCode runs only when the
 * result comes back with request code 73, result code 74 and a true graph_code_success extra.
 */
package com.cyvilin.magpie.base;

import android.content.Intent;

import com.cyvilin.magpie.utils.LogUtil;
import com.cyvilin.magpie.utils.UIHelper;

public abstract class BaseGraphCodeActivity extends BaseActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (73 == requestCode &&
                74 == resultCode && data != null) {
            boolean rs = data.getBooleanExtra("graph_code_success", false);
            if (rs) {
                LogUtil.e("cq", "获取验证码成功");
                onSuccessGetCode();
            }
        }
    }


    /**
     * 展示人机校验插件
     *
     * @param phone
     */
    protected void showGraphValidateCode(String phone) {
        UIHelper.showGraphValidateCode(this, phone);
    }

    /**
     * 成功获取验证码
     */
    protected abstract void onSuccessGetCode();
}
