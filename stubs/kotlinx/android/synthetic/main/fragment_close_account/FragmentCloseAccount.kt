// Replacement for the Kotlin Android Extensions synthetic properties of layout
// fragment_close_account (the compiler plugin does not run in this Maven build), written from the
// project's use in CloseAccountFragment: each view is looked up by its id in the fragment's view on
// every access, so they are valid from onViewCreated on.
package kotlinx.android.synthetic.main.fragment_close_account

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.cyvilin.magpie.R

val Fragment.tv_reason1: TextView
    get() = requireView().findViewById<TextView>(R.id.tv_reason1)!!

val Fragment.bt_close_account: View
    get() = requireView().findViewById<View>(R.id.bt_close_account)!!
