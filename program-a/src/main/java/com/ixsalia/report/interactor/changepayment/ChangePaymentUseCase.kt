/*
 * Replaces the payment split of a saved order inside one database transaction: it voids the
 * order's documents, books reversing copies and rebooks the sale under a newly generated order
 * number. changePayment first rejects orders for which OriginNoQuery returns a value. It then runs
 * productDocAffairs, which creates the new number, then accountDocAffairs and, for orders with a
 * member, memberAffairs, passing that number to each. onlineSync then uploads the touched rows in
 * two batches and flags them as uploaded. Every inserted row takes its _id from one counter that
 * starts at the instance's fixed timestamp.
 */
package com.ixsalia.report.interactor.changepayment

import android.content.ContentValues
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.base.DatabaseAccess
import com.ixsalia.db.base.UseCase
import com.ixsalia.entity.BpartnerDocEntity
import com.ixsalia.db.entity.VipEntity
import com.ixsalia.db.sync.OnlineSyncRequest
import com.ixsalia.db.tablemodel.AccountDocTableModel
import com.ixsalia.db.tablemodel.BpartnerChargeDoc
import com.ixsalia.db.tablemodel.ProductDocExtInserter
import com.ixsalia.db.tablemodel.ProductDocTable
import com.ixsalia.db.tablemodel.VipTableModel
import com.ixsalia.models.BillNumberGenerator
import com.ixsalia.online.OnlineSyncClient
import com.ixsalia.report.account.AccountInfo
import com.ixsalia.util.OptionalValue
import com.ixsalia.util.ToastUtil
import java.util.Date

/**
 * 修改支付方式。
 */
class ChangePaymentUseCase(override val database: SQLiteDatabase) : UseCase<ChangePaymentUseCase.ChangePaymentRequest, ChangePaymentUseCase.ChangePaymentResult>(), DatabaseAccess, AccountInfo {
    /**
     * Shares the same database, so its query sees the rows as they stand before the transaction
     * opens.
     */
    private val originOrderNoUseCase = OriginNoQuery(database)
    /**
     * Read once when the instance is built; a change of the preference afterwards is not seen by
     * this instance.
     */
    private val isOnlineMember = RootApplication.getIxsaliaPreferenceManager().isOnlineMember()

    /**
     * First read while idSequence is initialised, so the value is fixed at construction and reused
     * by every request run on the same instance.
     */
    internal val currentMillis: Long by lazy {
        System.currentTimeMillis()
    }

    /**
     * Example: with currentMillis 1700, nextId returns 1700, 1701, 1702 in turn; product, account
     * and charge records all draw from this one counter.
     */
    private var idSequence: Long = currentMillis

    /**
     * 以当前时间为起点，依次生成新记录的 _id
     */
    internal fun nextId(): Long = idSequence++

    /**
     * Writes one column of a copied row: Long and Double keep their type, anything else is stored
     * as text.
     */
    private operator fun ContentValues.set(key: String, value: Any) {
        // Int, Boolean and every other type take the text branch, so an Int is written as its
        // decimal string.
        when (value) {
            is Long -> put(key, value)
            is Double -> put(key, value)
            else -> put(key, value.toString())
        }
    }

    /**
     * An empty optMemberId skips every member step, both here and in onlineSync. payments is the
     * new split that accountDocAffairs writes.
     */
    class ChangePaymentRequest(
            val orderNo: String,
            val orderTime: Long,
            val payments: List<ChangePaymentItem>,
            val optMemberId: OptionalValue<Long>
    ): UseCase.RequestValues2
    /**
     * timestamp equals currentMillis, the instant also written as nDateTime on the new product and
     * account rows.
     */
    class ChangePaymentResult(
            /**
             * 新的订单号
             */
            val newOrderNo: String,
            val timestamp: Long
    ): UseCase.ResponseValues

