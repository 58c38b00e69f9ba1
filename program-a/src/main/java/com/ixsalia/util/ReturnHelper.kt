/*
 * Supports the point-of-sale return and refund flow. buildReturnProducts turns sale items into
 * return products plus a summed amount, and that pair matches the productData and receivedAmount
 * parameters of buildSettlementEntity. createReturnTask wraps the settlement in a task, and
 * submitReturnOrder schedules a separate return runnable on the RxJava io scheduler. Payment
 * records built by the two temp-entity builders feed refundOnlinePay, which converts them into
 * refund requests. recordTempOrderResult and queryReturnOrderStatus write and read return status
 * through the temp product doc model, closing it after each call.
 */
package com.ixsalia.util

import com.ixsalia.basic.RootApplication
import com.ixsalia.entity.BpartnerDocEntity
import com.ixsalia.db.entity.PaymentRecord
import com.ixsalia.db.entity.PosActivityPayTypeItem
import com.ixsalia.db.entity.PosActivityProductEntity
import com.ixsalia.db.product.AttributePriceRuleFactory
import com.ixsalia.entity.ReturnInfo
import com.ixsalia.entity.ReturnOrderDetailEntity
import com.ixsalia.entity.ReturnOrderInfoEntity
import com.ixsalia.main.PosActivitySettementEntity
import com.ixsalia.main.PosSettlementTask
import com.ixsalia.models.BillNumberGenerator
import com.ixsalia.models.TempProductDocModel as TempProductdocTableModel
import com.ixsalia.report.models.ProductDocEntity
import com.ixsalia.report.refund.PayRefundEntity
import com.ixsalia.report.refund.RefundRequester
import com.ixsalia.report.refund.CombinedPayCallBack
import com.ixsalia.report.transactiondetail.DeleteOrderOrReturnAllRunnable
import com.ixsalia.report.transactiondetail.OrderActionView
import com.ixsalia.report.transactiondetail.TransactionReturnCallBack
import com.ixsalia.util.toast.NumberChecker
import com.ixsalia.util.toast.NumberFormatter
import com.ixsalia.util.toast.NumberParser
import com.ixsalia.util.toast.StringUtils
import com.ixsalia.util.toast.ToastUtils
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Date

object ReturnHelper {
    /**
     * Maps a payment record to refund request fields based on the runtime type of its data.
     * Settlement data supplies the receipt, order number and received amount itself. Return detail
     * data takes the order number and amount from the record, parsing the amount from its
     * formatted total string. Any other data yields empty strings and a zero amount, so callers
     * always get a non-null entity.
     */
    private fun toReturnDetail(payTempEntity: PaymentRecord<*>): PayRefundEntity {
        val data = payTempEntity.data

        if (data is PosActivitySettementEntity) {
            val returnEntity = data
            val associatedReceiptNo = returnEntity.associatedReceiptNo
            val orderNo = returnEntity.orderNo
            val refundAmount = returnEntity.receivedAmount
            val payTypeList = returnEntity.payTypeList
            // An empty pay type list gives payTypeID 0 instead of failing on get(0); with several
            // pay types only the first is used.
            val payTypeID = if (payTypeList.isEmpty()) 0 else returnEntity.payTypeList.get(0).payTypeID
            val orderSource = returnEntity.orderSource.toInt()
            val useType = 2
            return PayRefundEntity(associatedReceiptNo, orderNo, refundAmount, payTypeID, orderSource, useType)
        } else if (data is ReturnOrderDetailEntity) {

            val returnEntity = data

            val associatedReceiptNo = returnEntity.mSalesOrderNo
            val orderNo = payTempEntity.getOrderNo()
            val refundAmount = StringUtils.parseDouble(payTempEntity.getTotalAmount())
            val payTypeID = returnEntity.payTypeID
            val orderSource = returnEntity.productDocEntity.orderSource
            val useType = 2
            return PayRefundEntity(associatedReceiptNo, orderNo, refundAmount, payTypeID, orderSource, useType)
        }
        return PayRefundEntity("", "", 0.0, 0, 0, 2)
    }


