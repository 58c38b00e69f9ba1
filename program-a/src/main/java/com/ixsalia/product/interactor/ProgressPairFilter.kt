/*
 * Drops the EMPTY_PROGRESS sentinel from the progress stream. The identity check removes only that
 * exact instance, not pairs that are merely equal to it.
 */
package com.ixsalia.product.interactor

import com.ixsalia.product.interactor.ProductImportUseCase.ProgressExtras
import com.ixsalia.product.interactor.ProductImportUseCase.ProgressFrame
import io.reactivex.Flowable
import io.reactivex.functions.Predicate

internal class ProgressPairFilter(private val useCase: ProductImportUseCase) : Predicate<Pair<Flowable<ProgressFrame>, ProgressExtras>> {
    override fun test(item: Pair<Flowable<ProgressFrame>, ProgressExtras>) = item !== useCase.EMPTY_PROGRESS
}