    /**
     * Runs the product, account, member and upload steps in that order, and commits only if none
     * of them throws.
     */
    @Throws(
            OnlineSyncFailException::class,
            BalanceNotEnoughException::class,
            HasModifyOnceException::class,
            Exception::class
    )
    fun changePayment(request: ChangePaymentRequest): ChangePaymentResult {
        // The check runs before the transaction starts, so a rejected order leaves nothing
        // written.
        if (!originOrderNoUseCase.executeUseCase(OriginNoQuery.OrderQueryRequest(request.orderNo, request.orderTime.toString())).value.isEmpty()) {
            throw HasModifyOnceException()
        }

        try {
            // Any exception below, BalanceNotEnoughException and OnlineSyncFailException included,
            // skips setTransactionSuccessful, so endTransaction in finally rolls back every write
            // made through database.
            database.beginTransaction()

            val productDocResult = productDocAffairs(request)

            // The new order number from productDocAffairs is handed on so the account and member
            // records point to the same new order.
            accountDocAffairs(request, productDocResult.first)

            if (!request.optMemberId.isEmpty()) memberAffairs(request, productDocResult.first)

            // The upload runs before the commit. onlineSync can only return false on the
            // online-member path, where the member upload's result is returned.
            if (!onlineSync(request, productDocResult.first) && isOnlineMember){
                //如果是在线会员，同步失败则认为整个操作失败
                throw OnlineSyncFailException()
            }

            database.setTransactionSuccessful()

            return ChangePaymentResult(productDocResult.first, productDocResult.second)
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Collects the original and new rows of each touched table into an order batch and a member
     * batch, sends them, and flags the sent rows as uploaded on success.
     */
    private fun onlineSync(
            request: ChangePaymentRequest,
            newOrderNo: String
    ):Boolean{
        val context = RootApplication.getApplication()
        val productDoc = ProductDocTable(context)
        val extra = ProductDocExt1Writer()
        val accountDoc = AccountDocTableModel(context)
        val bPartnerDocEntities = BpartnerChargeDoc(context)
        val vipEntity = VipTableModel(context)
        try {
            // orderSyncBuilder carries the order documents and memberSyncBuilder the member documents. They are sent separately
            // so a member-side failure can be judged apart from the order upload.
            val orderSyncBuilder = OnlineSyncRequest.OnlineSyncRequestBuilder()
            val memberSyncBuilder = OnlineSyncRequest.OnlineSyncRequestBuilder()

            val onlineSyncStep1 = {
                //原订单及新订单的商品单据
                orderSyncBuilder.addTableData("t_productdoc", database.rawQuery(
                    "SELECT * FROM T_PRODUCTDOC WHERE nShopID = $shopId AND sOrderNo IN (?, ?)",
                    arrayOf(request.orderNo, newOrderNo)
                ).use { it.yieldList { c -> c.toContentValues() } })
            }
            // Matches the new ext1 row, whose sSpareField5 holds the original number, and the
            // original ext1 rows, whose sSpareField4 productDocAffairs set to the new number.
            val onlineSyncStep2 = {
                //与新订单号关联的扩展字段
                orderSyncBuilder.addTableData("t_productdoc_ext1", database.rawQuery(
                    "SELECT * FROM t_productdoc_ext1 WHERE (sSpareField5 IN (?, ?) or sSpareField4 = ?) and nShopID = $shopId",
                    arrayOf(newOrderNo, request.orderNo, newOrderNo)
                ).use { it.yieldList { c -> c.toContentValues() } })
            }
            // The reversing rows keep sText as the original number, so they are sent together with
            // the voided originals and the new payment rows.
            val onlineSyncStep3 = {
                //原订单及新订单的账户单据
                orderSyncBuilder.addTableData("t_accountdoc", database.rawQuery(
                    "SELECT * FROM T_ACCOUNTDOC WHERE nShopId = $shopId AND sText IN (?, ?)",
                    arrayOf(request.orderNo, newOrderNo)
                ).use { it.yieldList { c -> c.toContentValues() } })
            }
            val onlineSyncStep4 = {
                //原订单及新订单的会员单据
                memberSyncBuilder.addTableData("t_bpartner_chargedoc", database.rawQuery(
                    "SELECT * FROM T_BPARTNER_CHARGEDOC WHERE sText IN (?, ?)",
                    arrayOf(request.orderNo, newOrderNo)
                ).use { it.yieldList { c -> c.toContentValues() } })
            }
            // Reached only for offline members, after memberAffairs has already moved fAmount in
            // T_BPARTNER.
            val onlineSyncStep5 = {
                //会员资料
                memberSyncBuilder.addTableData("t_bpartner", query {
                    "SELECT * FROM T_BPARTNER WHERE _id = ${request.optMemberId.get()}"
                }.use { it.yieldList { c -> c.toContentValues() } })
            }

            onlineSyncStep1.invoke()
            onlineSyncStep2.invoke()
            onlineSyncStep3.invoke()
            if (!request.optMemberId.isEmpty()) {
                onlineSyncStep4.invoke()
                if (!isOnlineMember) {
                    onlineSyncStep5.invoke()
                }
            }
            val preferences = RootApplication.getIxsaliaPreferenceManager()
            // Both batches carry the same stored user name, password and shop id.
            for (builder in arrayOf(orderSyncBuilder, memberSyncBuilder)) {
                builder.setUserName(preferences.userName)
                builder.setPassword(preferences.password)
                builder.setShopId(this@ChangePaymentUseCase.shopId.toLong())
            }
            var result = true
            // The member batch is sent even when the order has no member. Its rows are flagged
            // only when the upload succeeded and a member exists.
            val exec = {
                val memberSyncResult = OnlineSyncClient.sync(memberSyncBuilder.build())
                if (memberSyncResult.result && !request.optMemberId.isEmpty()) {
                    with(bPartnerDocEntities) {
                        markUpdatedByText(request.orderTime, request.orderNo)
                        markUpdatedByText(request.orderTime, newOrderNo)
                    }

                    //如果是在线会员，update 标记就由在线会员处理。
                    //线下会员的话，在线会员id操作，要等和在线会员同步
                    if (!isOnlineMember) {
                        vipEntity.setUpdated(true, request.optMemberId.get().toString())
                    }
                }
                memberSyncResult.result
            }
            // Online members: the result of the memberSyncBuilder upload is returned, and its exceptions
            // propagate. Others: memberSyncBuilder errors are swallowed and the result stays true.
            if (isOnlineMember)
                result = exec()
            else {
                try {
                    exec()
                } catch (ignored: Exception) {
                }
            }

            // A failed or throwing orderSyncBuilder upload is ignored and never changes the returned value. The
            // rows simply keep nIsUpdated = 0.
            if (result) {
                // Runs only when result is true, which for online members means the member upload
                // succeeded.
                try {
                    val orderSyncResult = OnlineSyncClient.sync(orderSyncBuilder.build())
                    if (orderSyncResult.result) {
                        with(productDoc) {
                            markOrderUpdated(request.orderTime, request.orderNo)
                            markOrderUpdated(request.orderTime, newOrderNo)
                        }
                        with(extra) {
                            markUpdated(newOrderNo, request.orderTime)
                            markUpdated(request.orderNo, request.orderTime)
                        }
                        with(accountDoc) {
                            setUpdatedFlag(true, request.orderNo)
                            setUpdatedFlag(true, newOrderNo)
                        }
                    }
                } catch (ignored: Exception) {
                }
            }

            return result
        } finally {
            // All five table objects are closed in every case, including when exec throws for an
            // online member.
            productDoc.close()
            extra.close()
            accountDoc.close()
            bPartnerDocEntities.close()
            vipEntity.close()
        }
    }


    /**
     * 1. 生成新的订单号
     * 2. 作废原订单的商品单据
     * 3. 生成负单，冲销原单据
     * 4. 按新订单号生成单据，并写入扩展字段
     * 5. 在原单据的扩展字段中记录新订单号
     */
    private fun productDocAffairs(
            request: ChangePaymentRequest
    ): Pair<String, Long> {
        // Rows are read before productDocStep1 voids them, so the copies hold the original values.
        // Rows whose transaction type is 100015 are dropped and get neither a reversal nor a new
        // copy.
        val productDocs: List<ContentValues> = run {
            val productDocs = database.rawQuery(
                "SELECT * FROM T_PRODUCTDOC WHERE nShopID = $shopId AND sOrderNo = ?",
                arrayOf(request.orderNo)
            ).use {
                it.yieldList { c ->
                    c.toContentValues()
                }
            }

            productDocs.filter {
                //产品类型为 充值金额，则应不被保留
                it.getAsLong(ProductDocTable.productTransacType.name) != 100015L
            }
        }

        val productDocStep1 = {
            //作废原订单的商品单据
            database.execSQL("UPDATE T_PRODUCTDOC SET nDeletionFlag = 1, nIsUpdated = 0 WHERE nShopID = $shopId AND sOrderNo = ?",
                    arrayOf<Any>(request.orderNo))
        }

        val newOrderNo: String
        val timestamp: Long
        // The new number comes from ToastUtil.createOrderNo for the instance timestamp, and
        // timestamp is that same currentMillis.
        with(ToastUtil.createOrderNo(true, Date(currentMillis))) {
            newOrderNo = this
            timestamp = currentMillis
        }

        // The subquery matches every row still carrying the original number, including the
        // reversing copies inserted before this runs. Ext1 rows linked to any of them receive the
        // new number in sSpareField4.
        val productDocStep4 = {
            //在原单据的扩展字段中记录新订单号
            database.execSQL("UPDATE t_productdoc_ext1 SET sSpareField4 = ?, nIsUpdated = 0 " +
                    "WHERE nShopID = $shopId AND nProductDocID IN " +
                    "(SELECT _id FROM T_PRODUCTDOC WHERE nShopID = $shopId AND sOrderNo = ?)",
                    arrayOf<Any>(newOrderNo, request.orderNo))
        }

        // Voiding runs before the inserts, so it only touches the original rows; the reversing
        // copies are inserted already flagged deleted.
        productDocStep1.invoke()

        // Each reversing copy keeps every other column of its original, including sOrderNo, so it
        // stays under the original number.
        productDocs.map {
            it.copyContentValues()
        }.forEach { productDoc ->
            with(productDoc) {
                set("_id", nextId())
                set("nProductTransacType", 100031L)
                set("nStcokDirection", 300001L)
                set("nOperationTime", currentMillis)
                set("nDeletionFlag", 1L)
                set("nUpdateFlag", 0L)
                set("nIsUpdated", 0L)
                database.insert("T_PRODUCTDOC", null, this)
            }
        }

        productDocs.map { it.copyContentValues() }.let {
            // One bill number is shared as sSpareField1 by all new rows. A null result fails at
            // the !! and rolls the transaction back.
            val orderNo = BillNumberGenerator.getBillNumber()
            // onEach returns the list, so first() below gets the first new row with its _id
            // already set. If every original was dropped, first() throws NoSuchElementException
            // and the change rolls back.
            it.onEach { productDoc ->
                with(productDoc) {
                    set("_id", nextId())
                    set("sOrderNo", newOrderNo)
                    set("nDateTime", currentMillis)
                    set("sSpareField1", orderNo!!)
                    set("nStcokDirection", 300002L)
                    set("nOperationTime", currentMillis)
                    set("nDeletionFlag", 0L)
                    set("nUpdateFlag", 0L)
                    set("nIsUpdated", 0L)
                    database.insert("T_PRODUCTDOC", null, this)
                }
            }
        }.first().let { pd ->
            ProductDocExt1Writer().use {writer ->
                val result = writer.insertProductDocExt1(currentMillis, pd.get("_id") as Long, request.orderNo)
                // A false from create aborts the change, and the exception rolls back the product
                // writes made so far.
                if(!result){
                    throw Exception("插入 T_PRODUCTDOC_EXT1  失败。")
                }
            }
        }

        productDocStep4.invoke()

        return Pair(newOrderNo, timestamp)
    }

    /**
     * Voids the original account rows and inserts a reversing copy of each non-expense original.
     * It then writes one new row per requested payment under the new order number.
     */
    private fun accountDocAffairs(
            request: ChangePaymentRequest,
            newOrderNo: String
    ) {
        val accountDocs: List<ContentValues> = run {
            database.rawQuery(
                "SELECT * FROM T_ACCOUNTDOC WHERE nShopId = $shopId AND sText = ?",
                arrayOf(request.orderNo)
            ).use {
                // The count includes the expense rows filtered out below. Example: three original
                // rows and four payments throw; three rows and two payments pass.
                if (it.count < request.payments.size) {
                    throw IllegalStateException("支付方式过多。原支付方式数量：${it.count}，修改后支付方式数量：${request.payments.size}")
                }

                return@use it.yieldList { c ->
                    c.toContentValues()
                }
            }.filter {
                // Rows already of expense type get neither a reversing copy nor a role as
                // template.
                it.getAsLong(AccountDocTableModel.nAccountTransacType.name) != AccountDocTableModel.transacTypeExpense.toLong()
            }
        }

        val accountDocStep1 = {
            //作废原订单的账户单据
            database.execSQL("UPDATE T_ACCOUNTDOC SET nDeletionFlag = 1, nIsUpdated = 0 WHERE nShopId = $shopId AND sText = ?",
                    arrayOf<Any>(request.orderNo))
        }
        val accountDocStep2 = {
            //在原订单的账户单据中记录新订单号
            database.execSQL("UPDATE T_ACCOUNTDOC SET sSpareField4 = ? WHERE nShopId = $shopId AND sText = ?",
                    arrayOf<Any>(newOrderNo, request.orderNo))
        }

        // Both updates run before any insert, so neither the void flag nor the new number in
        // sSpareField4 reaches the reversing rows.
        accountDocStep1.invoke()
        accountDocStep2.invoke()

        // Reversing copies keep sText as the original number and every amount; only type,
        // direction, time and flags change.
        accountDocs.map { it.copyContentValues() }.forEach {
            with(it) {
                set("_id", nextId())
                set("nAccountTransacType", AccountDocTableModel.transacTypeExpense)
                set("nMoneyDirection", AccountDocTableModel.directionOutgoing)
                set("nOperationTime", currentMillis)
                set("nDeletionFlag", 1L)
                set("nUpdateFlag", 0L)
                set("nIsUpdated", 0L)

                database.insert("t_accountdoc", null, this)
            }
        }

        // The first remaining original is the template for every payment row, so columns not
        // overwritten below come from it.
        val accountDoc = accountDocs.first().copyContentValues().apply {
            set("sText", newOrderNo)
            set("nDateTime", currentMillis)
            set("nOperationTime", currentMillis)
            set("nDeletionFlag", 0L)
            set("nUpdateFlag", 0L)
            set("nIsUpdated", 0L)
        }
        // One ContentValues is reused, and its payment columns are overwritten before each insert.
        // Example: payments of 30 and 70 give two rows with successive ids and fAccountAmount 30
        // and 70. An empty specificId is stored as 0.
        request.payments.forEach {
            with(accountDoc) {
                set("_id", nextId())
                set("nAccountID", it.accountId)
                set("sAccountName", it.name)
                set("fAccountAmount", it.amount.get())
                set("nSpareField1", if (it.specificId.isEmpty()) 0L else it.specificId.get())

                database.insert("t_accountdoc", null, this)
            }
        }
    }

    /**
     * Reverses each charge record of the original order and adds one deduction record for the new
     * order. For offline members it then moves the local balance by the difference. member.balance
     * is updated in memory after each record so that the next record's balance follows on from it.
     */
    @Throws(BalanceNotEnoughException::class)
    private fun memberAffairs(request: ChangePaymentRequest, newOrderNo: String) {
        val memberId: Long

        val oldDocs: List<BpartnerDocEntity> = BpartnerChargeDoc(RootApplication.getApplication()).use { chargeDoc ->
            chargeDoc.listByText(request.orderNo, request.orderTime)
        }

        // Example: original records with chargeAmount -30 and 0 give oldDeductAmount0 = 30,
        // because zero amounts are left out of the sum.
        val oldDeductAmount0 = oldDocs.filter { doc ->
            //找出会员支付的会员充值抵扣额
            doc.chargeAmount != 0.0
        }.sumByDouble { doc ->
            //改为负数
            -doc.chargeAmount
        }

        // Taken from the payment whose accountId is 10006; with no such payment it is 0.
        val modifyingChargeAmount = request.payments.firstOrNull { it.accountId == 10006L }?.amount?.get() ?: 0.0

        memberId = request.optMemberId.get()!!
        val member: VipEntity = VipMemberQuery().executeUseCase(VipMemberQuery.MemberRequest(memberId)).vipEntity!!

        // Example: an old deduction of 30 and a new one of 50 give 20, which the balance must
        // cover. A new deduction of 10 gives -20, which never throws.
        val deductDifference = modifyingChargeAmount - oldDeductAmount0

        //如果实际抵扣比原抵扣多，判断多出来的那部分余额是否足够扣除
        if(deductDifference > 0 && member.balance < deductDifference){
            throw BalanceNotEnoughException()
        }


        //处理抵扣任务
        BpartnerChargeDoc(RootApplication.getApplication()).use {
            // Each original record is reversed. Non-zero charge amounts are negated, and the
            // received amount is negated only on records without a charge amount. The points stay
            // with the sale, which is booked again under the new number, as T_BPARTNER keeps them.
            oldDocs.forEach { doc ->
                val chargeAmount = doc.chargeAmount
                val changePoints = 0L
                val received =
                    if (chargeAmount == 0.0) -doc.received else 0.0
                with(it) {
                    // Example: with balance 100 and a record of chargeAmount -30, the reversal
                    // carries chargeAmount 30 and balance 130. A record with chargeAmount 0 and
                    // received 40 gets deductAmount -40 and leaves the balance unchanged.
                    val result = addChargeRecordFromEntity(
                        /* ID = */ nextId(),
                        /* vipEntity = */ member,
                        /* payType = */ 370005L,
                        /* chargeAmount = */ if (chargeAmount == 0.0) 0.0 else -chargeAmount,
                        /* balance = */ member.balance + if (chargeAmount == 0.0) 0.0 else -chargeAmount,
                        /* datetime = */ System.currentTimeMillis(),
                        /* orderNo = */ request.orderNo,
                        /* deductAmount = */ received,
                        /* changePoint = */ changePoints,
                        /* point = */ member.point + changePoints,
                        /* chargeType = */ doc.chageType,
                        /* period = */ 0L
                    )
                    // The in-memory balance moves before result is checked; a false result then
                    // throws and aborts the whole change.
                    member.balance += if (chargeAmount == 0.0) 0.0 else -chargeAmount
                    member.point += changePoints
                    if (!result) throw SQLException("Opps")
                }
            }
        }

        // Continuing the example, a new deduction of 50 writes chargeAmount -50 and balance 80.
        // The chain then ends 20 below the starting 100, matching deductDifference.
        val memberAffairsStep2 = {
            //按修改后的会员支付金额，为新订单写入会员扣款记录
            val memberPayAmount = request.payments.firstOrNull { it.accountId == 10006L }?.amount?.get() ?: 0.0
            if (memberPayAmount != 0.0) {
                BpartnerChargeDoc(RootApplication.getApplication()).use {
                    val result = it.addChargeRecordFromEntity(
                        nextId(),
                        member,
                        370005L,
                        -memberPayAmount,
                        member.balance - memberPayAmount,
                        System.currentTimeMillis(),
                        newOrderNo,
                        0.0,
                        0L,
                        member.point,
                        0L,
                        0L
                    )
                    member.balance -= memberPayAmount
                    if (!result) throw SQLException("Opps")
                }
            }
        }

        // deductDifference is placed into the SQL text: 20 lowers fAmount by 20 and -20 raises it
        // by 20.
        val memberAffairsStep3 = {
            //线下会员：按抵扣差额更新本地余额
            database.execSQL("UPDATE T_BPARTNER SET fAmount = fAmount - $deductDifference, nIsUpdated = 0 WHERE _id = ${request.optMemberId.get()}")
        }

        memberAffairsStep2.invoke()

        if (!request.optMemberId.isEmpty()) {
            if (!isOnlineMember) {
                memberAffairsStep3.invoke()
            }
        }
    }


    /**
     * Writes and flags t_productdoc_ext1 rows; shopID, userID, putValue, create and getDatabase
     * come from ProductDocExtInserter.
     */
    private class ProductDocExt1Writer : ProductDocExtInserter(RootApplication.getApplication()){
        fun insertProductDocExt1(time: Long, productDocId: Long, originOrderNo: String): Boolean {
            // The ext1 row takes the product document's _id as both its own _id and its
            // productDocId. sSpareField5 keeps the original order number so the row can be found
            // by it later.
            putValue(_id.name, productDocId.toString())
            putValue(ProductDocExtInserter.productDocId.name, productDocId.toString())
            putValue(textSpareField5.name, originOrderNo)
            putValue(nShopID.name, shopID)
            putValue(nUserID.name, userID)

            return create()
        }

        /**
         * 把与新订单号关联的扩展字段记录标记为已更新
         */
        fun markUpdated(newOrderNo: String, orderTime: Long){
            // nUpdateFlag rises by 2 on each call: null becomes 2 and 2 becomes 4. Matching either
            // spare field lets one call flag rows linked in either direction.
            getDatabase().execSQL("UPDATE t_productdoc_ext1 SET nIsUpdated = 1," +
                    "nUpdateFlag = case when nUpdateFlag is null then 2 else nUpdateFlag+2 end " +
                    "WHERE (sSpareField5 = ? or sSpareField4 = ?) " +
                    "and nShopID = ${shopID}",
                    arrayOf<Any>(newOrderNo, newOrderNo))
        }
    }

    /**
     * Delegates to changePayment, and its exceptions pass through unchanged.
     */
    @Throws(Exception::class)
    override fun executeUseCase(requestValues: ChangePaymentRequest): ChangePaymentResult {
        return changePayment(requestValues)
    }

    /**
     * Thrown by changePayment when an online member's upload fails; the transaction then rolls
     * back.
     */
    class OnlineSyncFailException : Exception()

    /**
     * Thrown when the added deduction exceeds member.balance; the product and account writes
     * already made are rolled back.
     */
    class BalanceNotEnoughException : Exception()

    /**
     * Thrown before the transaction opens when OriginNoQuery returns a non-empty value for the
     * order.
     */
    class HasModifyOnceException : Exception()
}
