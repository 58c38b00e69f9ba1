/*
 * Copies server sync records into local document tables inside one transaction and, only when that
 * import succeeds, sends an optional member SMS, starts settlement printing and marks the
 * temporary order row as succeeded. recheckUploadStatus asks the server whether an order was
 * uploaded. If it was, it reloads the stored sync response and settlement entity and runs the same
 * success path. Otherwise it writes a failure status and message. Each TempProductDocModel is
 * opened for a single step and closed before the next one opens, and onOrderUploaded opens its
 * own.
 */
package com.ixsalia.report

import android.util.Pair
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.tablemodel.AccountDocTableModel
import com.ixsalia.db.tablemodel.BpartnerChargeDoc
import com.ixsalia.db.tablemodel.ProductDocExtInserter
import com.ixsalia.db.tablemodel.ProductDocHeaderTable
import com.ixsalia.db.tablemodel.ProductDocTable
import com.ixsalia.main.PosActivitySettementEntity
import com.ixsalia.main.PosActivitySettlementModel
import com.ixsalia.main.SettlementPrintTask
import com.ixsalia.member.setting.MemberSettings
import com.ixsalia.models.PayStatusQuery
import com.ixsalia.models.TempProductDocModel
import com.ixsalia.sapphire.R
import com.ixsalia.util.NetworkUtil
import com.ixsalia.util.network.entity.LqkResponse
import com.ixsalia.util.toast.JsonUtils
import com.ixsalia.util.toast.StringUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * Handles order uploaded and sync response processing.
 */
object OrderSyncHelper {

    /**
     * Does nothing unless importSyncRecords succeeds, so an order whose records fail to import
     * gets no SMS, no print and no status change here.
     */
    fun onOrderUploaded(
        spareField3: String?,
        sOrderNo: String,
        orderDatetime: Long,
        operationLog: String,
        settementEntity: PosActivitySettementEntity
    ) {
        // The import fails when spareField3 is null or empty, has no "data" key, or any record
        // fails to be created or throws.
        val importResult = importSyncRecords(spareField3, sOrderNo, orderDatetime, operationLog)
        if (importResult.isSuccess) {
            // The SMS needs both settings on, a non-zero balance change or non-zero first-spending
            // credits, an available network and a vip entity. For example, a balance change of 0.0
            // with credits of 5.0 still qualifies.
            if (MemberSettings.getInstance().getBoolean("isOpenSMSNotice")
                && MemberSettings.getInstance().getBoolean("isMemberConsumeNoticed")
                && (settementEntity.balanceChange != 0.0 || settementEntity.vipEntity != null && settementEntity.vipEntity.firstSpendingCredits != 0.0)
                && NetworkUtil.isNetworkAvailable(RootApplication.getApplication())
                && settementEntity.vipEntity != null) PosActivitySettlementModel.SendSmsTask(RootApplication.getApplication(), settementEntity, true).forceLoad()
            // Printing starts whether or not the SMS condition held.
            SettlementPrintTask(RootApplication.getApplication(), settementEntity).start()
            val tempProductDocModel = TempProductDocModel(RootApplication.getApplication())
            // operationLog must parse as a JSON array. Otherwise the constructor throws after the
            // import has already finished, and the status updates below are skipped.
            val mOperationJsonArray = JSONArray(operationLog)
            val mOperationJsonObject = JSONObject()
            // The appended log entry holds the current time, a click flag and the localized "order
            // generated" text.
            mOperationJsonObject.put("time", System.currentTimeMillis())
            mOperationJsonObject.put("isClick", true)
            mOperationJsonObject.put("info", RootApplication.getAppResources().getString(R.string.order_has_been_generated))
            mOperationJsonArray.put(mOperationJsonObject)
            tempProductDocModel.setOrderTime(orderDatetime)
            // The extended log is stored against the order number, with the text "-9" as the third
            // argument.
            tempProductDocModel.updateSpareText(mOperationJsonArray.toString(), sOrderNo, (-9).toString())
            // The status is passed as "7". The two time arguments run from 24 hours (86400000 ms)
            // before the order time up to now; for example, an orderDatetime of 90000000 gives a
            // start of 3600000.
            tempProductDocModel.updateStatusAndLog(sOrderNo, 7.toString(), RootApplication.getAppResources().getString(com.ixsalia.db.R.string.pay_status_success), orderDatetime - 86400000L, System.currentTimeMillis())
            tempProductDocModel.close()
        }
    }

    /**
     * Returns the status query result unchanged. Its first value tells whether the query
     * succeeded, and its second value is the flag that picks the branch below.
     */
    fun recheckUploadStatus(orderDatetime: Long, sOrderNo: String, operationLog: String): Pair<LqkResponse, Boolean> {
        val result = PayStatusQuery().queryUploadOrderStatus(sOrderNo)
        if (result.first.isSuccess && result.second) {
            val tempProductDocModel = TempProductDocModel(RootApplication.getApplication())
            // Both time bounds are the order time itself, so the lookup targets that exact order
            // time.
            val syncResponse = tempProductDocModel.getSpareField3ByOrderNo(sOrderNo, orderDatetime, orderDatetime)
            val settementEntity = tempProductDocModel.getOrderObject(PosActivitySettementEntity::class.java, sOrderNo, orderDatetime, orderDatetime)
            // Closed before onOrderUploaded, which opens its own model.
            tempProductDocModel.close()
            onOrderUploaded(syncResponse, sOrderNo, orderDatetime, operationLog, settementEntity)
        } else if (result.first.isSuccess && !result.second) {
            val tempProductDocModel = TempProductDocModel(RootApplication.getApplication())
            tempProductDocModel.updateStatusAndLog(sOrderNo, (-9).toString(), RootApplication.getAppResources().getString(R.string.order_not_deducted), orderDatetime - 86400000L, System.currentTimeMillis())
            tempProductDocModel.close()
        } else {
            val tempProductDocModel = TempProductDocModel(RootApplication.getApplication())
            tempProductDocModel.updateStatusAndLog(sOrderNo, (-9).toString(), RootApplication.getAppResources().getString(com.ixsalia.db.R.string.pos_repair_self_find_fail), orderDatetime - 86400000L, System.currentTimeMillis())
            tempProductDocModel.close()
        }
        return result
    }

