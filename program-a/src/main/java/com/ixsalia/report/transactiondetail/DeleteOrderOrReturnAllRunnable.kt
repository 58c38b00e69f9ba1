/*
 * Reverses a sold order, as a full return or a refund, inside one database transaction held by
 * OrderDeleter. After the order is reversed, the paid amounts are written back as payment records
 * and, for a member, as charge records and a balance update. The reversal is then synced to the
 * server when the device is online. The outcome and the sync decide whether the transaction is
 * marked successful and what TransactionReturnCallBack hears, and non-refund calls end by printing
 * a settlement slip.
 */
package com.ixsalia.report.transactiondetail

import com.ixsalia.basic.RootApplication
import com.ixsalia.db.LQKConfiguration
import com.ixsalia.entity.BpartnerDocEntity
import com.ixsalia.db.entity.DbInfoEntity
import com.ixsalia.db.entity.PosActivityPayTypeItem
import com.ixsalia.db.sync.DbSyncService
import com.ixsalia.db.sync.SyncManager2
import com.ixsalia.db.tablemodel.BpartnerChargeDoc
import com.ixsalia.db.tablemodel.VipTableModel
import com.ixsalia.db.util.DbThreadPoolManager as ThreadDbPoolManager
import com.ixsalia.entity.ReturnInfo
import com.ixsalia.log.TrackLogger
import com.ixsalia.models.PaymentRecordModel
import com.ixsalia.pos.order.OrderDeleter
import com.ixsalia.recordpayment.OrderQuantityLimitManager
import com.ixsalia.report.models.ProductDocEntity
import com.ixsalia.report.models.SettleOrderPrinter
import com.ixsalia.util.ReturnHelper
import com.ixsalia.util.network.entity.LqkDataResponse
import com.ixsalia.util.network.entity.LqkResponse

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * When payTypeItems is non-null, it lists the amounts to write back; a null list skips both record
 * loops and is passed to deleteOrder as a flag.
 */
