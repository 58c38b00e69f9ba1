package com.ixsalia.product.stock.stockdetail

import android.content.Context
import com.ixsalia.product.stock.StockView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.r

internal class StockDetailPresenter(context: Context, val view: StockView) : IStockDetailPresenter {
    /**
     * Created on first load and shared by both load paths.
     */
    internal val stockRepository: StockDetailRepositoryRouter by lazy { StockDetailRepositoryRouter(context) }

    override fun loadRemoteData(productId: Long) {
        // Results and errors are delivered on the main thread, where the view is updated. Errors
        // are only printed.
        r.a(RemoteStockDetailCallable(this, productId))
                .b(io.reactivex.f.b_2.Cwa())
                .a(AndroidSchedulers.mainThread())
                .a(RemoteDataConsumer(this), RemoteErrorConsumer)
    }

    override fun loadLocalData(productId: Long) {
        r.a(LocalStockDetailCallable(this, productId))
                .b(io.reactivex.f.b_2.Cwa())
                .a(AndroidSchedulers.mainThread())
                .a(LocalDataConsumer(this), LocalErrorConsumer)
    }
}