    /**
     * Null or empty input, or a missing "data" key, returns failure with an empty message and
     * touches no table. Malformed JSON throws from here to the caller, because that parse sits
     * outside the try.
     */
    fun importSyncRecords(syncResponse: String?, sOrderNo: String, posOrderTime: Long, operationLog: String): LqkResponse {
        var result: LqkResponse
        if (StringUtils.isNull(syncResponse)) {
            return LqkResponse(false, 0, "")
        }
        val syncObject = JSONObject(syncResponse!!)
        if (!syncObject.has("data")) return LqkResponse(false, 0, "")
        val syncRecords = syncObject.getJSONArray("data")
        val productDocTableModel = ProductDocTable(RootApplication.getApplication())
        val docTableModel = AccountDocTableModel(RootApplication.getApplication())
        val productDocHeader = ProductDocHeaderTable(RootApplication.getApplication())
        val productDocExtInserter = ProductDocExtInserter(RootApplication.getApplication())
        val bpartnerChargeDoc = BpartnerChargeDoc(RootApplication.getApplication())
        try {
            // setTransactionSuccessful is reached only after every record loop finishes. An early
            // return or an exception skips it, and endTransaction still runs in finally.
            productDocTableModel.beginTransaction()
            val size = syncRecords.length()
            // a record for an unknown table keeps the previous record's result
            var created = false
            // Each record must carry string keys "table", "operate_type" and "record". A missing
            // key throws JSONException, which the catch turns into a failure carrying that
            // message.
            for (i in 0 until size) {
                val record = syncRecords.getJSONObject(i)
                val table = record.getString("table")
                // not used, but a record without it fails the import
                record.getString("operate_type")
                val json = record.getString("record")
                // Every value is turned into text with toString before it is set as a field of the
                // matching table model.
                val mapRecord: Map<String, Any> = JsonUtils.toMap(json)
                // The table name is lower-cased before comparison, so "T_PRODUCTDOC" also matches.
                if ("t_productdoc" == table.lowercase()) {
                    var entry: Map.Entry<String, Any>
                    val iterator = mapRecord.entries.iterator()
                    while (iterator.hasNext()) {
                        entry = iterator.next()
                        productDocTableModel.setField(entry.key, entry.value.toString())
                    }
                    created = productDocTableModel.create()
                } else if ("t_accountdoc" == table.lowercase()) {
                    var entry: Map.Entry<String, Any>
                    val iterator = mapRecord.entries.iterator()
                    while (iterator.hasNext()) {
                        entry = iterator.next()
                        docTableModel.setField(entry.key, entry.value.toString())
                    }
                    // Account documents go through ensureCreated, while every other table uses
                    // create.
                    created = docTableModel.ensureCreated()
                } else if ("t_productdoc_ext1" == table.lowercase()) {
                    var entry: Map.Entry<String, Any>
                    val iterator = mapRecord.entries.iterator()
                    while (iterator.hasNext()) {
                        entry = iterator.next()
                        productDocExtInserter.setField(entry.key, entry.value.toString())
                    }
                    created = productDocExtInserter.create()
                } else if ("t_bpartner_chargedoc" == table.lowercase()) {
                    var entry: Map.Entry<String, Any>
                    val iterator = mapRecord.entries.iterator()
                    while (iterator.hasNext()) {
                        entry = iterator.next()
                        bpartnerChargeDoc.setField(entry.key, entry.value.toString())
                    }
                    created = bpartnerChargeDoc.create()
                } else if ("t_productdoc_header" == table.lowercase()) {
                    var entry: Map.Entry<String, Any>
                    val iterator = mapRecord.entries.iterator()
                    while (iterator.hasNext()) {
                        entry = iterator.next()
                        productDocHeader.setField(entry.key, entry.value.toString())
                    }
                    created = productDocHeader.create()
                }
                // Stops at the first failed record and returns a message that starts with the
                // table name. The finally block still ends the transaction and closes all five
                // models.
                if (!created) {
                    return LqkResponse(created, 0, "${table}记录生成失败")
                }
            }
            // With an empty "data" array the loop never runs and created stays false. The
            // transaction is still marked successful, but the result reports failure with an empty
            // message.
            productDocTableModel.setTransactionSuccessful()
            result = LqkResponse(created, 0, "")
        } catch (e: Exception) {
            e.printStackTrace()
            // A null exception message becomes an empty string.
            result = LqkResponse(false, 0, e.message ?: "")
        } finally {
            // The transaction is ended before the models are closed.
            productDocTableModel.endTransaction()
            productDocTableModel.close()
            docTableModel.close()
            productDocHeader.close()
            productDocExtInserter.close()
            bpartnerChargeDoc.close()
        }
        return result
    }
}
