/*
 * Handles an import stream error: prints the stack trace and shows a generic error message on the
 * presenter's view.
 */
package com.ixsalia.product

import com.ixsalia.infrastructure.R

import io.reactivex.functions.Consumer

internal class ImportErrorConsumer<T>(private val presenter: UdiskImportPresenter) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
        presenter.view.showMessage(presenter.string(R.string.diagnose_state_error))
    }

}
