/*
 * Runs an inventory-check screen. It finds or creates an inventory order, pages through that
 * order's products, records counted products and submits the order, reporting each result to a
 * ProductCheckView. Each data-source call runs on the io scheduler, and its result arrives on the
 * Android main thread. Most subscriptions go into mCompositeDisposable, which dispose() clears.
 * The shared inventoryOrderId is set by loadOrderId or createInventoryOrder and then passed to
 * every later load, count, save and submit call, so it must be nonzero before those calls mean
 * anything.
 */
package com.ixsalia.product.checkproduct.presenter

import android.content.Context
import android.view.View
import com.ixsalia.db.entity.ProductStockEntity
import com.ixsalia.network.LqkNetWorkException
import com.ixsalia.product.checkproduct.datasource.ProductDataSource
import com.ixsalia.product.checkproduct.datasource.delegate.DelegatingProductDataSource
import com.ixsalia.product.checkproduct.view.ProductCheckView
import com.ixsalia.sapphire.R
import com.ixsalia.ui.dialog.ConfirmDialog
import com.ixsalia.util.ToastUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observables.ConnectableObservable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable

class InventoryCheckPresenter(val mContext: Context, mView: ProductCheckView) {
    private var mView: ProductCheckView? = mView
    /**
     * These internal accessors let code in the same module read the view and context, including
     * the handler objects that are built with this presenter.
     */
    internal val view: ProductCheckView?
        get() = mView
    internal val context: Context
        get() = mContext
    internal var inventoryModel: ProductDataSource? = DelegatingProductDataSource(mContext)
    private var mCompositeDisposable: CompositeDisposable? = CompositeDisposable()

    /**
     * Zero-based page counter. A refresh resets it to 0 and each later load adds one, so a refresh
     * followed by two further loads requests pages 0, 1 and 2.
     */
    private var pageIndex: Int = 0
    // 0 while no inventory order is open
    internal var inventoryOrderId: Long = 0

    /**
     * Clearing the id means later calls treat no order as open, so the create button logic in
     * loadOrderId starts over.
     */
    internal fun onSubmitSuccess() {
        inventoryOrderId = 0
        mView?.successSubmit()
    }

    /**
     * Returns a cold observable on the io scheduler without subscribing to it. The caller picks
     * the observer thread, and nothing is added to mCompositeDisposable. The price is the second
     * element of the getStockValue pair, converted to Double.
     */
    fun loadProductPrice(productId: Long): Observable<Double> {
        return Observable.fromCallable(Callable{
            (inventoryModel!!.getStockValue(productId).second).toDouble()
        }).subscribeOn(Schedulers.io())
    }

