/*
 * Shows the shared request-failed toast for any error, without reading the throwable.
 */
package com.ixsalia.product.dialog

import com.ixsalia.db.R
import com.ixsalia.util.toast.ToastUtils
import io.reactivex.functions.Consumer

object RequestErrorConsumer : Consumer<Throwable> {
    override fun accept(e:Throwable) {
        ToastUtils.showStringRes(R.string.request_failed)
    }
}
