/*
 * Completion action for an import run: it reads the progress frame in the shared ref, shows
 * success and failure counts, adds a repair prompt naming the output file when any failed, and
 * clears the loading state.
 */
package com.ixsalia.product

import com.ixsalia.infrastructure.R
import com.ixsalia.product.interactor.ProductImportUseCase
import io.reactivex.functions.Action
import kotlin.jvm.internal.Ref

internal class ImportResultTask(
    private val consumer: ImportStartConsumer<*>,
    private val progressRef: Ref.ObjectRef<ProductImportUseCase.ProgressFrame>,
    private val importItem: ProductImportUseCase.ProgressExtras) : Action {

    override fun run() {
        val successCount = progressRef.element.current
        // Failures are the part of the total not counted as current, e.g. total 10 and current 7
        // give 7 successes and 3 failures.
        val failedCount = progressRef.element.total - progressRef.element.current
        val sb = StringBuilder()
        sb.append(consumer.presenter.context().resources.getString(R.string.import_result_count, successCount, failedCount))
        sb.append("\n")
        if (failedCount > 0) {
            val format = consumer.presenter.string(R.string.import_result_promt_repair)
            sb.append(String.format(format, importItem.outputFileName))
        }
        consumer.presenter.view.showMessage(sb)
        consumer.presenter.view.setLoading(false)
    }
}
