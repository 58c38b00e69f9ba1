/*
 * RxJava consumer that turns a template copy result into a message on the presenter's view,
 * getting the text through presenter.string.
 */
package com.ixsalia.product

import com.ixsalia.infrastructure.R
import com.ixsalia.product.interactor.ProductTemplateImport

import io.reactivex.functions.Consumer

/**
 * 根据复制结果显示下载成功或失败的提示.
 */
internal class DownSuccessConsumer(
    private val presenter: UdiskImportPresenter,
) : Consumer<ProductTemplateImport.CopyResult> {
    override fun accept(result: ProductTemplateImport.CopyResult) {
        if (result.isSuccess()) {
            presenter.view.showMessage(presenter.string(R.string.pos_product_down_success))
        } else {
            // Any result whose isSuccess() is false shows the state-error string.
            presenter.view.showMessage(presenter.string(R.string.diagnose_state_error))
        }
    }
}