    /**
     * Wraps a settlement into a payment record stamped with the current time. The total is the pay
     * type item's amount as a formatted string, which toReturnDetail does not read for settlement
     * data because it uses receivedAmount instead. The category here is 5, against 4 in
     * buildReturnTempEntity.
     */
    fun buildSettlementTempEntity(orderNo: String, settementEntity: PosActivitySettementEntity, posActivityPayTypeItem: PosActivityPayTypeItem): PaymentRecord<*>? {
        val builder = PaymentRecord.PaymentRecordBuilder<PosActivitySettementEntity>()
        builder.setTime(System.currentTimeMillis())
        builder.setOrderNo(orderNo)
        builder.setCategory(5)
        builder.setPayment(posActivityPayTypeItem.nSpareField1)
        builder.setPayTypeID(posActivityPayTypeItem.payTypeID)
        builder.setData(settementEntity) // 此时的扩展数据是提交时的结算清单
        builder.setTotalAmount(NumberFormatter.formatAmount(posActivityPayTypeItem.amount, true, false))
        return builder.build()
    }

    /**
     * Mirrors buildSettlementTempEntity for return detail data but sets no pay type ID;
     * toReturnDetail reads payTypeID from the detail entity instead.
     */
    fun buildReturnTempEntity(
            orderNo: String, returnOrderDetailEntity: ReturnOrderDetailEntity, posActivityPayTypeItem: PosActivityPayTypeItem): PaymentRecord<*>? {
        val builder = PaymentRecord.PaymentRecordBuilder<ReturnOrderDetailEntity>()
        builder.setTime(System.currentTimeMillis())
        builder.setOrderNo(orderNo)
        builder.setCategory(4)
        builder.setPayment(posActivityPayTypeItem.nSpareField1)
        builder.setData(returnOrderDetailEntity)
        builder.setTotalAmount(NumberFormatter.formatAmount(posActivityPayTypeItem.amount, true, false))
        return builder.build()
    }

    /**
     * Message 1 gives the download-and-retry text, -5 appends the member-not-exist text to the
     * operation-failed text, and every other value gives only the operation-failed text.
     */
    fun handleMsgNo(msgNo: Int): String {
        return when (msgNo) {
            1 ->
                RootApplication.getApplication().getString(com.ixsalia.vip.R.string.please_download_transaction_data_and_retry)
            -5 ->
                RootApplication.getApplication().getString(R.string.pos_promotion_operation_fail) + RootApplication.getApplication().getString(com.ixsalia.sapphire.R.string.pos_member_not_exist)
            else ->
                RootApplication.getApplication().getString(R.string.pos_promotion_operation_fail)
        }
    }

