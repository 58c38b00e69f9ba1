/*
 * Handles each import progress frame: stores it in the shared lastFrame reference, so holders of
 * that reference see the latest frame, and shows it as current/total on the waiting dialog, for
 * example 3/10.
 */
package com.ixsalia.product

import com.ixsalia.product.interactor.ProductImportUseCase

import io.reactivex.functions.Consumer

import kotlin.jvm.internal.Ref

internal class ProgressConsumer<T>(private val startConsumer: ImportStartConsumer<T>, private val lastFrame: Ref.ObjectRef<ProductImportUseCase.ProgressFrame>) : Consumer<ProductImportUseCase.ProgressFrame> {
    override fun accept(frame: ProductImportUseCase.ProgressFrame) {
        lastFrame.element = frame
        startConsumer.presenter.view.updateWaitingDialogProgress("${frame.current}/${frame.total}")
    }
}
