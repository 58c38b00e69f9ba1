/*
 * Timer tick consumer that ignores the tick value and runs the stock check, then the guarantee
 * check, through AutomaticWarningManager.
 */
package com.ixsalia.product

import android.content.Context
import io.reactivex.functions.Consumer

internal class WarningTimerConsumer(private val context: Context) : Consumer<Long> {
    override fun accept(tick: Long?) {
        AutomaticWarningManager.runWarningCheck(context, "stock")
        AutomaticWarningManager.runWarningCheck(context, "guarantee")
    }
}
