/*
 * Builds the rows of a settlement document and keeps a status trail for temporary online-pay
 * orders in SQLite. One set of methods turns a PosActivitySettementEntity and its products into
 * StockFlowEntity and CommonEntity records: a header, one detail per product with a discount JSON,
 * a tax detail, and signed raw-material stock rows. Along the way they work out net and display
 * amounts and add each product's taxes into the settlement's tax map. A second set reads and
 * writes T_TEMP_PRODUCTDOC and T_TEMP_PRODUCTDOC_STATUS_HISTORY. The three online-pay overloads
 * end in saveOnlinePayStatus, which either updates or inserts the temp order and then adds a
 * history row through insertStatusHistory. The object has no fields of its own. All shared state
 * lives in the database, in the settlement entity it changes (tax map, bill number, decimal count)
 * and in the ProductStock objects whose pending change it resets.
 */
package com.ixsalia.doc

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils

import androidx.annotation.WorkerThread

import com.google.gson.GsonBuilder
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.DbApplication
import com.ixsalia.db.LQKConfiguration
import com.ixsalia.db.entity.CommonEntity
import com.ixsalia.db.entity.PaymentRecord
import com.ixsalia.db.entity.PosActivityProductEntity
import com.ixsalia.db.entity.ProductAttributeRuleEntity
import com.ixsalia.db.entity.ProductStock
import com.ixsalia.db.entity.StockFlowEntity
import com.ixsalia.db.entity.TaxInSettementEntity
import com.ixsalia.db.promotion.entity.PromotionEntity
import com.ixsalia.db.sync.SyncHelper as MessageUtils
import com.ixsalia.entity.VipTempEntity
import com.ixsalia.infrastructure.R
import com.ixsalia.log.TrackLogger
import com.ixsalia.main.PosActivitySettementEntity
import com.ixsalia.models.BillNumberGenerator
import com.ixsalia.util.CollectionUtils
import com.ixsalia.util.ToastUtil
import com.ixsalia.util.device.DeviceIdProvider
import com.ixsalia.util.log.AppLogger
import com.ixsalia.util.toast.NumberChecker
import com.ixsalia.util.toast.NumberFormatter
import com.ixsalia.util.toast.StringUtils

import java.text.SimpleDateFormat
import java.util.Date

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Helpers for building settlement documents and recording the status of temporary orders.
 */
object OrderSettlementHelper {

    // ── Identity / formatting ─────────────────────────────────────────────────

    /** Generates a PD-prefixed document number ending in the current time. */
    private fun generateDocumentNo(): String {
        // The date is taken once, so the number carries a single instant. The suffix has
        // millisecond precision, so two calls in the same millisecond for the same shop return the
        // same number.
        val date = Date()
        val padId = com.ixsalia.db.DbUtils.getLastFourDigits(RootApplication.getIxsaliaPreferenceManager().getShopId())
        // A new SimpleDateFormat is built on every call because that class is not thread-safe. It
        // uses the default locale and time zone.
        val dateFormat = SimpleDateFormat("yyyyMMddHHmmssSSS")
        return "PD-${padId}-${dateFormat.format(date)}"
    }

    // ── Serializers ───────────────────────────────────────────────────────────

