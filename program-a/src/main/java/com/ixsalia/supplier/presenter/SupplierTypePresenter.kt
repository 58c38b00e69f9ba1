/*
 * Creates, deletes and renames supplier types on the server for the type screen. Every method
 * follows the same chain: a task Callable wrapped in Observable.fromCallable, bound to end at the
 * fragment's DESTROY_VIEW event, switched by applySchedulers, then subscribed with a matching
 * observer and error consumer. mContext and mSupplierView are internal so those callbacks can
 * reach the view and the string resources.
 */
package com.ixsalia.supplier.presenter

import android.annotation.SuppressLint
import android.content.Context
import com.ixsalia.dualscreenadvert.utils.applySchedulers
import com.ixsalia.supplier.listener.ProductTypeRepository
import com.ixsalia.supplier.view.SupplierTypeView
import com.ixsalia.util.network.entity.LqkResponse
import com.trello.rxlifecycle2.android.FragmentEvent
import io.reactivex.Observable

open class SupplierTypePresenter(
    internal var mContext: Context, internal val mSupplierView: SupplierTypeView
) : ProductTypeRepository {

    @SuppressLint("CheckResult")
    override fun addType(name: String) {
        // The new type's id is taken from the current time
        val id = System.currentTimeMillis()
        val fromCallable = Observable.fromCallable(
            SupplierSaveTask(
                name,
                id
            )
        ).compose(mSupplierView.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
        val schedulers = (fromCallable).applySchedulers()
        // The same id and name also go to the observer, so onCreated gets an entity matching the
        // request without parsing the response.
        schedulers.subscribe(
            SupplierSaveObserver(
                this,
                id,
                name
            ), SupplierSaveErrorConsumer(
                this
            )
        )
    }

    @SuppressLint("CheckResult")
    override fun deleteType(id: Long) {
        val fromCallable = Observable.fromCallable(
            SupplierDeleteTask(
                id
            )
        ).compose(mSupplierView.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
        val schedulers = (fromCallable).applySchedulers()
        schedulers.subscribe(
            SupplierDeleteObserver(
                this,
                id
            ), SupplierDeleteErrorConsumer(
                this
            )
        )
    }

    @SuppressLint("CheckResult")
    override fun updateType(name: String, id: Long) {
        val fromCallable = Observable.fromCallable(
            SupplierUpdateTask(
                name,
                id
            )
        ).compose(mSupplierView.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
        val schedulers = (fromCallable).applySchedulers()
        schedulers.subscribe(
            SupplierUpdateObserver(
                this,
                id,
                name
            ), SupplierUpdateErrorConsumer(
                this
            )
        )
    }
}
