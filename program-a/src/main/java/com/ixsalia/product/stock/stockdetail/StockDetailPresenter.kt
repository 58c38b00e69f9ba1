/*
 * Loads a product's stock details off the main thread and delivers them to the view. Each load
 * wraps a callable in an RxJava observable and runs it on the io scheduler. It observes on the
 * main thread so the consumers can update the view. Remote and local loads are independent and may
 * run at the same time.
 */
package com.ixsalia.product.stock.stockdetail

import android.content.Context
import com.ixsalia.product.stock.StockView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable

internal class StockDetailPresenter(context: Context, val view: StockView) : IStockDetailPresenter {
    /**
     * The router is first touched inside a callable, so it is created lazily on an io thread. Both
     * loads then share it.
     */
    internal val stockRepository: StockDetailRepositoryRouter by lazy { StockDetailRepositoryRouter(context) }

    override fun loadRemoteData(productId: Long) {
        Observable.fromCallable(RemoteStockDetailCallable(this, productId))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RemoteDataConsumer(this), RemoteErrorConsumer)
    }

    override fun loadLocalData(productId: Long) {
        Observable.fromCallable(LocalStockDetailCallable(this, productId))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LocalDataConsumer(this), LocalErrorConsumer)
    }
}
