/*
 * A single shared Callable that reports connectivity; CostPriceModeActivity.save runs it off the
 * main thread.
 */
package com.ixsalia.pos.settings

import com.ixsalia.util.ToastUtil
import java.util.concurrent.Callable

object NetworkCheckCallable : Callable<Boolean> {
    override fun call(): Boolean {
        return ToastUtil.isNetworkConnected();
    }

}