    /**
     * Any exception gives ReturnOrderInfoEntity(-100, "", 0), so callers always get a result and
     * can test for -100.
     */
    fun queryReturnOrderStatus(sSaleOrder: String, saleStartTime: Long): ReturnOrderInfoEntity {
        val defaultInfo = ReturnOrderInfoEntity(-100, "", 0)
        try {
            // 30L * 24 * 60 * 60 * 1000 = 2,592,000,000 ms, which is above Int's maximum of
            // 2,147,483,647. The L suffix keeps the product in Long so it does not overflow.
            val saleEndTime = saleStartTime + 30L * 24 * 60 * 60 * 1000 // 查询退货单时间范围为 销售单开始时间往后一个月

            // use closes the model even though the result returns from inside the lambda.
            TempProductdocTableModel(RootApplication.getApplication()).use {
                return it.getLatestStatusHistory(sSaleOrder, saleStartTime, saleEndTime)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return defaultInfo
        }

    }

    /**
     * Full returns use each item's own quantity and skip items whose quantity is near zero.
     * Partial returns apply the single qty string to every kept item. An empty list, or one with
     * no matching items, gives 0.0 and an empty list.
     */
    fun buildReturnProducts(
            productList: ArrayList<ProductDocEntity.ProductDocItemEntity>, isPartial: Boolean, qty: String):
            android.util.Pair<Double, ArrayList<PosActivityProductEntity>>? {
        var returnAmount: Double = 0.0
        val returnProductList = ArrayList<PosActivityProductEntity>()
        val attributePriceRuleHolder = AttributePriceRuleFactory().createHolder(AttributePriceRuleFactory.RuleFactoryKey())
        val attributePriceRuleSetting = attributePriceRuleHolder.setting
        for (productEntity in productList) {
            // 跳过交易类型不是 100001 的商品
            if (productEntity.productTransacType != 100001) {
                continue
            }
            // The unit price becomes the return total divided by qty, e.g. total "30" and qty "3"
            // give 10.0. It is set before productEntity goes to the constructor below, and it
            // applies in full mode too.
            if (productEntity.getReturnProductTotalAmount() != null) {
                val returnedQuantityVar = NumberParser.toDouble(qty)
                productEntity.setPrice(StringUtils.parseDouble(productEntity.getReturnProductTotalAmount()) / returnedQuantityVar)
            }
            val product = PosActivityProductEntity(productEntity, attributePriceRuleSetting, true)
            if (!isPartial) {
                if (NumberChecker.isNearZero(productEntity.quantity)) {
                    continue
                }
                product.setSalesVolumes(productEntity.quantity)
            } else {
                val returnedQuantityVar = NumberParser.toDouble(qty)
                // This is an exact comparison. Zero stops the whole build, not just this item, and
                // discards the products gathered so far.
                if (returnedQuantityVar == 0.0) {
                    ToastUtils.showStringRes(com.ixsalia.sapphire.R.string.pos_return_noquantity)
                    return null
                }
                //计算平均单价
                product.setStockPrice(product.getStockPrice() / productEntity.quantityOfOriginal)
                product.setSalesVolumes(returnedQuantityVar)
            }
            // This must run after the price and volume are set so the tax-inclusive amount read
            // below reflects them.
            product.calculationValueAmount()
            // A stored return total, when present, is added as it stands and overrides the
            // computed amount for that item.
            returnAmount += if (productEntity.getReturnProductTotalAmount() != null)
                StringUtils.parseDouble(productEntity.getReturnProductTotalAmount())
            else
                product.getAmountContainTaxOfAddPrice()

            // itemNo is copied explicitly after construction.
            product.itemNo = productEntity.itemNo
            returnProductList.add(product)
        }
        return android.util.Pair.create(returnAmount, returnProductList)
    }

    /**
     * Builds a return settlement with return type 2. It overwrites the constructor's discount with
     * 100.0, generates a new order number and bill number, and appends the single pay type. The
     * original document's order number becomes associatedReceiptNo, which toReturnDetail later
     * sends as the receipt to refund.
     */
    fun buildSettlementEntity(
            productDocEntity: ProductDocEntity, vipEntity: BpartnerDocEntity?,
            returnedInfoEntity: ReturnInfo?,
            productData: ArrayList<PosActivityProductEntity>,
            receivedAmount: Double,
            payType: PosActivityPayTypeItem
    ): PosActivitySettementEntity {

        val settementEntity = PosActivitySettementEntity(
            false,
            productData,
            receivedAmount,
            productDocEntity.discount
        )
        settementEntity.returnType = (2).toByte()
        settementEntity.discount = 100.0
        settementEntity.orderNo = ToastUtil.generateOrderNo(
            false,
            Date()
        )
        settementEntity.vipEntity = vipEntity
        settementEntity.tableNumbers = productDocEntity.tableNumber
        settementEntity.setDateTime(System.currentTimeMillis())
        settementEntity.returnedInfoEntity = returnedInfoEntity
        settementEntity.orderSource = productDocEntity.orderSource.toLong()
        settementEntity.billNumber = BillNumberGenerator.getBillNumber()
        settementEntity.actualPerson = productDocEntity.actualPerson
        settementEntity.setAmountServiceCharge(productDocEntity.serviceCharge)

        settementEntity.associatedReceiptNo = productDocEntity.orderNo // 退货的原单编号，退款的时候使用

        // 收集结算方式信息
        settementEntity.payTypeList.add(payType)
        settementEntity.receivedAmount = receivedAmount

        return settementEntity
    }

    @Synchronized
    fun createReturnTask(
            settementEntity: PosActivitySettementEntity, checkForNetwork: Boolean,
            existingTask: PosSettlementTask?,
            returnOneCallBack: OrderActionView
    ): PosSettlementTask? {
        returnOneCallBack.showWaitingDialog(true)
        if (existingTask != null) {
            returnOneCallBack.showWaitingDialog(false)
            return null
        }

        if (checkForNetwork && !NetworkUtil.isNetworkAvailable(RootApplication.getApplication())) {
            returnOneCallBack.noNetworkOnUseChainMember()
            returnOneCallBack.showWaitingDialog(false)
            return null
        }

        return PosSettlementTask(RootApplication.getApplication(), settementEntity, true, SettlementCallback(returnOneCallBack))
    }

    /**
     * An inactive member aborts with a toast. Chain-member returns need a non-null member and
     * network, and only that path shows the waiting dialog here. Other returns are scheduled on
     * the io scheduler with no network check.
     */
    fun submitReturnOrder(
            isRetail: Boolean,
            list: ArrayList<PosActivityPayTypeItem>?,
            orderType: Int,
            mOrderNo: String,
            remark: String?,
            productDocEntity: ProductDocEntity,
            isChainMember: Boolean, mOrderTime: String,
            isMemberAttached: Boolean,
            entity: BpartnerDocEntity?, transactionReturnCallBack: TransactionReturnCallBack
    ) {
        if (entity != null && !entity.isActive) {
            val tipMsg = RootApplication.getApplication().getString(com.ixsalia.sapphire.R.string.pos_return_fail) + RootApplication.getApplication().getString(com.ixsalia.sapphire.R.string.pos_member_not_exist)
            ToastUtils.showToast(RootApplication.getApplication(), tipMsg)
            transactionReturnCallBack.showWaitingDialog(false)
            return
        }

        val deleteOrderOrReturnAll2PosRunnable = DeleteOrderOrReturnAllRunnable(
                isRetail, list, orderType,
                mOrderNo,
                remark,
                productDocEntity,
                isChainMember,
                mOrderTime,
                isMemberAttached,
                entity,
                transactionReturnCallBack
        )

        if (isChainMember) {
            if (entity == null) {
                ToastUtils.showStringRes(com.ixsalia.sapphire.R.string.pos_return_chain_get_fail)
                transactionReturnCallBack.showWaitingDialog(false)
                return
            }

            if (NetworkUtil.isNetworkAvailable(RootApplication.getApplication())) {
                transactionReturnCallBack.showWaitingDialog(true)
                Schedulers.io().scheduleDirect(deleteOrderOrReturnAll2PosRunnable)
            } else {
                transactionReturnCallBack.noNetworkOnUseChainMember()
                transactionReturnCallBack.showWaitingDialog(false)
            }
        } else {
            Schedulers.io().scheduleDirect(deleteOrderOrReturnAll2PosRunnable)
        }
    }

    /**
     * Saves the status code and message JSON for the record against the sale order with the
     * current time. Exceptions are printed and swallowed, so a failed save is not reported to the
     * caller.
     */
    fun recordTempOrderResult(onlinePayTempEntity: PaymentRecord<*>, message: String, statusCode: Int, sSaleOrder: String) {
        try {
            TempProductdocTableModel(RootApplication.getApplication()).use {
                it.saveStatusWithDetail(
                        onlinePayTempEntity,
                        statusCode,
                        it.buildInfoJson(message),
                        System.currentTimeMillis(), "", sSaleOrder
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Both the online and the offline branch pass their own refund notifier plus the shared
     * RefundNotifierWithFlag, all built from the same record and refund entity.
     */
    fun refundOnlinePay(onlinePayTempEntity: PaymentRecord<*>, isOffline: Boolean, refundCallBack: CombinedPayCallBack) {
        val entity = toReturnDetail(onlinePayTempEntity)
        val requestor = RefundRequester()
        val notifier = RefundNotifierWithFlag(refundCallBack, onlinePayTempEntity, entity)
        if (!isOffline) {
            requestor.refundOnline(entity, RefundPayNotifier(refundCallBack, onlinePayTempEntity, entity), notifier)
        } else if (isOffline) {
            requestor.refundOffline(entity, RefundPayNotifierAlt(refundCallBack, onlinePayTempEntity, entity), notifier)
        } else {
            requestor.refundByOrder(entity.orderNo, entity.refundOrderNo, entity.payTypeID, entity.orderSource, entity.useType, notifier)
        }
    }
}