class DeleteOrderOrReturnAllRunnable(private val isRefund: Boolean,
                                     private val payTypeItems: ArrayList<PosActivityPayTypeItem>?,
                                     private val operationType: Int,
                                     private val mOrderNo: String,
                                     private val returnOrderNo: String?,
                                     private val productDocEntity: ProductDocEntity,
                                     private val isReturnAll: Boolean,
                                     private val mOrderTime: String,
                                     private val isUserCashReturn: Boolean,
                                     private val bpartnerDocEntity: BpartnerDocEntity?,
                                     private val transactionReturnCallBack: TransactionReturnCallBack) : Runnable {

    private var returnedInfoEntity: ReturnInfo? = null

    /**
     * Looks up the member on an io thread through MemberVipLoader, then hands the result to
     * SmsNoticeConsumer on the main thread; docShopId becomes the loader's shopId and docId its
     * memberId.
     */
    fun notifyMemberConsumption(orderNo: String?, oldVip: BpartnerDocEntity, docId: Long, docShopId: Long, amount: Double) {
        Observable.fromCallable(MemberVipLoader(docShopId, docId, oldVip)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(SmsNoticeConsumer(amount, orderNo))
    }

    override fun run() {
        val orderDeleter = OrderDeleter(RootApplication.getApplication())
        orderDeleter.beginTransaction()
        val reverseOrderResult = orderDeleter.deleteOrder(mOrderNo, productDocEntity.orderTime, isReturnAll, bpartnerDocEntity?.balance, isRefund, payTypeItems == null, returnedInfoEntity, bpartnerDocEntity, returnOrderNo)
        val bSucc = reverseOrderResult.success
        // everSuccess starts as the deletion result and is ANDed with each later write, so one
        // failed step makes the whole run a failure.
        var everSuccess = bSucc
        var lqkDataResponse: LqkDataResponse<DbInfoEntity>? = null
        var dbInfoEntity: DbInfoEntity? = null
        var needCleanFirstFailSyncRecord = false
        if (bSucc) {
            if (payTypeItems != null) {
                //region 账加平  insert 付款记录
                val paymentRecordModel = PaymentRecordModel(RootApplication.getApplication())
                paymentRecordModel.setDocumentTime(reverseOrderResult.documentTime)
                //付款  存款
                var lastId = reverseOrderResult.lastId
                // Record ids come from lastId, incremented per row; a non-positive lastId falls
                // back to the current time in milliseconds.
                if (lastId <= 0) {
                    lastId = System.currentTimeMillis()
                }
                val newOrderNo = reverseOrderResult.returnOrderNo
                for (item in payTypeItems) {
                    // The insert is called before the AND, so every pay item is written even after
                    // an earlier one failed.
                    everSuccess = paymentRecordModel.insertPaymentRecord(false, lastId++, item.payTypeID, item.name, item.amount.toString() + "",
                            newOrderNo, System.currentTimeMillis(), item.nSpareField1, productDocEntity.orderSource, item.sSpareField1) && everSuccess
                }
                paymentRecordModel.close()
                //endregion

                //region 账加平  会员账记录
                if (everSuccess && bpartnerDocEntity != null) {
                    val lqkConfiguration = LQKConfiguration.getInstance()
                    val bElectronicIntegral = lqkConfiguration.isPointAccumulativeEnabled()
                    val bpartnerChargeDoc = BpartnerChargeDoc(RootApplication.getApplication())
                    bpartnerChargeDoc.setDocumentTime(reverseOrderResult.documentTime)
                    //付款  存款
                    var rechargeTotalAmount = 0.0
                    var depositAmount = 0.0
                    var electronicIntegralAmount = 0
                    for (item in payTypeItems) {
                        // Only pay type 10006 counts toward rechargeTotalAmount; price is the
                        // negated paid amount, so 30.0 paid adds -30.0 to depositAmount.
                        val rechargeAmount = if (item.payTypeID == 10006) item.amount else 0.0
                        val price = -item.amount
                        // With points enabled, points are the amount times first/second of the
                        // rule, negated and truncated toward zero: 25.0 at a 1/10 rule gives -2.5,
                        // stored as -2.
                        val electronicIntegral = if (bElectronicIntegral) {
                            val pointAccumulativeRule = LQKConfiguration.getInstance().getPointAccumulativeRule()
                            (-(item.amount * ((pointAccumulativeRule.first as Number).toDouble() * 1.0 / (pointAccumulativeRule.second as Number).toDouble()))).toInt()
                        } else
                            0
                        // her gift, before and after the row, as it is now: a return gives back none
                        everSuccess = bpartnerChargeDoc.addChargeRecord(bpartnerDocEntity.ID, rechargeAmount, 370005,
                                price, reverseOrderResult.returnOrderNo, java.lang.Long.toString(lastId++), electronicIntegral,
                                item.payTypeID.toLong(), item.nSpareField1, bpartnerDocEntity, BpartnerChargeDoc.ChargeDocRecord(), null, bpartnerDocEntity.point,
                                bpartnerDocEntity.canUseGiftAmount, bpartnerDocEntity.canUseGiftAmount, 0.0) && everSuccess

                        // lastId kept counting from the payment loop, so these charge ids follow
                        // the payment ids; the totals feed the single balance update below.
                        rechargeTotalAmount += rechargeAmount
                        depositAmount += price
                        electronicIntegralAmount += electronicIntegral
                    }
                    bpartnerChargeDoc.close()
                    // A full return skips this update; a partial return applies the three totals
                    // in one recharge call.
                    if (everSuccess && !isReturnAll) {
                        val vipTableModel = VipTableModel(RootApplication.getApplication())
                        everSuccess = vipTableModel.recharge(bpartnerDocEntity.ID, rechargeTotalAmount, -1, depositAmount, electronicIntegralAmount)
                        vipTableModel.close()
                    }
                }
                //endregion
            }

            //region 提交
            if (everSuccess) {
                //同步服务器
                try {
                    // Any exception here is caught and printed, leaving lqkDataResponse possibly
                    // null while everSuccess stays true.
                    dbInfoEntity = SyncManager2.buildReturnOrderInfo(mOrderNo, reverseOrderResult.returnOrderNo, isRefund)
                    if (ThreadDbPoolManager.newInstance().isInternetAvailable) {
                        // Records that a sync was attempted; saveRecord receives this flag when a
                        // failed sync is stored.
                        needCleanFirstFailSyncRecord = true
                        lqkDataResponse = DbSyncService.syncEntity(dbInfoEntity, true, false)
                        // A successful sync adjusts the order quantity limit: refunds request a
                        // deletion, other returns an addition.
                        if (lqkDataResponse.lqkResponse.isSuccess) {
                            if (isRefund) {
                                OrderQuantityLimitManager.requestDeleteLimit()
                            } else {
                                OrderQuantityLimitManager.requestAddLimit()
                            }
                        }
                        TrackLogger.trackSendSettlementOrderNo("$mOrderNo -> ${reverseOrderResult.returnOrderNo}", lqkDataResponse.toString())
                    } else {
                        // Offline, a failed response with code 666666 is built around the entity,
                        // so later steps treat it like a rejected sync.
                        lqkDataResponse = LqkDataResponse(LqkResponse(false, 666666, ""), dbInfoEntity)
                    }
                    TrackLogger.trackInfoLog("DeleteOrderOrReturnAllRunnable", lqkDataResponse!!.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            //endregion
            if (everSuccess) {
                // A full return commits only when the sync succeeded; with a member, the
                // consumption notice is sent first.
                if (isReturnAll) {
                    if (!(lqkDataResponse != null && lqkDataResponse.lqkResponse?.isSuccess == true)) {
                        //同步结果不是成功，则不设置事务
                    } else if (bpartnerDocEntity != null) {
                        notifyMemberConsumption(mOrderNo, bpartnerDocEntity, bpartnerDocEntity.ID, bpartnerDocEntity.belongShopID.toLong(), productDocEntity.totalAmount)
                        orderDeleter.setTransactionSuccessful()
                    } else {
                        orderDeleter.setTransactionSuccessful()
                    }
                } else {
                    // A partial return commits whatever the sync result, notifying the member
                    // first when there is one.
                    if (bpartnerDocEntity != null) {
                        notifyMemberConsumption(mOrderNo, bpartnerDocEntity, bpartnerDocEntity.ID, bpartnerDocEntity.belongShopID.toLong(), productDocEntity.totalAmount)
                    }
                    orderDeleter.setTransactionSuccessful()
                }

            }

        }

        // Runs on every path, including when the transaction was never marked successful.
        orderDeleter.endTransaction()
        orderDeleter.close()
        if (everSuccess) {
            if (isReturnAll) {
                // A full return reports success only after a successful sync; a failed sync
                // reports the message for its error code, and a missing response, as after a
                // caught exception, reports the message for code 0.
                if (lqkDataResponse != null) {
                    if (lqkDataResponse.lqkResponse.isSuccess) {
                        transactionReturnCallBack.onResult(true, "$operationType")
                    } else {
                        transactionReturnCallBack.onResult(false, ReturnHelper.handleMsgNo(lqkDataResponse.lqkResponse.errorCode))
                    }
                } else {
                    transactionReturnCallBack.onResult(false, ReturnHelper.handleMsgNo(0))
                }
            } else {
                // A committed partial return whose sync failed saves the entity for a later sync,
                // shows the hint dialog and still reports success.
                if (lqkDataResponse != null && lqkDataResponse.lqkResponse?.isSuccess == false && dbInfoEntity != null) {
                    DbSyncService.saveRecord(dbInfoEntity, false, needCleanFirstFailSyncRecord)
                    transactionReturnCallBack.showHintDialog()
                }
                transactionReturnCallBack.onResult(true, "$operationType")
            }
        } else {
            // Any failed step, not only the deletion, reports the error message carried by the
            // deletion result.
            transactionReturnCallBack.onResult(false, reverseOrderResult.messageOfError)
        }
        val orderNo = if (isRefund) mOrderNo else reverseOrderResult.returnOrderNo
        // Only non-refund calls print, using the return order number; printing follows the
        // callback and does not depend on everSuccess.
        if (!isRefund) {
            val printOrderNo = orderNo
            val settleOrderPrinter = SettleOrderPrinter(RootApplication.getApplication(),
                    productDocEntity, printOrderNo, bpartnerDocEntity, mOrderTime, mOrderNo)
            settleOrderPrinter.isUserCashReturn = isUserCashReturn
            settleOrderPrinter.printAll()
        }
    }
}
