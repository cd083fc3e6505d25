// Replacement for the Kotlin Android Extensions synthetic properties of layout
// activity_close_account_success (the compiler plugin does not run in this Maven build), written
// from the project's use in CloseAccountSuccessActivity: each view is looked up by its id on every
// access.
package kotlinx.android.synthetic.main.activity_close_account_success

import android.app.Activity
import com.cyvilin.magpie.R
import com.cyvilin.magpie.widget.TitleBar

val Activity.title_bar: TitleBar
    get() = findViewById<TitleBar>(R.id.title_bar)!!
