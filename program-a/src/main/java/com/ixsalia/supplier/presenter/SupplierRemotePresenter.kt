/*
 * Loads suppliers and supplier types from the server for the list screen. Each call wraps a page
 * task in Observable.fromCallable, binds it to the view's lifecycle event, applies the shared
 * applySchedulers extension, and subscribes with an observer and error-consumer pair that write
 * back through the public supplierView.
 */
package com.ixsalia.supplier.presenter

import android.annotation.SuppressLint
import android.content.Context
import com.ixsalia.dualscreenadvert.utils.applySchedulers
import com.ixsalia.supplier.listener.SupplierListRepository
import com.ixsalia.supplier.view.SupplierListView2
import io.reactivex.Observable

class SupplierRemotePresenter<E>(
    private val mContext: Context, val supplierView: SupplierListView2<E>
) : SupplierListRepository {

    @SuppressLint("CheckResult")
    override fun loadSuppliersByType(
        typeId: Long, page: Int, append: Boolean
    ) {
        val observable = Observable.fromCallable(
            SupplierTypePageTask(page, typeId)
        )
        // getEvent() must be non-null before either load is called, or the !! throws;
        // bindUntilEvent ends the stream at that event so no result reaches the view after it.
        val compose = observable.compose(
            supplierView.bindUntilEvent(supplierView.getEvent()!!)
        )
        val schedulers =
            (
                compose
            ).applySchedulers()
        // The returned Disposable is not kept, which is why CheckResult is suppressed; stopping
        // the request relies on the lifecycle binding alone.
        schedulers.subscribe(
            SupplierPageObserver(
                this,
                typeId,
                append
            ), SupplierPageErrorConsumer(
                this
            )
        )
    }

    @SuppressLint("CheckResult")
    override fun loadTypes(page: Int, append: Boolean) {
        val observable = Observable.fromCallable(
            SupplierAllPageTask(
                page
            )
        )
        val compose =
            observable.compose(
                supplierView.bindUntilEvent(
                    supplierView.getEvent()!!
                )
            )
        val schedulers =
            (
                compose
            ).applySchedulers()
        schedulers.subscribe(
            SupplierTypeListObserver(
                this,
                append
            ), SupplierTypeErrorConsumer(
                this
            )
        )
    }

}
