package com.ixsalia.main.presenter

import android.content.Context
import com.ixsalia.main.callback.ResultCallback
import com.ixsalia.main.dataSource.ProductDataSource
import io.reactivex.android.b.b_2
import io.reactivex.y

/**
 * 获取商品数量并通过商品视图显示
 */
class ProductPresenterImpl(
    val context: Context,
    val productView: ResultCallback
) : ProductPresenter {
    /**
     * Created on first access; Kotlin's default lazy is synchronized, so loads share one instance.
     */
    internal val dataSource: ProductDataSource by lazy { ProductDataSource(context) }
    override fun loadProduct(productID: String) {
        // Failures go to ErrorIgnoreConsumer; only a non-null product updates the view.
        y
            .a(FetchProductTask(this, productID))
            .b(io.reactivex.f.b_2.Cwa())
            .a(b_2.mwa())
            .a(QuantityUpdateConsumer(this), ErrorIgnoreConsumer)
    }
}
