/*
 * Lets the user pick an account-closing reason from a list loaded from the server and passes that
 * choice to the hosting activity. initData posts a request, and its response comes back through
 * onSuccess, which fills the adapter. Item clicks store the chosen model in mReason and show or
 * hide the free-text field. The commit button checks the choice and hands a Bundle with "reasonId"
 * and "reason" to CloseAccountActivity. The host must be a CloseAccountActivity, or the cast in
 * the click handler throws ClassCastException.
 */
package com.cyvilin.magpie.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.cyvilin.magpie.R
import com.cyvilin.magpie.activity.CloseAccountActivity
import com.cyvilin.magpie.adapter.CloseAccountReasonAdapter
import com.cyvilin.magpie.api.HttpParams
import com.cyvilin.magpie.api.URLConstant
import com.cyvilin.magpie.base.BaseFragment
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener
import com.cyvilin.magpie.model.CloseAccountModel
import com.cyvilin.magpie.utils.GsonUtils
import com.cyvilin.magpie.utils.StringUtils
import com.cyvilin.magpie.utils.ToastUtil

class CloseAccountReasonFragment : BaseFragment() {
    /**
     * Null until an item is tapped. Each initView run resets it, so commit shows a toast until a
     * fresh choice is made.
     */
    private var mReason: CloseAccountModel? = null
    private var mCloseAccountReasonAdapter: CloseAccountReasonAdapter? = null
    override fun getContentView(): Int {
        return R.layout.fragment_close_account_reson
    }

    override fun initView(rootView: View) {
        mReason = null
        val linearLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rv_close_account_reason).isNestedScrollingEnabled =
            false
        requireView().findViewById<RecyclerView>(R.id.rv_close_account_reason).layoutManager =
            linearLayoutManager
        mCloseAccountReasonAdapter = CloseAccountReasonAdapter(mContext)
        requireView().findViewById<RecyclerView>(R.id.rv_close_account_reason).adapter =
            mCloseAccountReasonAdapter
        mCloseAccountReasonAdapter?.setOnItemClickListener(object :
            RecyclerViewOnItemClickListener<CloseAccountModel> {
            override fun onItemClick(entity: CloseAccountModel, position: Int) {
                mReason = entity
                // Only the item whose reason matches this literal shows the free-text field. Any
                // other item hides and clears the field, so text typed earlier is not sent under a
                // different reason.
                if (StringUtils.isEquals("其他", entity.reason)) {
                    requireView().findViewById<EditText>(R.id.et_other_reason).visibility =
                        View.VISIBLE
                } else {
                    requireView().findViewById<EditText>(R.id.et_other_reason).visibility = View.GONE
                    requireView().findViewById<EditText>(R.id.et_other_reason).setText(null)
                }
            }
        })
        requireView().findViewById<Button>(R.id.bt_commit_reason).setOnClickListener {
            if (mReason == null) {
                ToastUtil.showToast(mContext, "请选择注销原因")
                return@setOnClickListener
            }
            var otherReason =
                requireView().findViewById<EditText>(R.id.et_other_reason).text.toString().trim()
            // With the special reason chosen, the trimmed free text must be non-empty before the
            // user can go on.
            if (StringUtils.isEquals("其他", mReason?.reason) && StringUtils.isEmpty(
                    otherReason
                )
            ) {
                ToastUtil.showToast(mContext, "请输入注销原因")
                return@setOnClickListener
            }
            // For a normal item the field was cleared on selection, so the item's own reason text
            // is sent. For example, picking an item whose reason is "X" sends reason "X".
            if (StringUtils.isEmpty(otherReason)) {
                otherReason = mReason?.reason!!
            }
            val closeAccountActivity = activity as CloseAccountActivity
            val bundle = Bundle()
            // The id is always the selected item's baseId, even when the reason text came from the
            // user.
            bundle.putString("reasonId", mReason?.baseId)
            bundle.putString("reason", otherReason)
            closeAccountActivity.showCloseAccountFragment(bundle)
        }
    }

    override fun initData() {
        super.initData()
        // The URL's id is passed so onSuccess can route this response to its branch.
        requestServerPostJson(
            true,
            StringUtils.getTokenUrl(URLConstant.GET_CLOSE_ACCOUNT_REASON),
            URLConstant.GET_CLOSE_ACCOUNT_REASON_ID,
            HttpParams.getNoTokenParamStr()
        )
    }

    override fun onSuccess(response: String?, type: Int) {
        super.onSuccess(response, type)
        when (type) {
            URLConstant.GET_CLOSE_ACCOUNT_REASON_ID -> {
                // Parses the response as a JSON array of CloseAccountModel and replaces the
                // adapter's data.
                val reasonList =
                    GsonUtils.toList<CloseAccountModel>(response, object : TypeToken<List<CloseAccountModel>>() {}.type) as MutableList<CloseAccountModel>
                mCloseAccountReasonAdapter?.setData(reasonList)
            }
        }
    }

    override fun initTitleBar(titleBar: View) {

    }

}
