/*
 * Implements the supplier contract by running each network operation as a Callable inside an
 * RxJava Observable. Every method builds the same chain. fromCallable runs the blocking request.
 * bindUntilEvent ends the stream when the fragment's view is destroyed. applySchedulers applies
 * the project's scheduler setup. subscribe then hands the LqkResponse to a success consumer and
 * any thrown exception to an error consumer. The consumers call back into the presenter for
 * mSupplierView and getContext, which is why both are internal rather than private.
 */
package com.ixsalia.supplier.presenter

import android.annotation.SuppressLint
import android.content.Context
import com.ixsalia.dualscreenadvert.utils.applySchedulers
import com.ixsalia.product.models.SupplierEntity
import com.ixsalia.supplier.listener.SupplierContract
import com.ixsalia.supplier.view.SupplierView
import com.trello.rxlifecycle2.android.FragmentEvent
import io.reactivex.Observable

open class SupplierPresenter(
        private var mContext: Context,
        internal val mSupplierView: SupplierView
) : SupplierContract {
    @SuppressLint("CheckResult")
    override fun deleteType(typeID: String) {
        // Errors from the type-name lookup only go to StackTraceErrorConsumer, so the view never
        // gets an onError for them.
        Observable.fromCallable(SupplierTypeByIdCallable(typeID))
                .compose(mSupplierView.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .applySchedulers()
                .subscribe(SupplierTypeNameConsumer(this), StackTraceErrorConsumer)
    }

    @SuppressLint("CheckResult")
    override fun deleteSupplier(id: Long) {
        Observable.fromCallable(SupplierByIdCallable(id))
                .compose(mSupplierView.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .applySchedulers()
                .subscribe(DeleteSupplierConsumer(this, id),
                        DeleteSupplierErrorConsumer(this))
    }

    @SuppressLint("CheckResult")
    override fun updateSupplier(supplierEntity: SupplierEntity) {
        Observable.fromCallable(SupplierSaveCallable(supplierEntity))
                .compose(mSupplierView.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .applySchedulers()
                .subscribe(SupplierSaveConsumer(this, supplierEntity),
                        SupplierSaveErrorConsumer2(this))
    }

    /**
     * Lets the consumers resolve string resources for their error messages.
     */
    internal fun getContext(): Context  = mContext

    /**
     * refresh is passed on to the list consumer, which uses it to decide whether the results
     * replace or extend what the view shows.
     */
    @SuppressLint("CheckResult")
    override fun loadSuppliers(pageNumber: Int, refresh: Boolean) {
        Observable.fromCallable(SupplierPageCallable(pageNumber))
                .compose(mSupplierView.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .applySchedulers()
                .subscribe(SupplierTypeListConsumer(this, refresh),
                        SupplierPageErrorConsumer2(this))
    }

    @SuppressLint("CheckResult")
    override fun addSupplier(supplierEntity: SupplierEntity) {
        Observable.fromCallable(SupplierUploadTask(supplierEntity))
                .compose(mSupplierView.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .applySchedulers()
                .subscribe(AddSupplierConsumer(this, supplierEntity),
                        AddSupplierErrorConsumer(this))
    }
}
