/*
 * Starts an import once the stream of progress frames and its extras arrive: the stream is
 * scheduled through the presenter, subscribed with frame, error and completion handlers, and the
 * subscription is kept in the presenter's disposables.
 */
package com.ixsalia.product

import com.ixsalia.product.interactor.ProductImportUseCase
import io.reactivex.functions.Consumer
import io.reactivex.Flowable
import kotlin.jvm.internal.Ref

internal class ImportStartConsumer<T>(val presenter: UdiskImportPresenter) : Consumer<Pair<Flowable<ProductImportUseCase.ProgressFrame>, ProductImportUseCase.ProgressExtras>> {

    override fun accept(pair: Pair<Flowable<ProductImportUseCase.ProgressFrame>, ProductImportUseCase.ProgressExtras>) {
        val importProcess = pair.first
        val importItem = pair.second
        // The ref starts at frame (0, 0), so a stream that completes without frames reports zero
        // successes and zero failures.
        val progressRef = Ref.ObjectRef<ProductImportUseCase.ProgressFrame>().also { it.element = ProductImportUseCase.ProgressFrame(0, 0) }
        // The same ref goes to the per-frame consumer and the completion task, which runs only if
        // the stream completes without an error.
        presenter.disposable.add(presenter.scheduleFlowable(importProcess)
                .subscribe(ProgressConsumer<T>(this@ImportStartConsumer, progressRef), FunctionConsumer<Throwable> { t -> presenter.defaultErrorHandler(t) },
                        ImportResultTask(this@ImportStartConsumer, progressRef, importItem)
                )
        )
    }
}
