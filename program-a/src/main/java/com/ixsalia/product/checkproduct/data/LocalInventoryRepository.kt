/*
 * Serves the product data source from the local database: every method opens a table model on the
 * stored context, makes its call and, on normal return, closes the model before handing back the
 * result. Detail writes and listings go to InventoryOrderDetailModel, order creation and lookup to
 * StockOrderModel, and stock reads to RetailProductBusinessModel, so no state is kept between
 * calls.
 */
package com.ixsalia.product.checkproduct.data

import android.content.Context
import com.ixsalia.db.entity.ProductStockEntity
import com.ixsalia.db.tablemodel.InventoryOrderDetailModel
import com.ixsalia.db.tablemodel.StockOrderModel
import com.ixsalia.product.checkproduct.datasource.ProductDataSource
import com.ixsalia.product.models.RetailProductBusinessModel

/**
 * 本地库存盘点数据源，直接访问本地数据库。
 */
class LocalInventoryRepository(private val mContext: Context) : ProductDataSource {

    /**
     * The flag is always true here, so callers that share the remote source's (success, value)
     * shape treat every local read as successful.
     */
    override fun getStockValue(productId: Long): Pair<Boolean, Double> {
        val model = RetailProductBusinessModel(mContext)
        val stockValue = model.getStockQuantity(productId)
        model.close()
        return Pair(true, stockValue)
    }

    /**
     * The three write methods return the detail model's own result: saveProduct updates the row,
     * deleteProduct adds one tied to relatedId, and updateProduct cancels it; saveProduct and
     * updateProduct ignore relatedId.
     */
    override fun saveProduct(productEntity: ProductStockEntity, relatedId: Long): Boolean {
        val model = InventoryOrderDetailModel(mContext)
        val ok = model.updateDetail(productEntity)
        model.close()
        return ok
    }

    override fun deleteProduct(productEntity: ProductStockEntity, relatedId: Long): Boolean {
        val model = InventoryOrderDetailModel(mContext)
        val ok = model.addDetail(productEntity, relatedId)
        model.close()
        return ok
    }

    override fun updateProduct(productEntity: ProductStockEntity, relatedId: Long): Boolean {
        val model = InventoryOrderDetailModel(mContext)
        val ok = model.cancelDetail(productEntity)
        model.close()
        return ok
    }

    /**
     * Cancelling the order is attempted only after settling it succeeded, so a false from
     * settleCheckOrder returns false without touching StockOrderModel.
     */
    override fun hasPendingCheck(orderId: Long): Boolean {
        val model = InventoryOrderDetailModel(mContext)
        val updated = model.settleCheckOrder(orderId)
        model.close()
        if (!updated) return false
        val stockOrderModel = StockOrderModel(mContext)
        val cancelled = stockOrderModel.markCancelled(orderId)
        stockOrderModel.close()
        return cancelled
    }

    override fun getCheckStatus(): Pair<Boolean, Long> {
        val stockOrderModel = StockOrderModel(mContext)
        // The current millisecond time becomes the new order id and is returned even when
        // createOrder reports false, so callers must check the flag.
        val orderId = System.currentTimeMillis()
        val created = stockOrderModel.createOrder(orderId)
        stockOrderModel.close()
        return Pair(created, orderId)
    }

    override fun getCheckTotal(): Long {
        val stockOrderModel = StockOrderModel(mContext)
        val orderId = stockOrderModel.orderId
        stockOrderModel.close()
        return orderId
    }

    /**
     * loadUncheckedProducts pages through listProducts and loadProducts through
     * listCheckedProducts, both with the same pageSize, pageIndex and orderId.
     */
    override fun loadUncheckedProducts(pageSize: Int, pageIndex: Int, orderId: Long): MutableList<ProductStockEntity> {
        val model = InventoryOrderDetailModel(mContext)
        val list = model.listProducts(pageSize, pageIndex, orderId)
        model.close()
        return list
    }

    override fun countProducts(isHasCheck: Boolean, orderId: Long): Int {
        val model = InventoryOrderDetailModel(mContext)
        val count = model.getProductCount(isHasCheck, orderId)
        model.close()
        return count
    }

    override fun searchProducts(filter: String, pageSize: Int, pageIndex: Int, orderId: Long): MutableList<ProductStockEntity> {
        val model = InventoryOrderDetailModel(mContext)
        val list = model.searchProducts(filter, pageSize, pageIndex, orderId)
        model.close()
        return list
    }

    override fun loadProducts(pageSize: Int, pageIndex: Int, orderId: Long): MutableList<ProductStockEntity> {
        val model = InventoryOrderDetailModel(mContext)
        val list = model.listCheckedProducts(pageSize, pageIndex, orderId)
        model.close()
        return list
    }
}