    fun refreshOrderStatus(isIncludeAll: Boolean) {
        mCompositeDisposable?.add(Observable.fromCallable(CountProductsCallable(this, isIncludeAll)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(CountTotalConsumer(this), ErrorPrintConsumer))
    }

    fun dispose() {
        mCompositeDisposable?.clear()
    }

    /**
     * Counts the products in the current order with the flag true. It submits only when that count
     * is above zero. Otherwise it shows a toast and removes the loading view it just showed.
     */
    fun validateSelection() {
        mView!!.showDataLoadingView()
        mCompositeDisposable?.add(Observable.fromCallable(Callable{
            inventoryModel!!.countProducts(true, inventoryOrderId)
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ integer ->
            if (integer > 0) {
                submitInventory()
            } else {
                ToastUtil.showToast(R.string.please_select_product_to_inventory)
                mView?.hideDataLoadingView()
            }
        },{ e ->
            mView?.hideDataLoadingView()
            e.printStackTrace()
        }))
    }

    /**
     * getCheckTotal runs on the io thread and writes inventoryOrderId there. The success handler
     * then reads the new value on the main thread.
     */
    fun loadOrderId() {
        mView?.showLoadingView()
        mCompositeDisposable?.add(Observable.fromCallable(Callable<Unit> {
            inventoryOrderId = inventoryModel!!.getCheckTotal()
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            // A nonzero id means an order is already open. The create button is hidden, the counts
            // are refreshed and page 0 of all products is loaded. Zero leaves the create button
            // visible.
            if (inventoryOrderId != 0L) {
                mView?.setCreateInventoryOrderButtonVisibility(View.GONE)
                refreshOrderStatus(true)
                loadProductPage(true, true)
            } else {
                mView?.setCreateInventoryOrderButtonVisibility(View.VISIBLE)
            }
        },{ e ->
            e.printStackTrace()
            // The error path has to hide the loading view itself, because the completion action
            // below runs only on success.
            mView?.hideLoadingView()
            mView?.showLoadDataFailView()
        },{
            mView?.hideLoadingView()
        }))
    }

    fun loadProductPage(isRefresh: Boolean, isLoadAll: Boolean) {
        if (isRefresh) {
            pageIndex = 0
            mView!!.showLoadingView()
        } else {
            pageIndex++
        }
        // The index is copied into a local value so the background callable uses the page chosen
        // at call time, even if another call changes pageIndex before it runs. Each request asks
        // for 50 products.
        val page = pageIndex
        mCompositeDisposable?.add(Observable.fromCallable(Callable {
            // isLoadAll picks between every product of the order and only the unchecked ones.
            if (isLoadAll) {
                inventoryModel!!.loadProducts(50, page, inventoryOrderId)
            } else {
                inventoryModel!!.loadUncheckedProducts(50, page, inventoryOrderId)
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(LoadListConsumer(this, isRefresh), LoadErrorConsumer3(this), HideLoadingAction3(this)))
    }

    fun submitInventory() {
        mView?.showDataLoadingView()
        mCompositeDisposable?.add(Observable.fromCallable(ProductRefreshCallable(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(SubmitSuccessConsumer(this), SubmitErrorConsumer(this), HideLoadingAction(this)))
    }

    fun createInventoryOrder() {
        mView?.showDataLoadingView()
        // getCheckStatus returns a pair: first is the success flag and second is the new order id.
        mCompositeDisposable?.add(Observable.fromCallable(Callable<Pair<Boolean, Long>> {
            inventoryModel!!.getCheckStatus()
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ pair ->
            mView?.hideDataLoadingView()
            if (pair.first) {
                inventoryOrderId = pair.second
                mView?.setCreateInventoryOrderButtonVisibility(View.GONE)
            } else {
                mView?.showMsg(R.string.pos_create_stock_inventory_order_fail)
            }
        }, { e ->
            mView?.hideDataLoadingView()
            e.printStackTrace()
            // When the error carries code 400002, the order id is read again through loadOrderId
            // instead of showing a message.
            if (e is LqkNetWorkException && e.code == 400002) {
                loadOrderId()
            }
        }))
    }

    fun searchProduct(filter: String) {
        mCompositeDisposable?.add(Observable.fromCallable(ProductSearchCallable(this, filter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(SearchResultConsumer(this), LoadErrorConsumer(this)))
    }

    fun saveProduct(productEntity: ProductStockEntity, position: Int, refreshOnSuccess: Boolean): ConnectableObservable<Boolean> {
        mView?.showDataLoadingView()
        // publish() makes the observable connectable. The subscription below is registered, but
        // the callable does not run until the caller calls connect() on the returned value. After
        // that, this subscriber and the caller's subscribers share that single run.
        val result = Observable.fromCallable(CheckExistsCallable(this, productEntity)).subscribeOn(Schedulers.io()).publish()
        result.observeOn(AndroidSchedulers.mainThread())
                .subscribe(RemoveResultConsumer(this, refreshOnSuccess, position), NetworkErrorConsumer(this))
        return result
    }

    fun updateProduct(productEntity: ProductStockEntity, position: Int, refreshOnSuccess: Boolean): ConnectableObservable<Boolean> {
        mView?.showDataLoadingView()
        // The connectable pattern works the same way as in saveProduct: work starts only when the
        // caller connects.
        val result = Observable.fromCallable(ProductUpdateCallable(this, productEntity)).subscribeOn(Schedulers.io()).publish()
        result.observeOn(AndroidSchedulers.mainThread())
                .subscribe(RefreshConsumer(this, refreshOnSuccess, position), LoadNetworkErrorConsumer(this), NoOpAction)
        return result
    }

    fun insertProduct(productEntity: ProductStockEntity, position: Int, refreshOnSuccess: Boolean): ConnectableObservable<Boolean> {
        mView?.showDataLoadingView()
        val result = Observable.fromCallable(Callable {
            // This call uses the data source's updateProduct together with the current order id.
            inventoryModel!!.updateProduct(productEntity, inventoryOrderId)
        }).subscribeOn(Schedulers.io()).publish()
        mCompositeDisposable?.add(result.observeOn(AndroidSchedulers.mainThread()).subscribe({
            mView?.hideDataLoadingView()
            // A true result either reloads the whole list or removes only the row at position,
            // depending on refreshOnSuccess.
            if (it) {
                if (refreshOnSuccess) {
                    mView!!.refresh()
                } else {
                    mView!!.remove(position)
                }
            }
        }, { e ->
            e.printStackTrace()
            mView?.hideDataLoadingView()
            if (e is LqkNetWorkException) {
                // On error code 400001, the server message is shown and onSubmitSuccess runs,
                // which resets inventoryOrderId to 0.
                if (e.code == 400001) {
                    ToastUtil.showMessage(e.messages)
                    onSubmitSuccess()
                }
            }
        }))
        return result
    }

    /**
     * Before leaving the screen, the products counted in the open order are checked. With none,
     * onBackPressed runs at once.
     */
    fun confirmExit(onBackPressed: () -> Unit) {
        mView?.showDataLoadingView()
        mCompositeDisposable?.add(Observable.fromCallable(Callable {
            inventoryModel!!.countProducts(true, inventoryOrderId)
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ integer ->
                    mView?.hideDataLoadingView()
                    if (integer > 0) {
                        // Confirm submits the inventory, cancel leaves through onBackPressed, and
                        // closing the dialog does nothing, so the user stays on the screen.
                        ConfirmDialog(mContext, object : ConfirmDialog.ConfirmDialogListener {
                            override fun onConfirm() {
                                submitInventory()
                            }

                            override fun onCancel() {
                                onBackPressed()
                            }

                            override fun onClose() {}
                        }).let {
                            // The title comes from the db module's resources, while the message
                            // and button texts come from this app's R.
                            it.setTitle(mContext.getString(com.ixsalia.db.R.string.lqj_exit_all))
                            it.setMessage(
                                    mContext.getString(R.string.pos_shut_down_stock_inverntory_back))
                            it.leftButton.text =
                                    mContext.getString(R.string.pos_stock_inverntory_cancel)
                            it.rightButton.text =
                                    mContext.getString(R.string.pos_stock_inverntory_ok)
                            it.show()
                        }
                    } else {
                        onBackPressed()
                    }
                }, { e ->
                    e.printStackTrace()
                    mView?.hideDataLoadingView()
                }))
    }
}
