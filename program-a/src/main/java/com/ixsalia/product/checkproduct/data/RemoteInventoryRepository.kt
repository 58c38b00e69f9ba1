/*
 * Serves the product data source from the server: each method builds a parameter map, sends it
 * through a new NetworkClient and turns the response into a flag, id, count or list of
 * ProductStockEntity. Reads are sent with buildQueryParams and writes with buildRequestParams. A
 * rejected response shows its message through ToastUtil, while the three detail writes and order
 * creation throw LqkNetWorkException for codes 400001 and 400002, which their comments mark as an
 * order already submitted or already created. getStockValue, hasPendingCheck and the list and
 * count methods catch exceptions and fall back to false, 0 or a list, while the others let them
 * propagate.
 */
package com.ixsalia.product.checkproduct.data

import android.content.Context
import com.ixsalia.db.entity.ProductStockEntity
import com.ixsalia.db.model.SqlModel
import com.ixsalia.db.tablemodel.InventoryOrderDetailModel
import com.ixsalia.db.tablemodel.StockOrderModel
import com.ixsalia.network.LqkNetWorkException
import com.ixsalia.network.NetworkClient
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.product.checkproduct.datasource.ProductDataSource
import com.ixsalia.sapphire.R
import com.ixsalia.util.JsonUtils
import com.ixsalia.util.ToastUtil
import org.json.JSONObject
import java.util.Date

/**
 * 远程库存盘点数据源，通过网络接口与服务器通信。
 */
class RemoteInventoryRepository(private val mContext: Context) : ProductDataSource {