    /** Serializes a tax map to a JSON array; returns an empty string when there is nothing to write. */
    private fun taxInSettementToJson(taxMap: Map<Long, TaxInSettementEntity>?): String {
        // Map keys are ignored; entries are written in the map's iteration order, which is
        // insertion order for the LinkedHashMap that addTaxToEntity creates.
        val jsonArray = JSONArray()
        if (taxMap != null && taxMap.isNotEmpty()) {
            // A JSONException on one entry skips only that entry; the remaining taxes are still
            // written to the array.
            for ((_, tax) in taxMap) {
                val taxJson = JSONObject()
                try {
                    taxJson.put("taxID", tax.taxID)
                    taxJson.put("taxName", tax.taxName)
                    taxJson.put("taxValue", tax.taxValue)
                    // The three amount fields are formatted through NumberFormatter with 4
                    // decimals and written as formatted values, not raw doubles.
                    taxJson.put("amountOfTax", NumberFormatter.formatAmountWithDecimals(tax.getAmountOfTax(), true, false, 4))
                    taxJson.put("amountOfProductList", NumberFormatter.formatAmountWithDecimals(tax.amountOfProductList, true, false, 4))
                    taxJson.put("spareField1", NumberFormatter.formatAmountWithDecimals(tax.spareField1, true, false, 4))
                    taxJson.put("taxType", tax.taxType)
                    jsonArray.put(taxJson)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
        val result = jsonArray.toString()
        // A null or empty map, or one where every entry failed, serializes to "[]" and becomes "",
        // so callers get an empty string rather than an empty JSON array.
        return if (StringUtils.isNull(result) || result == "[]") "" else result
    }

    // ── Product material loading ──────────────────────────────────────────────

    /** Loads raw-material (spare field 3) entries for a set of product IDs. */
    @WorkerThread
    private fun loadProductMaterialMap(
        productIds: String,
        shopId: Long,
        readableDatabase: SQLiteDatabase,
    ): HashMap<Long, ArrayList<ProductStock>> {
        // The caller must pass productIds as a comma-separated list of numeric ids, because it is
        // spliced into the IN clause unquoted. Any failure is reported and returns the map as
        // filled so far, possibly empty.
        val result = HashMap<Long, ArrayList<ProductStock>>()
        try {
            // Only products with nFoodCategory 0 or 4 are read, so materials of other categories
            // never show up in the result.
            val cursor = readableDatabase.rawQuery(
                "SELECT _id,sSpareField3 FROM t_product WHERE nShopID = ? and _id in ($productIds) " +
                    "and (nFoodCategory=0 or nFoodCategory=4)",
                arrayOf(shopId.toString()),
            )
            // cursor.use closes the cursor even when parsing throws inside the loop.
            cursor.use {
                while (cursor.moveToNext()) {
                    val stockSerialize = cursor.getString(1)
                    if (!StringUtils.isNull(stockSerialize)) {
                        // Products whose sSpareField3 is empty or fails to parse get no key at
                        // all, so callers must read a missing key as "no materials" rather than
                        // expect an empty list.
                        val list = parseProductMaterials(stockSerialize)
                        if (list != null) {
                            result[cursor.getLong(0)] = list
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            TrackLogger.reportException(e)
        }
        return result
    }

    /** Carries persisted takeaway tax into the settlement's active tax list. */
    private fun copyTakeawayTax(dynamic: PosActivitySettementEntity) {
        // Runs after accumulateTaxList. When a non-empty takeaway map exists, that map takes the
        // place of whatever tax map the accumulation built. When it is null or empty, the
        // accumulated map stays.
        val taxMap = dynamic.taxOfSettlementTakeaway
        if (taxMap != null && taxMap.size > 0) {
            dynamic.setTaxOfSettement(taxMap)
        }
    }

    /**
     * Parses the sSpareField3 JSON array into ProductStock entries. Any failure, including an
     * element that is not a JSON object, returns null for the whole product instead of a partial
     * list.
     */
    private fun parseProductMaterials(stockSerialize: String): ArrayList<ProductStock>? {
        try {
            val data = JSONArray(stockSerialize)
            val stocks = ArrayList<ProductStock>()
            val length = data.length()
            for (i in 0 until length) {
                val `object` = data.get(i) as JSONObject
                // Missing keys fall back to optLong 0, optString "" and optDouble NaN, so an
                // element without fQuantity gives a NaN quantity rather than an error.
                stocks.add(
                    ProductStock(
                        `object`.optLong("nProductID"),
                        `object`.optString("sProductName"),
                        0.0,
                        0.0,
                        `object`.optLong("nProductUnit"),
                        `object`.optString("sProductUnitName"),
                        `object`.optDouble("fQuantity"),
                    ),
                )
            }
            return stocks
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        return null
    }

    // ── Temp document status ──────────────────────────────────────────────────

    @WorkerThread
    fun queryTempStatus(
        orderNo: String,
        nStatus: Int?,
        shopId: Long,
        database: SQLiteDatabase,
    ): Int {
        // Returns -100 when no history row matches or the query fails. With nStatus null it
        // returns the newest status of the order. With a value it returns that same value if any
        // row has it, so it works as an existence check. For example, rows with status 2 at time 5
        // and status 3 at time 9 give 3 for null, 2 for 2, and -100 for 4. Rows flagged with
        // nDeletionFlag are not filtered out here, unlike in buildPaymentMemo and
        // insertStatusHistory.
        var result = -100
        var cursor: Cursor? = null
        try {
            cursor = database.rawQuery(
                "select nStatus,nDateTime from t_temp_productdoc_status_history where  nShopID= ${shopId} " +
                    (if (nStatus == null) " " else " and nStatus = ${nStatus}") +
                    " and sOrderNo=? ORDER BY  nDateTime DESC",
                arrayOf(orderNo),
            )
            // Only the first row is read; the DESC ordering on nDateTime makes it the most recent
            // one.
            if (cursor.moveToNext()) {
                result = StringUtils.parseInt(cursor.getString(cursor.getColumnIndex("nStatus")))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            TrackLogger.reportException(e)
        } finally {
            cursor?.close()
        }
        return result
    }

    /**
     * Soft delete: flagged rows stay in the table. buildPaymentMemo and insertStatusHistory then
     * skip them, while queryTempStatus still sees them. A failure is only reported, since there is
     * no return value.
     */
    @WorkerThread
    fun markHistoryDeleted(orderNo: String, shopId: Long, database: SQLiteDatabase) {
        try {
            database.execSQL(
                "update T_TEMP_PRODUCTDOC_STATUS_HISTORY set nDeletionFlag=1 where nShopID= ${shopId} " +
                    "and sOrderNo=?",
                arrayOf<Any?>(orderNo),
            )
        } catch (e: Exception) {
            e.printStackTrace()
            TrackLogger.reportException(e)
        }
    }

    /**
     * Wraps a message with the current time in a small JSON object, the same shape
     * updateCloseReason writes.
     */
    fun buildLogJson(message: String): String {
        val jsonObject = JSONObject()
        try {
            // Prefixing "" stores the time as a JSON string, not a number, unlike the numeric time
            // that buildPaymentMemo appends.
            jsonObject.put("time", "" + System.currentTimeMillis().toString())
            jsonObject.put("info", message)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObject.toString()
    }

    @WorkerThread
    fun buildPaymentMemo(orderNo: String, shopId: Long, database: SQLiteDatabase): String {
        // Builds {"paymentMemo":[...]} from the order's non-deleted history rows plus one closing
        // success entry stamped with the current time.
        val paymentMemo = JSONObject()
        var cursor: Cursor? = null
        try {
            // There is no ORDER BY, so rows come in whatever order SQLite returns them, not sorted
            // by time.
            val sql =
                "select nDateTime, sText from T_TEMP_PRODUCTDOC_STATUS_HISTORY where (nDeletionFlag is null or " +
                    "nDeletionFlag=0) and nShopID = ${shopId} and sOrderNo=?"
            cursor = database.rawQuery(sql, arrayOf(orderNo))
            val array = JSONArray()
            // Times of stored rows are read with getString and end up as JSON strings; only the
            // appended closing entry has a numeric time.
            while (cursor.moveToNext()) {
                val json = JSONObject()
                json.put("time", cursor.getString(cursor.getColumnIndex("nDateTime")))
                json.put("change_log", cursor.getString(cursor.getColumnIndex("sText")))
                array.put(json)
            }
            // The success entry is appended even when the order has no history rows, giving a
            // one-element array.
            val json = JSONObject()
            json.put("time", System.currentTimeMillis())
            json.put("change_log", DbApplication.getApplication().getString(R.string.pay_status_success))
            array.put(json)
            // The array is attached only after every row has been read, so any exception before
            // this point returns "{}" with no paymentMemo key.
            paymentMemo.put("paymentMemo", array)
        } catch (e: Exception) {
            e.printStackTrace()
            TrackLogger.reportException(e)
        } finally {
            cursor?.close()
        }
        return paymentMemo.toString()
    }

    // ── Product display name ──────────────────────────────────────────────────

    fun buildDisplayName(product: PosActivityProductEntity): String {
        val ruleNames = product.attributeRuleNames
        val tmpName = StringBuilder(product.nameOfListShow)
        // Uses isDyProductNotMealsetProduct, a different flag from the isDyProduct check in
        // buildProductDocument.
        if (product.isDyProductNotMealsetProduct) {
            tmpName.append("[")
            tmpName.append(RootApplication.getApplication().getString(R.string.pos_tag_dy_coupon))
            tmpName.append("]")
        }
        if (ruleNames.isNotEmpty()) {
            tmpName.append("[")
            tmpName.append(ruleNames)
            tmpName.append("]")
        }
        // Each tax name is followed by "/", and taxes of type 1 get a "*" marker.
        val tmpTax = product.getTaxList()
        if (tmpTax != null && tmpTax.isNotEmpty()) {
            tmpName.append("(")
            for (tax in tmpTax) {
                tmpName.append(tax.getsName())
                if (tax.getnType() == 1) tmpName.append("*")
                tmpName.append("/")
            }
            // Drops the trailing "/" after the last tax; the non-empty check above guarantees at
            // least one was appended.
            tmpName.deleteCharAt(tmpName.length - 1)
            tmpName.append(")")
        }
        return tmpName.toString()
    }

    // ── Product ext2 helpers ──────────────────────────────────────────────────

    /** Sets nSpareField1 of a product in T_PRODUCT_EXT2, inserting the row if it does not exist. */
    @WorkerThread
    fun upsertProductExt2(
        productID: Long,
        nSpareField1: Long,
        shopId: Long,
        userId: Long,
        database: SQLiteDatabase,
    ): Boolean {
        // The existence check and the write are two separate statements with no transaction here.
        // The result is whatever the chosen write returns.
        return if (existsProductExt2(productID, shopId, database)) {
            updateProductExt2Field(productID, nSpareField1, shopId, database)
        } else {
            insertProductExt2(productID, nSpareField1, shopId, userId, database)
        }
    }

    /**
     * A query failure returns false, so upsertProductExt2 then tries an insert.
     */
    @WorkerThread
    fun existsProductExt2(productID: Long, shopId: Long, database: SQLiteDatabase): Boolean {
        var isExist = false
        var cursor: Cursor? = null
        try {
            cursor = database.rawQuery(
                "select * from T_PRODUCT_EXT2 where nShopID=${shopId} and _id=${productID}",
                null,
            )
            // Any matching row counts; no column values are read.
            if (cursor != null && cursor.moveToNext()) {
                isExist = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            TrackLogger.reportException(e)
        } finally {
            cursor?.close()
        }
        return isExist
    }

    /** Whether the shop has active products whose stock is at or below their threshold (fSpareField1). */
    @WorkerThread
    fun hasLowStockProducts(shopId: Long, database: SQLiteDatabase): Boolean {
        // Counts products with nFoodCategory 1 and status 600001 whose nStockQty is at or below
        // fSpareField1. Comparisons involving NULL are not true in SQL, so a product with a null
        // stock or null threshold is never counted. A failure returns false.
        var hasLowStock = false
        var cursor: Cursor? = null
        try {
            cursor = database.rawQuery(
                "select count(*) from T_PRODUCT where nShopID=${shopId} and nFoodCategory=1 " +
                    "and nProductStatus=600001 and nStockQty<=fSpareField1",
                null,
            )
            // count(*) always yields one row, so moveToFirst succeeds on a working query, and the
            // value decides the result.
            if (cursor.moveToFirst() && cursor.getInt(0) > 0) {
                hasLowStock = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            TrackLogger.reportException(e)
        } finally {
            cursor?.close()
        }
        return hasLowStock
    }

    // ── Online pay status ─────────────────────────────────────────────────────

    fun recordOnlinePayStatus(
        onlinePayTempEntity: PaymentRecord<*>,
        nStatus: Int,
        statusText: String,
        nSpareField1: Long,
        userId: Long,
        shopId: Long,
        platform: String,
        database: SQLiteDatabase,
    ) {
        // First of three overloads; it passes "" as spareField and relies on
        // recordOnlinePayStatusWithText for the rest.
        recordOnlinePayStatusWithText(onlinePayTempEntity, nStatus, statusText, nSpareField1, "", userId, shopId, platform, database)
    }

    fun recordOnlinePayStatusWithText(
        onlinePayTempEntity: PaymentRecord<*>,
        nStatus: Int,
        statusText: String,
        nSpareField1: Long,
        spareField: String?,
        userId: Long,
        shopId: Long,
        platform: String,
        database: SQLiteDatabase,
    ) {
        // Passes "" as sSpareField1, which saveOnlinePayStatus writes into the history row's
        // sSpareField3 and the temp order's sSpareField4.
        saveOnlinePayStatus(onlinePayTempEntity, nStatus, statusText, nSpareField1, spareField, "", userId, shopId, platform, database)
    }

    fun saveOnlinePayStatus(
        onlinePayTempEntity: PaymentRecord<*>,
        nStatus: Int,
        statusText: String,
        nSpareField1: Long,
        spareField: String?,
        sSpareField1: String?,
        userId: Long,
        shopId: Long,
        platform: String,
        database: SQLiteDatabase,
    ) {
        // Writes the status of an online-pay temp order. A completed order is left untouched. An
        // existing order gets a status update plus a history row. A new order gets a full
        // T_TEMP_PRODUCTDOC row plus its first history row.
        val sOrderNo = onlinePayTempEntity.orderNo
        TrackLogger.trackPayStatus(sOrderNo, nStatus, statusText)
        // category is the payment record kind. It becomes nSpareField1 of the temp order and, as a
        // string, the tempType of every history row, which insertStatusHistory uses to match
        // earlier entries.
        val payRecordId = onlinePayTempEntity.category
        // If the lookup throws, the cursor is null and the order is handled as new, so the insert
        // path below runs.
        var cursor: Cursor? = try {
            database.rawQuery(
                "select nStatus from T_TEMP_PRODUCTDOC where  nShopID= ${shopId} " +
                    "and sOrderNo=?",
                arrayOf(sOrderNo),
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // sInnerStatus holds the status of the first row returned. The query has no ORDER BY, so
        // with several rows which one comes first is up to SQLite.
        var sInnerStatus: Int? = null
        var sInnerExist = false
        var sInnerComplete = false
        // sInnerComplete is set if any row has status 1, no matter which row supplied
        // sInnerStatus.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                val status = cursor.getInt(cursor.getColumnIndex("nStatus"))
                if (sInnerStatus == null) {
                    sInnerStatus = status
                }
                if (status == 1) {
                    sInnerComplete = true
                }
                sInnerExist = true
            }
            cursor.close()
        }
        // Once any row for the order has status 1, later calls only log and return, so no update
        // or history row is written.
        if (sInnerComplete) {
            TrackLogger.trackInfoLog("订单已经完成", "${nStatus}   $statusText    ${onlinePayTempEntity.orderNo}")
            return
        }
        // Same status: only a history row is added, and insertStatusHistory drops it when the text
        // matches the latest entry. Different status: the temp row is updated first, and history
        // is added only when that update ran without an exception.
        if (sInnerExist) {
            AppLogger.info("inserOrUpdateTempTableStatus", "查询到数据了")
            if (sInnerStatus != null && sInnerStatus == nStatus) {
                insertStatusHistory(sOrderNo, nStatus, statusText, payRecordId.toString(), nSpareField1, sSpareField1, userId, shopId, platform, database)
            } else if (updateTempStatus(sOrderNo, nStatus, shopId, database)) {
                // updateTempStatus returns true even when no row matched, so this history insert
                // follows every update that did not throw.
                insertStatusHistory(sOrderNo, nStatus, statusText, payRecordId.toString(), nSpareField1, sSpareField1, userId, shopId, platform, database)
            }
        } else {
            // currentTime is used both as the new row's _id and as its nDateTime.
            val currentTime = System.currentTimeMillis()
            // serializeSpecialFloatingPointValues lets Gson write NaN or infinite doubles in the
            // payload instead of throwing on them.
            val gson = GsonBuilder()
                .serializeSpecialFloatingPointValues()
                .create()
            // The whole payload object is stored as JSON in sOrder.
            val data = gson.toJson(onlinePayTempEntity.data)
            var nRetail = "0"
            // nRetail becomes "1" for kinds 0 and 3 when the settlement is a sale order, and for
            // kind 1 when the VIP entity is a charge. Every other case stays "0".
            when (payRecordId) {
                0, 3 -> {
                    // Kinds 0 and 3 require data to be a PosActivitySettementEntity, and kind 1
                    // requires a VipTempEntity. Any other type throws a ClassCastException that is
                    // not caught here.
                    val psae = onlinePayTempEntity.data as PosActivitySettementEntity
                    if (psae.isSaleOrder) {
                        nRetail = "1"
                    }
                }
                1 -> {
                    val vipTempEntity = onlinePayTempEntity.data as VipTempEntity
                    if (vipTempEntity.isCharge) {
                        nRetail = "1"
                    }
                }
                else -> {}
            }
            // This device id comes from SyncHelper, while insertStatusHistory takes its device id
            // from DeviceIdProvider.
            val deviceID = MessageUtils.getDeviceID()
            // Values follow the column list below in order: time as _id, shop, user, nIsUpdated 0,
            // time, platform, order number, payload JSON, nRetail as nTransactionType, payment as
            // nPayType, total as fPayAmount, status, kind as nSpareField1, pay type id as
            // nSpareField3, then the three string fields.
            val sqlArgs = arrayOf<Any?>(
                currentTime,
                shopId,
                userId,
                0,
                currentTime,
                platform,
                sOrderNo,
                data,
                nRetail,
                onlinePayTempEntity.payment,
                onlinePayTempEntity.totalAmount,
                nStatus,
                payRecordId,
                onlinePayTempEntity.payTypeID,
                deviceID, // sSpareField1=设备号
                spareField ?: "",
                sSpareField1 ?: "",
            )
            // The nSpareField1 argument of this method is not stored in T_TEMP_PRODUCTDOC; it only
            // travels on to insertStatusHistory.
            val sql =
                "insert into T_TEMP_PRODUCTDOC (_id, nShopID,nUserID,nIsUpdated,nDateTime,sPlatform,sOrderNo,sOrder," +
                    "nTransactionType,nPayType,fPayAmount,nStatus,nSpareField1,nSpareField3,sSpareField1,sSpareField3,sSpareField4) " +
                    "VALUES(?, ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            // This execSQL is not inside a try. An insert failure propagates to the caller, and
            // the first history row below is then not written.
            database.execSQL(sql, sqlArgs)
            // The order's first history row is written right after the temp row, using the same
            // status and text.
            insertStatusHistory(sOrderNo, nStatus, statusText, payRecordId.toString(), nSpareField1, sSpareField1, userId, shopId, platform, database)
        }
        cursor?.close()
    }

    @WorkerThread
    fun updateCloseReason(
        orderNo: String,
        closeReason: String,
        isClose: Boolean,
        shopId: Long,
        database: SQLiteDatabase,
    ): Boolean {
        // Replaces sSpareField2 with a one-element JSON array holding the time as a string, the
        // reason and, when isClose is set, isClick true. Any earlier value is overwritten, not
        // appended to.
        var ret = false
        val jsonArray = JSONArray()
        try {
            val jsonObject = JSONObject()
            jsonObject.put("time", "" + System.currentTimeMillis().toString())
            // isClick is omitted rather than written as false when isClose is false.
            if (isClose) {
                jsonObject.put("isClick", true)
            }
            jsonObject.put("info", closeReason)
            jsonArray.put(jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // If building the JSON failed, the array written may be "[]" or hold a partly filled
            // object.
            database.execSQL(
                "update T_TEMP_PRODUCTDOC set sSpareField2= ? where sOrderNo=? and nShopID=?",
                arrayOf(jsonArray.toString(), orderNo, shopId.toString()),
            )
            // execSQL does not report affected rows, so true means the statement ran, even if no
            // order matched.
            ret = true
        } catch (e: Exception) {
            e.printStackTrace()
            TrackLogger.reportException(e)
        }
        return ret
    }

    @WorkerThread
    fun updateTempStatus(orderNo: String, nStatus: Int, shopId: Long, database: SQLiteDatabase): Boolean {
        // Sets the status on every temp row of the order in the shop. It returns true when the
        // statement runs, whether or not a row matched.
        return try {
            database.execSQL(
                "update T_TEMP_PRODUCTDOC set nStatus= " + nStatus + " where sOrderNo=? " +
                    "and nShopID=" + shopId,
                arrayOf<Any?>(orderNo),
            )
            true
        } catch (e: Exception) {
            e.printStackTrace()
            TrackLogger.reportException(e)
            false
        }
    }

    @WorkerThread
    fun adjustStockQty(productId: Long, qty: Double, shopId: Long, database: SQLiteDatabase): Boolean {
        return try {
            // Adds qty to the current stock, with NULL counting as 0. For example, a null stock
            // with qty -2 becomes -2 and a stock of 5 with qty 3 becomes 8. Pass a negative qty to
            // reduce stock.
            database.execSQL(
                "update t_product set nStockQty=ifnull(nStockQty, 0)+" + qty + " where _id=" + productId +
                    " and nShopID=" + shopId,
            )
            true
        } catch (e: Exception) {
            e.printStackTrace()
            TrackLogger.reportException(e)
            false
        }
    }

    @WorkerThread
    fun updateProductExt2Field(productID: Long, nSpareField1: Long, shopId: Long, database: SQLiteDatabase): Boolean {
        // Returns true when the statement ran, even if no ext2 row exists. That is why
        // upsertProductExt2 checks for the row first.
        return try {
            database.execSQL(
                "update t_product_ext2 set nSpareField1 = " + nSpareField1 + " where _id=" + productID +
                    " and nShopID=" + shopId,
            )
            true
        } catch (e: Exception) {
            e.printStackTrace()
            TrackLogger.reportException(e)
            false
        }
    }

    @WorkerThread
    fun insertProductExt2(productID: Long, nSpareField1: Long, shopId: Long, userId: Long, database: SQLiteDatabase): Boolean {
        val startTime = System.currentTimeMillis()
        return try {
            // Stores nIsUpdated 1, the same timestamp for operation and creation time, and the
            // literal platform 'android'. Any SQL failure, such as an existing row with the same
            // key, returns false.
            database.execSQL(
                "insert into t_product_ext2 (_id, nShopID,nUserID,nIsUpdated,nOperationTime,nDateTime,sPlatform,nSpareField1) VALUES(" +
                    productID + ", " + shopId + "," + userId + ",1," + startTime + "," + startTime + ",'android',$nSpareField1)",
            )
            true
        } catch (e: Exception) {
            e.printStackTrace()
            TrackLogger.reportException(e)
            false
        }
    }

    // ── Order document builders ───────────────────────────────────────────────

    /**
     * Loads raw-material stocks for every product in [productList].
     *
     * @param productList      products to scan
     * @param shopId           current shop id
     * @param database         DB to query
     */
    fun loadMaterialsForProducts(
        productList: ArrayList<PosActivityProductEntity>,
        shopId: Long,
        database: SQLiteDatabase,
    ): HashMap<Long, ArrayList<ProductStock>> {
        // The HashSet keeps each product id once, so a product on several lines is queried once.
        // Every line of it then shares the same material list in the result.
        val productIds = HashSet<Long>()
        for (entity in productList) {
            productIds.add(entity.getID())
        }
        // The joined ids go straight into the IN clause of loadProductMaterialMap.
        val strProductIds = StringUtils.joinObjects(",", productIds)
        return loadProductMaterialMap(strProductIds, shopId, database)
    }

    /**
     * Builds the settlement-level [StockFlowEntity] document header.
     *
     * Field mapping:
     *  - sOrderNo   ← settementEntity.orderNo
     *  - nStcokDirection ← 300002 (sale) or 300001 (refund)
     *  - nUserID    ← from actualPerson JSON settlementID
     *  - table/header label fields
     *  - member / VIP fields
     *  - bill number
     *  - numDecimal
     */
    fun buildSettlementDocument(
        settementEntity: PosActivitySettementEntity,
        lSyncTime: Long,
        nShopID: Long,
        platform: String,
    ): StockFlowEntity {
        // Side effects on the settlement entity: it may receive a generated bill number and always
        // gets numDecimal set. Call it before code that reads those two fields.
        val commonEntity = StockFlowEntity()
        val sTableLabel = settementEntity.headerText
        val sTableType = settementEntity.tableNumbers
        commonEntity.sOrderNo = settementEntity.orderNo
        commonEntity.nStcokDirection = if (settementEntity.isSaleOrder) 300002L else 300001L
        // actualPerson must be JSON with a settlementID key. Invalid JSON or a missing key throws
        // into the catch, and nUserID keeps its default.
        try {
            val actualPersonStr = settementEntity.actualPerson
            val actualPerson = JSONObject(actualPersonStr)
            val nUserID = actualPerson.getString("settlementID")
            if (!TextUtils.isEmpty(nUserID)) {
                commonEntity.nUserID = StringUtils.parseLong(nUserID)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (!StringUtils.isNull(sTableLabel)) {
            commonEntity.sHeaderText = sTableLabel
        }
        // Table fields are set only when tableNumbers is not null. Sources 7, 14 and 17 store the
        // open table number in nSpareField5, with 0 when it is null. Every other source parses
        // tableNumbers into nPhysicalInventoryID and keeps the raw text in sSpareField8.
        if (sTableType != null) {
            val orderSource = settementEntity.orderSource
            if (orderSource == 7L || orderSource == 14L || orderSource == 17L) {
                commonEntity.nSpareField5 = settementEntity.openTableNumbers ?: 0L
            } else {
                commonEntity.nPhysicalInventoryID = StringUtils.parseLong(sTableType)
                commonEntity.sSpareField8 = sTableType
            }
        }
        // Only source 5 carries a delivery person id.
        if (settementEntity.orderSource == 5L) {
            commonEntity.sSpareField7 = settementEntity.deliveryPersonID
        }
        // Source 1 sets nPhysicalInventoryID again from tableNumbers, and this runs even when
        // tableNumbers is null, then copies sRefNo.
        if (settementEntity.orderSource == 1L) {
            commonEntity.nPhysicalInventoryID = StringUtils.parseLong(sTableType)
            commonEntity.sRefNo = settementEntity.sRefNo
        }
        commonEntity.nSyncTime = settementEntity.dateTime
        commonEntity.nBatchId = lSyncTime
        // With a VIP, the VIP id becomes nSequenceNo, its name the card number and its phone the
        // mobile. Without one, memberID is used and card number and mobile stay empty.
        val vip = settementEntity.vipEntity
        var cardNum = ""
        val userID: String
        var mobile = ""
        if (vip == null) {
            userID = "" + settementEntity.memberID
        } else {
            userID = "" + vip.ID
            cardNum = vip.name ?: ""
            mobile = vip.phone ?: ""
        }
        commonEntity.nSequenceNo = StringUtils.parseLong(userID)
        commonEntity.sSourceNo = cardNum
        commonEntity.sBPartnerMobile = mobile
        commonEntity.sSpareField4 = settementEntity.actualPerson
        commonEntity.nSpareField2 = settementEntity.orderSource
        // A bill number is generated only once: it is written back to the settlement, so later
        // calls reuse it, and only when the has_bill_number resource flag is set.
        if (settementEntity.billNumber == null && RootApplication.getApplication().resources.getBoolean(R.bool.has_bill_number)) {
            settementEntity.billNumber = BillNumberGenerator.getBillNumber()
        }
        val ps = LQKConfiguration.getInstance()
        // The configured decimal count is read as a string and parsed twice, to an int for the
        // settlement's numDecimal and to a double stored in fBalance.
        val digits = ps.getDecimalDigits()
        settementEntity.numDecimal = StringUtils.parseInt(digits)
        commonEntity.sSpareField1 = settementEntity.billNumber
        commonEntity.fBalance = StringUtils.parseDouble(digits)
        // fillDefaults is called last, with the batch time, shop and platform.
        commonEntity.fillDefaults(lSyncTime, nShopID, platform)
        return commonEntity
    }

    /**
     * Builds the detail [CommonEntity] of a product line.
     *
     * Field mapping:
     *  - _id / nSpareField6 ← produceDocumentID
     *  - nSpareField4 ← version code
     *  - sSpareField3 ← extra coupon JSON (non-gift products only)
     *  - sSpareField6 ← order number
     *  - sSpareField4 ← associated receipt number
     *  - sSpareField7 ← product discount JSON
     *  - sSpareField9 / sSpareField8 ← coupon certificate fields of dy products
     */
    fun buildProductDocument(
        product: PosActivityProductEntity,
        produceDocumentID: Long,
        changeEntity: Double,
        sDiscount: Double,
        taxOnProduct: String?,
        ratio: Double,
        settementEntity: PosActivitySettementEntity,
        settingEntity: SettlementSettingEntity,
    ): CommonEntity {
        // Only the product, document id, ratio, settlement and setting parameters affect the
        // result.
        val todetails = CommonEntity()

        // Extra coupon amount scaled by the sales volume
        if (!product.isGiftProduct) {
            // sSpareField1 of the product may hold JSON with a per-unit extraCoupon. For example,
            // 0.5 with 3 units sold stores {"extraCoupon":1.5}. A zero, missing or unparseable
            // value leaves sSpareField3 unset, and gift products skip this entirely.
            val spareField1 = product.getsSpareField1()
            val extraCoupon = if (!TextUtils.isEmpty(spareField1)) {
                try {
                    val mJson = JSONObject(spareField1)
                    mJson.optDouble("extraCoupon", 0.0)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    0.0
                }
            } else 0.0
            // An exact 0.0 skips the field, while NaN passes this check.
            if (extraCoupon != 0.0) {
                val totalCoupon = extraCoupon * product.salesVolumes
                val extraCouponJson = JSONObject()
                try {
                    extraCouponJson.put("extraCoupon", totalCoupon)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                todetails.sSpareField3 = extraCouponJson.toString()
            }
        }

        // The same document id goes into both id and nSpareField6, which ties the product detail
        // to the matching tax detail from buildTaxDocument.
        todetails.id = produceDocumentID
        // nSpareField4 records the app version code current when the row was built.
        todetails.nSpareField4 = DbApplication.getApplication().getVersionCode().toLong()
        todetails.nSpareField6 = produceDocumentID
        todetails.sSpareField6 = settementEntity.orderNo
        todetails.sSpareField4 = settementEntity.associatedReceiptNo
        todetails.sSpareField7 = buildProductDiscountJson(product, settementEntity, ratio)

        // Coupon certificate fields of dy products
        if (product.isDyProduct) {
            // Uses the second and seventh components of the certificate object; sSpareField8 falls
            // back to "" when the seventh is null.
            val certificatesV2 = product.getCertificatesV2()
            val nSpareField1 = certificatesV2.component2()
            val sSpareField5 = certificatesV2.component7()
            todetails.sSpareField9 = nSpareField1
            todetails.sSpareField8 = sSpareField5 ?: ""
        } else {
            // sSpareField8 is set on every detail, empty for products that are not dy products.
            todetails.sSpareField8 = ""
        }

        todetails.fillDefaults(settingEntity.shopID, settingEntity.userID, settingEntity.platform)
        return todetails
    }

    /**
     * Builds the tax-detail [CommonEntity].
     *
     * Field mapping:
     *  - sSpareField2 ← JSON array of tax entities
     *  - _id          ← produceDocumentID
     *  - nSpareField4 ← version code
     *  - nSpareField6 ← produceDocumentID
     */
    fun buildTaxDocument(
        produceDocumentID: Long,
        taxOnproduct: Map<Long, TaxInSettementEntity>?,
        settingEntity: SettlementSettingEntity,
    ): CommonEntity {
        // Shares id and nSpareField6 with the product detail built for the same document id; only
        // the tax JSON differs.
        val todetails = CommonEntity()
        todetails.id = produceDocumentID
        todetails.nSpareField4 = DbApplication.getApplication().getVersionCode().toLong()
        todetails.nSpareField6 = produceDocumentID
        // A null or empty tax map stores "" here, not "[]".
        todetails.sSpareField2 = taxInSettementToJson(taxOnproduct)
        todetails.fillDefaults(settingEntity.shopID, settingEntity.userID, settingEntity.platform)
        return todetails
    }

    /**
     * Builds the stock-change rows for the raw materials in [entities].
     *
     * Each material's pending changeQuantity (or [changeQuantity] when none is set) is turned into a
     * signed quantity for the document type [currentKValue] and then reset to 0. Rows whose quantity is
     * near zero are skipped.
     *
     * @param entities                   raw materials to write
     * @param changeQuantity             quantity used for materials without a pending change
     * @param currentKValue              document type
     * @param settementEntity            the outer settlement entity
     * @param sOrderNo                   order number; a new one is generated when null
     * @param lSyncTime                  batch id
     * @param defaultProductTableEntity  template copied for every row
     */
    fun buildProductTableEntities(
        entities: ArrayList<ProductStock>,
        changeQuantity: Double,
        currentKValue: Long,
        settementEntity: PosActivitySettementEntity,
        sOrderNo: String?,
        lSyncTime: Long,
        defaultProductTableEntity: StockFlowEntity,
    ): ArrayList<StockFlowEntity> {
        // Rows start from a template taken from defaultProductTableEntity and are set up once
        // before the loop.
        val productTableEntities = ArrayList<StockFlowEntity>()
        val rowTemplate: StockFlowEntity = defaultProductTableEntity.copy()
        try {
            // For purchase documents, now stays 0 and the template's order number, sync time and
            // batch id are not replaced. Every other type gets a fresh order number (or sOrderNo),
            // the current time and lSyncTime.
            var now: Long
            if (currentKValue == SettlementDocBuilder.purchaseInventoryId) {
                now = 0L
            } else {
                now = Date().time.toLong()
                rowTemplate.sOrderNo = sOrderNo ?: generateDocumentNo()
                rowTemplate.nSyncTime = now
                rowTemplate.nBatchId = lSyncTime
            }
            // These price fields are zeroed on every row, so stock rows carry quantities only.
            // nCreateTime holds the document type.
            rowTemplate.fDiscount = 100.0
            rowTemplate.fCost = 0.0
            rowTemplate.fCost = 0.0
            rowTemplate.fReceived = 0.0
            rowTemplate.fLineAmount = 0.0
            rowTemplate.nCreateTime = currentKValue
            // Loops over the index because item numbers are derived from the position in entities,
            // counting rows that are skipped later.
            for (i in 0 until entities.size) {
                val row: StockFlowEntity? = rowTemplate.copy()
                val material: ProductStock = entities[i]
                // A pending change of exactly 0 takes the changeQuantity argument, so one argument
                // can apply to every material that has no change of its own.
                if (material.changeQuantity == 0.0) {
                    material.changeQuantity = changeQuantity
                }
                // The sign depends on the document type: sale is positive, purchase and return are
                // negative, and a stock take uses the change minus the current stock. Any other
                // type gives 0, so all of its rows are skipped.
                val changeQty: Double = if (currentKValue == SettlementDocBuilder.purchaseInventoryId) {
                    //采购单
                    -material.changeQuantity
                } else if (currentKValue == SettlementDocBuilder.saleInventoryId) {
                    // 销售单
                    material.changeQuantity
                } else if (currentKValue == SettlementDocBuilder.returnInventoryId) {
                    // 销售退货单
                    -material.changeQuantity
                } else if (currentKValue == SettlementDocBuilder.transferInventoryId) {
                    // 盘点
                    material.changeQuantity - material.stock
                } else {
                    0.0
                }
                // For example, changeQty -2 at price 1.5 gives pricedQty = -3. That is stored as quantity
                // 3 with direction 300002.
                val pricedQty = changeQty * material.price
                // The reset happens before the zero check, so every processed material ends with
                // changeQuantity 0 even when its row is skipped. This changes the caller's
                // ProductStock objects.
                material.changeQuantity = 0.0   //重置修改值
                // Near-zero products, including those from a zero price, produce no row.
                if (NumberChecker.isNearZero(pricedQty)) {
                    //0就不保存
                    continue
                }
                // Purchase rows all take settementEntity.recordID as id and get no direction or
                // item number. Other rows get ids now, now+1 and so on, one per kept row.
                if (currentKValue == SettlementDocBuilder.purchaseInventoryId) {
                    row?.id = settementEntity.recordID
                } else {
                    row?.id = now++
                    row?.nStcokDirection = if (pricedQty > 0) 300001L else 300002L
                    // Item numbers step by 10 over the original index. For example, materials at
                    // positions 0 and 2 kept with position 1 skipped give "10" and "30".
                    row?.sItemNo = ((i + 1) * 10).toString() + ""
                }
                // The quantity is stored as an absolute value; the sign lives in nStcokDirection,
                // except on purchase rows.
                if (pricedQty > 0) {
                    row?.nProductQty = pricedQty
                } else {
                    row?.nProductQty = -pricedQty
                }
                row?.nProductID = material.ID
                row?.sProductName = material.getName()
                row?.nUnitId = material.unitId
                row?.nSpareField3 = 1L
                productTableEntities.add(row!!)
            }
        } catch (e: Throwable) {
            // Any throwable stops the loop, and the rows built so far are returned without being
            // reported.
            e.printStackTrace()
        }
        return productTableEntities
    }

    /**
     * Calculates the net amount for a single [product].
     *  - refund  → negated amount including tax and attribute add price
     *  - normal  → amount without tax of price plus attribute add price times quantity, minus
     *              [afterDisCountAmount], multiplied by (1 + rate of tax)
     *
     * @param isRevoked         true for a refund
     * @param product           the product being processed
     * @param afterDisCountAmount amount subtracted before applying the tax rate
     */
    fun calculateNetAmount(
        isRevoked: Boolean,
        product: PosActivityProductEntity,
        afterDisCountAmount: Double,
    ): Double {
        // The normal case computes (v × qty − afterDisCountAmount) × (1 + rate[0]), with v the
        // tax-removed unit price plus attribute add. For example, v 10, qty 3, deduction 5 and
        // rate 0.06 give (30 − 5) × 1.06 = 26.5.
        var result: Double
        // The refund branch ignores afterDisCountAmount and tax rates and simply negates the
        // stored tax-inclusive amount.
        if (isRevoked) {
            // no need discount
            result = -product.amountContainTaxOfAddPrice
        } else {
            // need discount
            val attributeAdd = ProductAttributeRuleEntity.calculationValueOnlyPlus(product.productAttributeRuleEntities)
            // Only the first element of the rate array is used, so it must hold at least one
            // entry. Here the rate is a fraction added to 1, not a percentage.
            val arrRateOfTax = product.getRateOfTax()
            // Attribute add-on is included before tax removal, so it is taxed like the base price.
            result = product.getValueRemoveTax(product.price + attributeAdd)

            result *= product.getSalesVolumes()
            result -= afterDisCountAmount
            // The trailing + 0.0 does not change the value.
            result *= 1.0 + arrRateOfTax[0] + 0.0
        }
        return result
    }

    /**
     * Calculates the unit amount without tax for [product] at the percentage [dRateOfTax].
     *  - When [refundMode] is true and product quantity is negative → 0
     *  - Otherwise → amount without tax, replaced by member price (plus attribute amount) when active
     */
    fun calculateDisplayAmount(
        refundMode: Boolean,
        product: PosActivityProductEntity,
        dRateOfTax: Double,
    ): Double {
        // Unlike calculateNetAmount, dRateOfTax here is a percentage that divides the price.
        var result: Double
        // Only refund mode with a negative quantity gives 0; refund mode with a positive quantity
        // uses the normal path.
        if (refundMode && product.salesVolumes < 0) {
            result = 0.0
        } else {
            // Example: sales price 9 plus attribute 1 gives 10. A rate of 100 passes 10 to
            // getValueRemoveTax and a rate of 50 passes 20. A rate of 0 makes the argument
            // infinite, since double division does not throw.
            val tmpPrice = product.salesPrice + product.productAttributeAmount
            result = (
                product.getValueRemoveTax(
                    tmpPrice / (dRateOfTax / 100),
                ) // 不是价税合一时候 除以 税
                )
            // A member price replaces the computed value entirely, and no tax removal is applied
            // to it.
            if (product.isUseMemberPrice) {
                // 算会员价的时候，把属性加钱加上
                val memberPrice =
                    product.memberPrice + product.productAttributeAmount
                result = memberPrice
            }
        }
        return result
    }

    /**
     * 构建商品折扣信息 JSON（单位、属性加价、原价、改价金额、商品折扣）。
     */
    fun buildProductDiscountJson(
        product: PosActivityProductEntity,
        settlementEntity: PosActivitySettementEntity,
        ratio: Double,
    ): String? {
        // Three separate try blocks keep the sections independent, so a failure in the unit part
        // still leaves the price and discount keys. The result is never null despite the nullable
        // type.
        val productDiscountListELI = JSONObject()
        try {
            // unitInfo is written only when the product has a unit entity.
            if (product.getProductUnitEntity() != null) {
                val unitInfo = JSONObject()
                unitInfo.put("unitId", product.getUnitId())
                unitInfo.put("unitName", product.getUnitName())
                unitInfo.put("unitType", product.getProductUnitEntity().type)
                productDiscountListELI.put("unitInfo", unitInfo)
            }
        } catch (e: Exception) {
            TrackLogger.reportException(e)
        }
        // changePriceAmount is the original price minus the sales price, for example 12 − 10 = 2.
        // It is present only for products whose price was changed.
        try {
            //商品属性加价
            productDiscountListELI.put("fAttributeAmount", product.getProductAttributeAmount())
            productDiscountListELI.put("fOrigPrice", product.getPrice())
            if (product.isChangeProductPrice) {
                productDiscountListELI.put(
                    "changePriceAmount",
                    product.getPrice() - product.getSalesPrice(),
                )
            }
        } catch (e: Exception) {
            TrackLogger.reportException(e)
        }
        // putItemDiscount may add a productDiscount key; when no discount applies the key is
        // missing, not 100.
        try {
            putItemDiscount(product, settlementEntity, ratio, productDiscountListELI)
        } catch (e: Exception) {
            TrackLogger.reportException(e)
        }
        return productDiscountListELI.toString()
    }

    /**
     * 将商品折扣填入 productDiscountListELI（JSON）。
     * 依据偏好设置选择：
     *   - 单折模式：订单折扣乘以 PromotionDiscount
     *   - 多折模式：根据 orderPromotionEntity 的类型，分全场折扣/满减计算最终折扣
     */
    private fun putItemDiscount(
        product: PosActivityProductEntity,
        settlementEntity: PosActivitySettementEntity,
        ratio: Double,
        productDiscountListELI: JSONObject,
    ) {
        //一般折扣
        val fDiscountOfOrder: Double = settlementEntity.discount
        // In every branch, the product's own promotion entity blocks writing any order-level
        // discount for it.
        val isOpenTypiCalTax = ToastUtil.getProductTypeConfig()
        // Single-discount mode: 90 order with an 80 promotion gives 90 × 80 / 100 = 72. Without a
        // promotion discount, the order discount is written as is.
        if (RootApplication.getIxsaliaPreferenceManager().isSingleDiscountMode()) {
            //单折
            val promotionDiscount = product.getPromotionDiscount()
            // Nullable Double check: a missing promotion discount falls back to the order
            // discount.
            if (promotionDiscount != null) {
                // Percent scale: 100 means no discount, so the product of two percentages is
                // divided by 100 once.
                val fDiscount = fDiscountOfOrder * promotionDiscount / 100
                putProductDiscount(fDiscount, productDiscountListELI)
            } else {
                //一般折扣
                putProductDiscount(fDiscountOfOrder, productDiscountListELI)
            }
        } else {
            //多折
            var typeDiscount = -1.0 //品类折扣
            //多折的时候 订单上的 活动对象
            val orderPromotionEntity = settlementEntity.orderPromotionEntity
            // Multi-discount mode without an order promotion writes the order discount, and only
            // when it is not 100.
            if (orderPromotionEntity == null) {
                //一般折扣
                if (fDiscountOfOrder != 100.0) {
                    putProductDiscount(fDiscountOfOrder, productDiscountListELI)
                }
            } else {
                // Promotion type 1 is storewide. When idOfItem is 1 it uses category discounts,
                // otherwise the promotion's own discount. Type 2 spreads a deduction over the
                // products, and any other type writes nothing.
                if (orderPromotionEntity.promotionType == 1) {
                    //全场折扣
                    val storewideTypeEntity = orderPromotionEntity.getStorewideTypeEntity()
                    // typeDiscount stays -1 until a listed category matches the product, by exact
                    // id or through isProductTypeMatched.
                    if (storewideTypeEntity.idOfItem == 1L) {
                        //品类折扣
                        for (productType in orderPromotionEntity.getFitProductType()) {
                            // The loop does not stop at a match, so when several categories match,
                            // the last one in the list decides. findTypeDiscount takes the first
                            // instead.
                            if (productType.ID == product.typeID) {
                                typeDiscount = productType.typeDiscount
                            } else if (ToastUtil.isProductTypeMatched(
                                    productType.ID,
                                    product.typeID,
                                    isOpenTypiCalTax,
                                )
                            ) {
                                typeDiscount = productType.typeDiscount
                            }
                        }
                        // No matching category: the plain order discount applies when it is not
                        // 100 and the product has no own promotion.
                        if (typeDiscount < 0) {
                            //有 一般折扣
                            if (fDiscountOfOrder != 100.0) {
                                //有 商品折扣
                                if (product.getPosActivityProductPromotionEntity() != null) {
                                } else {
                                    //无 商品折扣
                                    putProductDiscount(fDiscountOfOrder, productDiscountListELI)
                                }
                            } else {
                                //无 一般折扣
                                // nothing to do
                            }
                        } else {
                            //品类折扣
                            if (product.getPosActivityProductPromotionEntity() != null) {
                                //有商品折扣
                            } else {
                                //无商品折扣
                                val tmpDiscount =
                                    fDiscountOfOrder / 100.0 * (typeDiscount) / 100.0 * 100
                                // Example: order 90 and category 80 give 90/100 × 80/100 × 100 =
                                // 72.
                                putProductDiscount(tmpDiscount, productDiscountListELI)
                            }
                        }
                    } else {
                        //普通折扣
                        if (orderPromotionEntity.discount != 100.0) {
                            //有 商品原本折扣
                            if (product.getPosActivityProductPromotionEntity() != null) {
                            } else {
                                // Same combination with the promotion's discount. For example,
                                // order 100 and promotion 85 give 85.
                                val tmpDiscount = fDiscountOfOrder / 100.0 *
                                    orderPromotionEntity.discount / 100.0 * 100
                                putProductDiscount(tmpDiscount, productDiscountListELI)
                            }
                        } else {
                            //无 商品原本折扣
                        }
                    }
                } else if (orderPromotionEntity.promotionType == 2) {
                    //满减
                    if (orderPromotionEntity.getFitProductType().isEmpty()) {
                        //适用于全部商品
                        val promotionAmount = (
                            product.getSalesPrice() / ratio * orderPromotionEntity.deductAmount
                            )
                        // The product's share of the deduction is its sales price over ratio,
                        // times deductAmount. For example, price 20, ratio 100 and deduction 10
                        // give 2, so typeDiscount is (20 − 2)/20 × 100 = 90.
                        typeDiscount = (product.getSalesPrice() - promotionAmount) / product.getSalesPrice() * 100
                    } else {
                        // With categories listed, only matching products get a share, and as above
                        // the last match decides.
                        for (productType in orderPromotionEntity.getFitProductType()) {
                            if (productType.ID == product.typeID) {
                                val promotionAmount = (
                                    product.getSalesPrice() / ratio * orderPromotionEntity.deductAmount
                                    )
                                typeDiscount = (product.getSalesPrice() - promotionAmount) / product.getSalesPrice() * 100
                            } else if (ToastUtil.isProductTypeMatched(
                                    productType.ID,
                                    product.typeID,
                                    isOpenTypiCalTax,
                                )
                            ) {
                                val promotionAmount = (
                                    product.getSalesPrice() / ratio * orderPromotionEntity.deductAmount
                                    )
                                typeDiscount = (product.getSalesPrice() - promotionAmount) / product.getSalesPrice() * 100
                            }
                        }
                    }
                    // A type 2 promotion with no matching category falls back to the order
                    // discount, like the storewide case.
                    if (typeDiscount < 0) {
                        //有 一般折扣
                        if (fDiscountOfOrder != 100.0) {
                            if (product.getPosActivityProductPromotionEntity() != null) {
                                //有商品折扣
                            } else {
                                //无商品折扣
                                putProductDiscount(fDiscountOfOrder, productDiscountListELI)
                            }
                        }
                    } else {
                        // Combines the order discount with the deduction-based percentage. For
                        // example, order 100 and 90 give 90.
                        if (product.getPosActivityProductPromotionEntity() != null) {
                            //有商品折扣
                        } else {
                            //无商品折扣
                            val tmpDiscount =
                                fDiscountOfOrder / 100.0 * (typeDiscount) / 100.0 * 100.0
                            putProductDiscount(tmpDiscount, productDiscountListELI)
                        }
                    }
                }
            }
        }
    }

    /**
     * 0 and 100 are never written, so consumers must treat a missing productDiscount as no
     * discount.
     */
    private fun putProductDiscount(fDiscount: Double, productDiscountListELI: JSONObject) {
        if (fDiscount != 0.0 && fDiscount != 100.0) {
            productDiscountListELI.put("productDiscount", fDiscount)
        }
    }

    /**
     * Builds a detail-table entity from the settlement document template, without a header text.
     */
    fun copyProductTableEntity(
        defaultProductTableEntity: StockFlowEntity,
        productName: String,
        dQty: Double,
        fCount: Double,
        lSyncTime: Long,
        productTransacType: String,
        isNonePayment: Boolean,
        fPlatformPrice: Int,
        sItemNo: Long,
    ): StockFlowEntity = buildProductTableEntity(
        defaultProductTableEntity,
        productName,
        dQty,
        fCount,
        lSyncTime,
        productTransacType,
        isNonePayment,
        fPlatformPrice,
        sItemNo,
        "",
    )

    /**
     * Builds a detail-table entity from the settlement document template.
     *
     * - id ← lSyncTime
     * - nProductID / sProductName / nProductQty / fDiscount / fCost
     * - currency rounding via [NumberFormatter.formatWithConfiguredDecimals]
     * - nUnitId / sItemNo / nCreateTime
     */
    fun buildProductTableEntity(
        defaultProductTableEntity: StockFlowEntity,
        productName: String,
        dQty: Double,
        fCount: Double,
        lSyncTime: Long,
        productTransacType: String,
        isNonePayment: Boolean,
        fPlatformPrice: Int,
        sItemNo: Long,
        headText: String?,
    ): StockFlowEntity {
        // The sItemNo argument goes into nProductID, and the sItemNo field itself is set to "0"
        // further down.
        val productTableEntity: StockFlowEntity = defaultProductTableEntity.copy()
        // Quantity 1 and discount 100 are fixed, so the line's value comes from fCost and
        // fLineAmount.
        productTableEntity.nProductID = sItemNo
        productTableEntity.sProductName = productName
        productTableEntity.nProductQty = 1.0
        productTableEntity.fDiscount = 100.0
        // dQty is rounded to the configured decimal count, parsed back to a double and stored as
        // the cost.
        productTableEntity.fCost = StringUtils.parseDouble(NumberFormatter.formatWithConfiguredDecimals(dQty))
        productTableEntity.nProductID = sItemNo
        productTableEntity.sProductName = productName
        productTableEntity.nProductQty = 1.0
        productTableEntity.fDiscount = 100.0
        // A null or empty header text keeps whatever header the template carries;
        // copyProductTableEntity relies on this by passing "".
        if (!StringUtils.isNull(headText)) {
            productTableEntity.sHeaderText = headText
        }
        productTableEntity.fCost = StringUtils.parseDouble(NumberFormatter.formatWithConfiguredDecimals(dQty))
        productTableEntity.fCost = StringUtils.parseDouble(NumberFormatter.formatWithConfiguredDecimals(dQty))
        productTableEntity.fLineAmount = StringUtils.parseDouble(NumberFormatter.formatWithConfiguredDecimals(fCount))
        productTableEntity.fOtherTax =
            StringUtils.parseDouble(
                NumberFormatter.formatWithConfiguredDecimals(
                    0.0,
                ),
            )
        // Rounding is the rounded fCount when payment applies. Without payment it is the integer
        // platform price, converted to double with no rounding.
        if (!isNonePayment) {
            productTableEntity.fRounding = StringUtils.parseDouble(NumberFormatter.formatWithConfiguredDecimals(fCount))
        } else {
            productTableEntity.fRounding = fPlatformPrice.toDouble()
        }
        // The unit id is the fixed value 400001 on every row built here.
        productTableEntity.nUnitId = 400001L
        productTableEntity.sItemNo = "0"
        // id is lSyncTime, so several rows built with the same lSyncTime share one id.
        productTableEntity.id = lSyncTime
        productTableEntity.nCreateTime = StringUtils.parseLong(productTransacType)
        return productTableEntity
    }

    /**
     * 产品品类折扣.
     *
     * @param orderPromotionEntity 折扣活动
     * @param bPTivl               是否按品类查找折扣
     * @param product              商品
     */
    fun findTypeDiscount(
        orderPromotionEntity: PromotionEntity?,
        bPTivl: Boolean,
        product: PosActivityProductEntity,
    ): Double {
        // Returns 100 (no discount) when there is no promotion, when bPTivl is false, or when no
        // listed category matches.
        var typeDiscount = 100.0
        if (orderPromotionEntity == null) {
            //没有打折
            typeDiscount = 100.0
        } else {
            // isOpenTypiCalTax is passed to ProductTypeFilter, which decides which categories
            // match.
            val isOpenTypiCalTax = ToastUtil.getProductTypeConfig()
            if (bPTivl) {
                // findFirst returns the first category accepted by ProductTypeFilter, so list
                // order decides among several matches.
                val productTypeEntity = CollectionUtils.findFirst(orderPromotionEntity.getFitProductType(), ProductTypeFilter(product, isOpenTypiCalTax))
                if (productTypeEntity != null) {
                    typeDiscount = productTypeEntity.getTypeDiscount()
                }
            }
        }
        return typeDiscount
    }

    /**
     * 判断商品是否在打折品类中,不在打折品类中 则不打折.
     *
     * @param product
     * @return
     */
    fun isProductInPromotion(
        product: PosActivityProductEntity,
        orderPromotionEntity: PromotionEntity,
    ): Boolean {
        // Checks the promotion's category list against the product.
        val isOpenTypiCalTax = ToastUtil.getProductTypeConfig()
        // A null or empty category list means the promotion covers every product, so the result is
        // true.
        if (orderPromotionEntity.getFitProductType() != null &&
            orderPromotionEntity.getFitProductType().size > 0
        ) {
            for (productTypeEntity in orderPromotionEntity.getFitProductType()) {
                if (product.getTypeID() == productTypeEntity.ID) {
                    return true
                } else if (ToastUtil.isProductTypeMatched(
                        productTypeEntity.ID,
                        product.typeID,
                        isOpenTypiCalTax,
                    )
                ) {
                    return true
                }
            }
            return false
        } //适用于全部品类折扣
        // Reached only when the category list is null or empty.
        return true
    }

    /**
     * 满减活动适用商品的金额合计.
     *
     * @param settementEntity
     */
    fun sumPromotionAmount(settementEntity: PosActivitySettementEntity): Double {
        // Sums the product amounts covered by a type 2 promotion; this is the kind of total
        // putItemDiscount divides by through ratio.
        val isOpenTypiCalTax = ToastUtil.getProductTypeConfig()
        var totalPrice = 0.0
        //多折的时候 订单上的 活动对象
        val orderPromotionEntityTemp = settementEntity.orderPromotionEntity
        // Returns 0 when there is no order promotion or its type is not 2.
        if (orderPromotionEntityTemp != null) {
            if (orderPromotionEntityTemp.promotionType == 2) { //满减
                // An empty category list sums every product in the settlement.
                if (orderPromotionEntityTemp.getFitProductType().isEmpty()) {
                    // 对所有的商品
                    for (posActivityProductEntity in settementEntity.productList) {
                        totalPrice += posActivityProductEntity.amount
                    }
                } else { //对品类
                    // Categories form the outer loop, so a product that matches two listed
                    // categories adds its amount once per match.
                    for (productTypeEntity in orderPromotionEntityTemp.getFitProductType()) {
                        for (posActivityProductEntity in settementEntity.productList) {
                            if (productTypeEntity.ID == posActivityProductEntity.typeID) {
                                totalPrice += posActivityProductEntity.amount
                            } else if (ToastUtil.isProductTypeMatched(
                                    productTypeEntity.ID,
                                    posActivityProductEntity.typeID,
                                    isOpenTypiCalTax,
                                )
                            ) {
                                totalPrice += posActivityProductEntity.amount
                            }
                        }
                    }
                }
            }
        }
        return totalPrice
    }

    /**
     * accumulateTaxList must run first; copyTakeawayTax then replaces the built map when a
     * takeaway map exists. The discount argument becomes the item discount and afterDiscount the
     * order discount.
     */
    fun accumulateTaxes(
        product: PosActivityProductEntity,
        settementEntity: PosActivitySettementEntity,
        sumOrderEntity: SumOrderEntity,
        discount: Double,
        afterDiscount: Double,
    ) {
        // Adds the product's taxes and service-charge taxes into the settlement's map and into
        // sumOrderEntity.
        accumulateTaxList(product, settementEntity, sumOrderEntity, discount, afterDiscount)
        copyTakeawayTax(settementEntity)
    }

    /**
     * 处理单个商品的税率累加.
     *
     * @param product 待处理商品.
     * @param settlementEntity 结算信息(会加入税信息).
     * @param sumOrder 价格汇总(会累加服务费的税).
     */
    private fun accumulateTaxList(
        product: PosActivityProductEntity,
        settlementEntity: PosActivitySettementEntity,
        sumOrder: SumOrderEntity,
        fDiscountOfPriceItem: Double,
        fDiscountOfOrder: Double,
    ) {
        // Products without taxes skip the service-charge step as well, since that call sits inside
        // this check.
        if (product.getTaxList() != null && product.getTaxList()!!.size > 0) {
            for (tax in product.getTaxList()!!) {
                val fAmountContainRemoveTax: Double
                // Type 0 taxes get an amount. For example, a no-tax amount of 200 at 6% with a 90
                // order discount gives 200 × 6/100 × 90/100 = 10.8. Type 1 taxes get 0.
                if (0 == tax.getnType()) {
                    fAmountContainRemoveTax =
                        product.amountOfNoTax * tax.getfValue() / 100 *
                        fDiscountOfOrder / 100
                } else {
                    fAmountContainRemoveTax = 0.0
                }
                // Product taxes are added only while no takeaway map is set. The amount passed is
                // rate × item discount / 100, for example 6 × 90 / 100 = 5.4.
                if (settlementEntity.getTaxOfSettlementTakeaway() == null) {
                    settlementEntity
                        .addTaxToEntity(
                            tax.id, tax.getsName(),
                            tax.getfValue(),
                            tax.getfValue() * fDiscountOfPriceItem / 100,
                            fDiscountOfPriceItem, fAmountContainRemoveTax, tax.taxType,
                        )
                }
            }

            // 累加服务费的税
            accumulateServiceChargeTax(product, settlementEntity, sumOrder, fDiscountOfPriceItem)
        }
    }

    /** Adds one tax share to the order's taxes: a tax id seen before sums up, a new one gets its own entry. */
    private fun PosActivitySettementEntity.addTaxToEntity(
        taxID: Long, taxName: String?, taxValue: Double, amountOfTax: Double,
        amountOfProductList: Double, spareField1: Double, taxType: Int,
    ) {
        // Creates the map lazily as a LinkedHashMap and stores it on the settlement, so later
        // calls and taxInSettementToJson see it in insertion order.
        val taxes = taxOfSettement ?: LinkedHashMap<Long, TaxInSettementEntity>().also { taxOfSettement = it }
        val tax = taxes[taxID]
        // The first entry for a tax id fixes its name, rate and type; later calls for that id only
        // pass their amounts to addAmount.
        if (tax == null) {
            taxes[taxID] = TaxInSettementEntity(taxID, taxName, taxValue, amountOfTax, amountOfProductList, spareField1, taxType)
        } else {
            tax.addAmount(amountOfTax, amountOfProductList, spareField1)
        }
    }

    /**
     * 服务费所需要的累加处理：1.累加（商品的）服务费的税(总和),2.包含服务费的税(总和)
     *
     * @param item 待处理商品.
     * @param settlementEntity 结算信息.
     * @param sumOrder 价格汇总.
     */
    private fun accumulateServiceChargeTax(
        item: PosActivityProductEntity,
        settlementEntity: PosActivitySettementEntity,
        sumOrder: SumOrderEntity,
        fDiscountOfPriceItem: Double,
    ) {
        // These entries are added whether or not a takeaway tax map is set.
        if (item.getServiceChargeTaxList() != null && item.getServiceChargeTaxList().size > 0) {
            for (tax in item.getServiceChargeTaxList()) {
                val dTaxServerCharge: Double
                // A tax that does not carry service-charge tax adds 0 to the amount but still
                // creates or updates its map entry.
                if (tax.isHasServerChargeTax("" + tax.getId())) {
                    dTaxServerCharge =
                        (
                            LQKConfiguration.getInstance().getServiceChargeRate() * fDiscountOfPriceItem / 100 * tax.getfValue() / 100
                            )
                } else {
                    dTaxServerCharge = 0.0
                }
                // Example: service rate 10, item discount 100 and tax 6 give 10 × 100/100 × 6/100
                // = 0.6.
                sumOrder.totalServiceChargeTax = sumOrder.totalServiceChargeTax + dTaxServerCharge
                sumOrder.totalChargeTax = sumOrder.totalChargeTax + sumOrder.totalServiceChargeTax
                // The amountOfProductList here is the item's service charge scaled by the
                // settlement discount, for example 20 × 90 / 100 = 18.
                settlementEntity
                    .addTaxToEntity(
                        tax.id,
                        tax.getsName(),
                        tax.getfValue(),
                        dTaxServerCharge,
                        item.amountServiceCharge * settlementEntity.discount / 100,
                        dTaxServerCharge,
                        tax.taxType,
                    )
            }
        }
    }

    /**
     * Check whether the latest matching status entry already has the same text; if not, insert a new one.
     */
    fun insertStatusHistory(
        orderNo: String,
        nStatus: Int,
        statusText: String,
        tempType: String,
        nSpareField1: Long,
        sSpareField2: String?,
        userId: Long,
        shopId: Long,
        platform: String,
        database: SQLiteDatabase,
    ) {
        // tempType is spliced into the SQL unquoted, so it must be numeric text, as
        // payRecordId.toString() is. The nSpareField1 argument is not written to the table.
        var cursor: Cursor? = null
        try {
            // The aggregate query returns one row even with no match, and SQLite takes the bare
            // sText from the row that holds MAX(nDateTime). Only non-deleted rows of the same
            // kind, order and status are compared.
            cursor = database.rawQuery(
                "select MAX(nDateTime),nStatus,sText from T_TEMP_PRODUCTDOC_STATUS_HISTORY where " +
                    "(nDeletionFlag is null or nDeletionFlag=0) and nSpareField1 = $tempType " +
                    "and nShopID= $shopId and sOrderNo=? and nStatus= $nStatus",
                arrayOf(orderNo),
            )
            // With no earlier row, sText is null and the comparison fails, so a new row is
            // inserted. For example, repeating the same text for the same status adds nothing,
            // while a new text adds a row.
            if (cursor.moveToNext()) {
                if (statusText == cursor.getString(cursor.getColumnIndex("sText"))) {
                    return
                }
            }
            // The current time is used both as the history _id and as nDateTime.
            val time = System.currentTimeMillis()
            val deviceID = DeviceIdProvider.getDeviceId(DbApplication.getApplication())
            // The device id goes into sSpareField1 and the sSpareField2 argument into
            // sSpareField3, with "" when it is null. nIsUpdated starts at 0.
            database.execSQL(
                "insert into T_TEMP_PRODUCTDOC_STATUS_HISTORY " +
                    "(_id, nShopID,nUserID,nIsUpdated,nDateTime,sPlatform,sOrderNo,nStatus,sText,nSpareField1,sSpareField1,sSpareField3) " +
                    "VALUES(?,?,?,?,?,?,?,?,?,?,?,?)",
                arrayOf<Any?>(time, shopId, userId, 0, time, platform, orderNo, nStatus, statusText, tempType, deviceID, sSpareField2 ?: ""),
            )
        } catch (e: Exception) {
            TrackLogger.reportException(e)
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
    }
}
