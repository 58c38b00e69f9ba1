/*
 * Reports a failed import response on the presenter's view, choosing the specification-mismatch
 * message when errorCode is 0 and the general failure message otherwise; successful responses show
 * nothing.
 */
package com.ixsalia.product

import com.ixsalia.infrastructure.R
import com.ixsalia.product.interactor.ProductImportUseCase

import io.reactivex.functions.Consumer

internal class ImportResultConsumer2<T>(private val presenter: UdiskImportPresenter) : Consumer<ProductImportUseCase.ImportResponse> {
    override fun accept(data: ProductImportUseCase.ImportResponse) {
        if (!data.success) {
            presenter.view.showMessage(

                    presenter.string(
                    if (data.errorCode ==0) R.string.import_fail_unconform_specifications  else R.string.import_fail_common))
        }

    }

}
