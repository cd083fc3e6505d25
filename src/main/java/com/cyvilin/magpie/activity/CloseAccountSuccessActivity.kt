/*
 * Final screen after an account is closed. When set up, it records a finish through CommonUtils
 * and clears the stored account info. It then posts an ERefreshMyInfo marked logged-out so that
 * listeners can drop the user's data. Back opens the main screen instead of returning to the
 * closing steps.
 */
package com.cyvilin.magpie.activity

import android.content.Context
import android.content.Intent
import com.cyvilin.magpie.R
import com.cyvilin.magpie.base.BaseActivity
import com.cyvilin.magpie.event.ERefreshMyInfo
import com.cyvilin.magpie.event.EventManager
import com.cyvilin.magpie.utils.AccountUtils
import com.cyvilin.magpie.utils.CommonUtils
import com.cyvilin.magpie.utils.UIHelper
import kotlinx.android.synthetic.main.activity_close_account_success.*

class CloseAccountSuccessActivity : BaseActivity() {
    companion object {
        fun showCloseAccountSuccess(context: Context) {
            val intent = Intent(context, CloseAccountSuccessActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_close_account_success
    }

    override fun initTitleBar() {
        title_bar.setLeftBackground(R.mipmap.back)
        title_bar.setTitle(R.string.close_an_account)
        title_bar.setTitleSize(17f)
        title_bar.setLeftClickListener { onBackPressed() }
    }

    override fun initView() {
        CommonUtils.accountStatisticsFinish()

        //清除账户信息
        AccountUtils.clearAccountInfo()
        val eRefreshMyInfo = ERefreshMyInfo()
        // false tells receivers that no account is logged in any more.
        eRefreshMyInfo.setLogin(false)
        EventManager.post(eRefreshMyInfo)
    }

    // super is not called, so back does not just finish this screen. It always goes through
    // UIHelper.showMain.
    override fun onBackPressed() {
        UIHelper.showMain(mContext)
    }
}
