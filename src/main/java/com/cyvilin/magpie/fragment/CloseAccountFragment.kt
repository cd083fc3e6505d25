/*
 * Final confirmation step of account closure. It shows the warning text with one phrase
 * highlighted. The button opens a warning dialog, and the dialog's right button posts the
 * close-account request with the reason id and text from the fragment arguments. When that request
 * succeeds, the success screen opens and the host activity is finished. The left button does
 * nothing in this code.
 */
package com.cyvilin.magpie.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.cyvilin.magpie.R
import com.cyvilin.magpie.api.HttpParams
import com.cyvilin.magpie.api.URLConstant
import com.cyvilin.magpie.base.BaseFragment
import com.cyvilin.magpie.interf.CustomDialogOnClickListener
import com.cyvilin.magpie.utils.DialogHelper
import com.cyvilin.magpie.utils.StringUtils
import com.cyvilin.magpie.utils.UIHelper
import kotlinx.android.synthetic.main.fragment_close_account.*

class CloseAccountFragment : BaseFragment() {
    companion object {
        /**
         * Keys the caller must use when filling the bundle passed through
         * CloseAccountActivity.showCloseAccountFragment.
         */
        const val REASON_ID = "reasonId"
        const val REASON = "reason"
    }

    override fun getContentView(): Int {
        return R.layout.fragment_close_account
    }

    override fun initTitleBar(view: View) {
    }

    override fun initView(view: View) {
        val spannableStringBuilder = StringUtils.richText("• 您账号下的各项信息将被清空，且无法恢复", "无法恢复", Color.parseColor("#333333"))
        tv_reason1.setText(spannableStringBuilder)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read once when the view is created and captured by the click listener. Both values are
        // null when arguments are absent.
        val reasonId = arguments?.getString(REASON_ID)
        val reason = arguments?.getString(REASON)
        bt_close_account.setOnClickListener {
            DialogHelper.showNewCustomWarnDialog(mContext, "注销确认", "注销后，您所享受的特权和权益全部取消，您确定要注销账号吗？", null, null, object : CustomDialogOnClickListener {
                override fun leftClick() {
                }

                override fun rightClick() {
                    // 246 is the request code of the close-account request
                    requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.CLOSE_ACCOUNT), URLConstant.CLOSE_ACCOUNT_ID, HttpParams.getCloseAccountParam(reasonId, reason));
                }
            })
        }
    }

    override fun onSuccess(response: String?, httpRequestId: Int) {
        super.onSuccess(response, httpRequestId)
        // onSuccess may arrive for other request ids. Only the close-account id leads to
        // navigation.
        if (URLConstant.CLOSE_ACCOUNT_ID == httpRequestId) {
            UIHelper.showCloseAccountSuccess(mContext)
            // Finishing the host removes both close-account fragments with it, so back from the
            // success screen cannot return here. This is skipped if the fragment is no longer
            // attached.
            activity?.finish()
        }
    }
}