    /**
     * The result starts as (false, 0.0) and becomes (true, nStockQty) only when the response
     * succeeds and its message parses to a map; a rejection is toasted and an exception printed,
     * both leaving the default.
     */
    override fun getStockValue(productId: Long): Pair<Boolean, Double> {
        var result = Pair(false, 0.0)
        val jsonObject = HashMap<String, Any?>()
        jsonObject["productID"] = productId
        val networkClient = NetworkClient()
        try {
            val lqkResponse = networkClient.request(networkClient.buildQueryParams(jsonObject), ServerUrls.productOldQuantity(), 1)
            if (lqkResponse.isSuccess) {
                val productNetwork = JsonUtils.jsonToStringMap(lqkResponse.message)
                if (productNetwork != null) {
                    result = Pair(true, ToastUtil.parseDouble(productNetwork["nStockQty"]))
                }
            } else {
                ToastUtil.showMessage(lqkResponse.message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Posts the detail's id with its product fields to the update endpoint; the entity's sortOrder
     * is sent as nInventoryReason and baseQuantity as fStockQuantity, alongside quantity and
     * relatedId.
     */
    override fun saveProduct(productEntity: ProductStockEntity, relatedId: Long): Boolean {
        val params = HashMap<String, Any?>()
        params["id"] = productEntity.id
        params["nProductID"] = productEntity.productID
        params["sProductName"] = productEntity.productName
        params["nInventoryReason"] = productEntity.sortOrder
        params["fStockQuantity"] = productEntity.baseQuantity
        params["quantity"] = productEntity.quantity
        params["nRelatedID"] = relatedId

        val networkClient = NetworkClient()
        var success = true
        val lqkResponse = networkClient.request(networkClient.buildRequestParams(params), ServerUrls.updateInventory(), 1)
        // A 400001 rejection leaves as an exception carrying the localized text, with the server
        // message as its cause, before any toast; every other rejection is toasted and returns
        // false. Request exceptions are not caught here.
        if (!lqkResponse.isSuccess) {
            // 盘点单已提交
            if (lqkResponse.errorCode == 400001) {
                throw LqkNetWorkException(
                    400001,
                    mContext.getString(R.string.stock_inventory_dealing_with_failures_order_already_submitted),
                    Throwable(lqkResponse.message),
                )
            }
            ToastUtil.showMessage(lqkResponse.message)
            success = false
        }
        return success
    }

    /**
     * Sends the same fields as saveProduct except id, to the insert endpoint, with the same 400001
     * exception and toast handling.
     */
    override fun deleteProduct(productEntity: ProductStockEntity, relatedId: Long): Boolean {
        val params = HashMap<String, Any?>()
        params["nProductID"] = productEntity.productID
        params["sProductName"] = productEntity.productName
        params["nInventoryReason"] = productEntity.sortOrder
        params["fStockQuantity"] = productEntity.baseQuantity
        params["quantity"] = productEntity.quantity
        params["nRelatedID"] = relatedId

        val networkClient = NetworkClient()
        var success = true
        val lqkResponse = networkClient.request(networkClient.buildRequestParams(params), ServerUrls.insertInventory(), 1)
        if (!lqkResponse.isSuccess) {
            // 盘点单已提交
            if (lqkResponse.errorCode == 400001) {
                throw LqkNetWorkException(
                    400001,
                    mContext.getString(R.string.stock_inventory_dealing_with_failures_order_already_submitted),
                    Throwable(lqkResponse.message),
                )
            }
            ToastUtil.showMessage(lqkResponse.message)
            success = false
        }
        return success
    }

    /**
     * Only the detail id and relatedId go to the delete endpoint; error handling matches
     * saveProduct, including the 400001 exception.
     */
    override fun updateProduct(productEntity: ProductStockEntity, relatedId: Long): Boolean {
        val params = HashMap<String, Any?>()
        params["id"] = productEntity.id
        params["nRelatedID"] = relatedId

        val networkClient = NetworkClient()
        var success = true
        val lqkResponse = networkClient.request(networkClient.buildRequestParams(params), ServerUrls.deleteInventory(), 1)
        if (!lqkResponse.isSuccess) {
            // 盘点单已提交
            if (lqkResponse.errorCode == 400001) {
                throw LqkNetWorkException(
                    400001,
                    mContext.getString(R.string.stock_inventory_dealing_with_failures_order_already_submitted),
                    Throwable(lqkResponse.message),
                )
            }
            ToastUtil.showMessage(lqkResponse.message)
            success = false
        }
        return success
    }

    /**
     * Submits the order by sending the SQL and its JSON-encoded arguments built by
     * InventoryOrderDetailModel; the model is closed right after building them because only the
     * strings travel. Returns true only for a successful response, while rejections are toasted
     * and exceptions printed.
     */
    override fun hasPendingCheck(orderId: Long): Boolean {
        var status = false
        val inventoryOrderDetailModel = InventoryOrderDetailModel(mContext)
        val params = HashMap<String, Any?>()
        params["inventoryOrderID"] = orderId
        params["sql"] = inventoryOrderDetailModel.buildCheckedDetailQuery()
        params["paras"] = ToastUtil.toJson(inventoryOrderDetailModel.buildDetailQueryArgs(orderId))
        inventoryOrderDetailModel.close()

        val networkClient = NetworkClient()
        try {
            val lqkResponse = networkClient.request(networkClient.buildRequestParams(params), ServerUrls.submitInventory(), 1)
            if (lqkResponse.isSuccess) {
                status = true
            } else {
                ToastUtil.showMessage(lqkResponse.message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return status
    }

    override fun getCheckStatus(): Pair<Boolean, Long> {
        // The current millisecond time serves both as the order id and, through Date, as the date
        // in an order number prefixed with PD. The id is returned whether or not the server
        // accepted the order, so callers must check the flag; a 400002 rejection throws instead of
        // returning.
        val orderId = System.currentTimeMillis()
        val requestInfo = HashMap<String, Any?>()
        requestInfo["orderNo"] = ToastUtil.buildOrderNo("PD", Date(orderId))
        requestInfo["orderID"] = orderId

        val networkClient = NetworkClient()
        val lqkResponse = networkClient.request(networkClient.buildRequestParams(requestInfo), ServerUrls.createInventoryOrder(), 1)
        val isSuccess = lqkResponse.isSuccess

        if (!isSuccess) {
            // 盘点单已创建
            if (lqkResponse.errorCode == 400002) {
                throw LqkNetWorkException(
                    400002,
                    mContext.getString(R.string.stock_inventory_dealing_with_failures_order_already_created),
                    Throwable(lqkResponse.message),
                )
            }
            ToastUtil.showMessage(lqkResponse.message)
        }
        return Pair(isSuccess, orderId)
    }

    /**
     * Asks for orders with orderType 0 and orderStatus 0 and returns the _id of the first row, or
     * 0 when the list is empty. A rejected response is toasted and then throws
     * IllegalArgumentException, and request exceptions also propagate.
     */
    override fun getCheckTotal(): Long {
        var orderId: Long = 0
        val sqlModel: SqlModel = StockOrderModel(mContext)
        val params = HashMap<String, Any?>()
        params["orderType"] = 0
        params["orderStatus"] = 0
        sqlModel.close()

        val networkClient = NetworkClient()
        val lqkResponse = networkClient.request(networkClient.buildQueryParams(params), ServerUrls.chainOrder(), 1)
        if (lqkResponse.isSuccess) {
            val imgList = JsonUtils.jsonArrayToStringMapList(lqkResponse.message)
            if (imgList != null && imgList.size > 0) {
                orderId = ToastUtil.parseLong(imgList[0]["_id"])
            }
        } else {
            ToastUtil.showMessage(lqkResponse.message)
            throw IllegalArgumentException("must lqkResponse isSuccess, and to get orderID")
        }
        return orderId
    }

    /**
     * Pages the order's records with page and limit; each row becomes a non-verifiable entity with
     * product id, name, barcode and old stock quantity, while id, quantity and sortOrder keep the
     * builder's defaults. An exception partway through the loop returns the rows built so far.
     */
    override fun loadUncheckedProducts(pageSize: Int, pageIndex: Int, orderId: Long): MutableList<ProductStockEntity> {
        val list = ArrayList<ProductStockEntity>()
        val params = HashMap<String, Any?>()
        params["page"] = pageIndex
        params["limit"] = pageSize
        params["relatedID"] = orderId

        val networkClient = NetworkClient()
        try {
            val lqkResponse = networkClient.request(networkClient.buildQueryParams(params), ServerUrls.chainOrderRecord(), 1)
            if (lqkResponse.isSuccess) {
                val arrList = JsonUtils.jsonArrayToStringMapList(lqkResponse.message)
                for (i in arrList.indices) {
                    val builder = ProductStockEntity.Builder()
                    builder.withVerifiable(false)
                    builder.withProductID(ToastUtil.parseLong(arrList[i]["productID"]))
                    // Calling toString on a missing value gives the text "null", so a row without
                    // productName yields the name "null" rather than a null reference.
                    builder.withProductName(arrList[i]["productName"].toString() + "")
                    builder.withProductBarcode(arrList[i]["productBarcode"].toString() + "")
                    builder.withBaseQuantity(ToastUtil.parseDouble(arrList[i]["oldStockQuantity"]))
                    list.add(builder.build())
                }
            } else {
                ToastUtil.showMessage(lqkResponse.message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    /**
     * isHasCheck selects the verifiable or non-verifiable count endpoint, and the count field of
     * the JSON body is parsed to Int. A rejection, a malformed body or a missing count field,
     * which makes getString throw, all end in 0.
     */
    override fun countProducts(isHasCheck: Boolean, orderId: Long): Int {
        val sqlModel: SqlModel = InventoryOrderDetailModel(mContext)
        val params = HashMap<String, Any?>()
        params["relatedID"] = orderId
        sqlModel.close()

        val networkClient = NetworkClient()
        try {
            val url = if (isHasCheck) {
                ServerUrls.verifiableProductCount()
            } else {
                ServerUrls.notVerifiableProductCount()
            }
            val lqkResponse = networkClient.request(networkClient.buildQueryParams(params), url, 1)
            if (lqkResponse.isSuccess) {
                val jsonObject = JSONObject(lqkResponse.message)
                return ToastUtil.parseInt(jsonObject.getString("count"))
            } else {
                ToastUtil.showMessage(lqkResponse.message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    /**
     * A row is verifiable only when its nRelatedID equals orderId, so with orderId 5 a row with
     * nRelatedID 5 is verifiable and one with 7 is not. Its detail id comes from orderDetailID.
     */
    override fun searchProducts(filter: String, pageSize: Int, pageIndex: Int, orderId: Long): MutableList<ProductStockEntity> {
        val params = HashMap<String, Any?>()
        val list = ArrayList<ProductStockEntity>()
        params["page"] = pageIndex
        params["limit"] = pageSize
        params["relatedID"] = orderId
        params["filter"] = filter

        val networkClient = NetworkClient()
        try {
            val lqkResponse = networkClient.request(networkClient.buildQueryParams(params), ServerUrls.searchProduct(), 1)
            if (lqkResponse.isSuccess) {
                val arrList = JsonUtils.jsonArrayToStringMapList(lqkResponse.message)
                for (i in arrList.indices) {
                    val checked = ToastUtil.parseLong(arrList[i]["nRelatedID"]) == orderId
                    val builder = ProductStockEntity.Builder()
                    builder.withVerifiable(checked)
                    builder.withProductID(ToastUtil.parseLong(arrList[i]["productID"]))
                    builder.withProductName(arrList[i]["productName"].toString() + "")
                    builder.withProductBarcode(arrList[i]["productBarcode"].toString() + "")
                    builder.withBaseQuantity(ToastUtil.parseDouble(arrList[i]["oldStockQuantity"]))
                    builder.withQuantity(ToastUtil.parseDouble(arrList[i]["fQuantity"]))
                    builder.withSortOrder(ToastUtil.parseInt(arrList[i]["nInventoryReason"]))
                    builder.withId(ToastUtil.parseLong(arrList[i]["orderDetailID"]))
                    list.add(builder.build())
                }
            } else {
                ToastUtil.showMessage(lqkResponse.message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    /**
     * Pages the checked products of the order; every row is marked verifiable and takes its detail
     * id from _id, unlike searchProducts, which reads orderDetailID. A rejection returns an empty
     * list, and an exception mid-loop returns the rows built so far.
     */
    override fun loadProducts(pageSize: Int, pageIndex: Int, orderId: Long): MutableList<ProductStockEntity> {
        val params = HashMap<String, Any?>()
        val list = ArrayList<ProductStockEntity>()
        params["page"] = pageIndex
        params["limit"] = pageSize
        params["relatedID"] = orderId

        val networkClient = NetworkClient()
        try {
            val lqkResponse = networkClient.request(networkClient.buildQueryParams(params), ServerUrls.verifiableProduct(), 1)
            if (lqkResponse.isSuccess) {
                val arrList = JsonUtils.jsonArrayToStringMapList(lqkResponse.message)
                for (i in arrList.indices) {
                    val builder = ProductStockEntity.Builder()
                    builder.withVerifiable(true)
                    builder.withProductID(ToastUtil.parseLong(arrList[i]["productID"]))
                    builder.withProductName(arrList[i]["productName"].toString() + "")
                    builder.withProductBarcode(arrList[i]["productBarcode"].toString() + "")
                    builder.withBaseQuantity(ToastUtil.parseDouble(arrList[i]["oldStockQuantity"]))
                    builder.withId(ToastUtil.parseLong(arrList[i]["_id"]))
                    builder.withQuantity(ToastUtil.parseDouble(arrList[i]["fQuantity"]))
                    builder.withSortOrder(ToastUtil.parseInt(arrList[i]["nInventoryReason"]))
                    list.add(builder.build())
                }
            } else {
                ToastUtil.showMessage(lqkResponse.message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }
}
