/*
 * Loads a product off the main thread and shows its quantity. loadProduct runs FetchProductTask on
 * the io scheduler, delivers the result on the main thread to QuantityUpdateConsumer, and sends
 * errors to ErrorIgnoreConsumer.
 */
package com.ixsalia.main.presenter

import android.content.Context
import com.ixsalia.main.callback.ResultCallback
import com.ixsalia.main.dataSource.ProductDataSource
import com.ixsalia.main.dataSource.ProductDataSourceSelector
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single

/**
 * 获取商品数量并通过商品视图显示
 */
class ProductPresenterImpl(
    val context: Context,
    val productView: ResultCallback
) : ProductPresenter {
    /**
     * Built on first access, which happens inside FetchProductTask on an io thread.
     */
    internal val dataSource: ProductDataSource by lazy { ProductDataSourceSelector(context) }
    override fun loadProduct(productID: String) {
        Single
            .fromCallable(FetchProductTask(this, productID))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(QuantityUpdateConsumer(this), ErrorIgnoreConsumer)
    }
}
