/*
 * Settings screen that inflates more_setting_activity with a custom title and hidden right view.
 * It wires one entry to open PosMainPaymentActivity through a WindowLauncher.
 */
package com.ixsalia.setting

import android.os.Bundle
import android.view.View
import com.ixsalia.sapphire.R
import com.ixsalia.ui.ActivityRoot

class MoreSettingActivity : ActivityRoot() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentViewSetCustomTitle(R.layout.more_setting_activity)
        setTitleTextViewHideRightView(R.string.more_use_setting)
        // The result of findViewById is used without a null check, so the layout must contain this
        // id.
        findViewById<View>(R.id.pos_main_payment_methods_setting).setOnClickListener(
            WindowLauncher(activity, PosMainPaymentActivity::class.java)
        )
    }
}
