/*
 * Handles a failed binding-status request by logging the error text and reporting the dialog as
 * not shown.
 */
package com.ixsalia

import com.ixsalia.util.log.AppLogger
import io.reactivex.functions.Consumer

class BindingErrorConsumer(private val dialog: BindingStatusDialog) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        AppLogger.errorMessage(throwable.message ?: throwable.toString())
        dialog.showDialog(false)
    }
}
