/*
 * Shows a choice between two merchant types, each row wired to a click listener that records the
 * type and moves on. The screen keeps the bindUrl extra from its launching intent so both
 * listeners can pass it to the next activity.
 */
package com.ixsalia.pos.settings

import android.os.Bundle
import android.view.View
import com.ixsalia.sapphire.R
import com.ixsalia.ui.ActivityRoot
import com.ixsalia.util.ToastUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class PricesOfStoresActivity : ActivityRoot(), CoroutineScope by MainScope() {

    var bindUrl:String? = null
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // ToastUtil is initialised with this activity before any listener can show a toast.
        ToastUtil.init(this)
        setContentViewSetCustomTitle(R.layout.activity_prices_of_stores)
        setTitleTextView("    ")
        // Null when the launching intent has no such extra; the listeners forward whatever is
        // stored here unchanged.
        bindUrl = intent.getStringExtra("bindUrl")
        findViewById<View>(R.id.rl_individual)!!.setOnClickListener(IndividualModeClickListener(this))
        findViewById<View>(R.id.rl_micro_businesses)!!.setOnClickListener(MicroBusinessClickListener(this))
    }
}
