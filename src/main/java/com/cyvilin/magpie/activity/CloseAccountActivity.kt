/*
 * Runs the close-account flow inside one container, fl_content. initView puts the reason-list
 * fragment there, and showCloseAccountFragment later replaces it with the confirmation fragment,
 * passing on the caller's bundle. Only the second replace goes on the back stack, so back from
 * confirmation returns to the reason list, and back from the reason list leaves the activity. Both
 * helpers apply a lambda to a fresh FragmentTransaction and commit it.
 */
package com.cyvilin.magpie.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.cyvilin.magpie.R
import com.cyvilin.magpie.base.BaseActivity
import com.cyvilin.magpie.fragment.CloseAccountFragment
import com.cyvilin.magpie.fragment.CloseAccountReasonFragment
import kotlinx.android.synthetic.main.activity_close_account.*

class CloseAccountActivity : BaseActivity() {
    companion object {
        fun showCloseAccount(context: Context) {
            val intent = Intent(context, CloseAccountActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_close_account
    }

    override fun initTitleBar() {
        title_bar.setLeftBackground(R.mipmap.back)
        title_bar.setTitle(R.string.close_an_account)
        title_bar.setTitleSize(17f)
        title_bar.setLeftClickListener { onBackPressed() }
    }

    override fun initView() {
        inTransaction(supportFragmentManager) {
            replace(R.id.fl_content, CloseAccountReasonFragment())
        }
    }

    // CloseAccountFragment reads its REASON_ID and REASON keys from this bundle. A missing key
    // turns into a null value in the close-account request.
    fun showCloseAccountFragment(bundle: Bundle) {
        val closeAccountFragment = CloseAccountFragment()
        closeAccountFragment.arguments = bundle
        inTransactionAddBack(supportFragmentManager) {
            replace(R.id.fl_content, closeAccountFragment)
        }
    }

    // The lambda must return the transaction, as replace does, so that commit runs on the same
    // transaction that was built.
    private fun inTransaction(fragmentManager: FragmentManager, func: FragmentTransaction.() -> FragmentTransaction) {
        fragmentManager.beginTransaction().func().commit()
    }

    private fun inTransactionAddBack(fragmentManager: FragmentManager, func: FragmentTransaction.() -> FragmentTransaction) {
        // addToBackStack may come before replace, because nothing in a transaction is applied
        // until commit. Both are recorded together as one back-stack entry.
        fragmentManager.beginTransaction().addToBackStack(null).func().commit()
    }
}
