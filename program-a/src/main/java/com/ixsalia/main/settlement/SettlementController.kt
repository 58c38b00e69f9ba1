/*
 * Computes one checkout's amounts from the order promotion data, mirrors them to the customer
 * display, checks the discount limits and builds a PosActivitySettementEntity that runs as a
 * PosSettlementTask on the RxJava io scheduler. The amount steps run in a fixed order: discounted
 * amount, then rounding adjustment, then small-change neglect. initSettlement writes the amount
 * fields (receivableAmountString, amountRounding, neglectSmallChanges, payableAmountInput and
 * payableAmountString), and buildSettlementEntity reads them. Both methods dereference
 * settlementConfig, orderPromotionInfo and productData with !!, so the matching setters must run
 * first. While settlementDialog holds a task, no new entity is built; resumeSettlement runs its
 * own task, which is not stored.
 */
package com.ixsalia.main.settlement

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.Pair
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.entity.PosActivityPayTypeItem
import com.ixsalia.db.entity.PosActivityProductEntity
import com.ixsalia.db.entity.VipEntity
import com.ixsalia.entity.NeglectSmallChangesEntity
import com.ixsalia.log.TrackLogger
import com.ixsalia.main.OrderPromotionInfo
import com.ixsalia.main.PosActivitySettementEntity
import com.ixsalia.main.PosSettlementTask
import com.ixsalia.main.poscache.SettleSettingEntity
import com.ixsalia.member.setting.MemberSettings
import com.ixsalia.models.TempProductDocModel
import com.ixsalia.pos.hardware.DisplaySettingRepository
import com.ixsalia.print.dualscreen.DualScreenPresentation
import com.ixsalia.util.AppUtil
import com.ixsalia.util.CommonlyMethod
import com.ixsalia.util.R
import com.ixsalia.util.toast.DecimalMath
import com.ixsalia.util.toast.NumberFormatter
import com.ixsalia.util.toast.NumberParser
import com.ixsalia.util.toast.StringUtils
import io.reactivex.schedulers.Schedulers
import org.json.JSONException

/**
 * getPosActivityPayTypeItem turns the received amount and the entity being built into the payment
 * line added to payTypeList; the other callbacks are only held here and handed out through
 * getters.
 */
class SettlementController(
    internal val context: Context,
    private val getPosActivityPayTypeItem: (Double, PosActivitySettementEntity?) -> PosActivityPayTypeItem?,
    internal val settlementSuccessCallBack: (PosActivitySettementEntity?, Boolean) -> Unit,
    internal val showWaitingDialog: (Boolean) -> Unit,
    internal val finishRunnable: () -> Unit
) {

    /**
     * Non-null while a submitted task is held; buildSettlementEntity returns null during that
     * time, so a second submit is refused.
     */
    private var settlementDialog: PosSettlementTask? = null
    /**
     * Holds orderPromotionInfo.getAmountBeforeTax(), not a percentage;
     * calculationActualAmountByDiscount scales it by a rate out of 100.
     */
    private var discountPercent = 0.0
    /**
     * Type code and label from wholesaleStrategy, filled by initSettlement only when the neglect
     * switch is on.
     */
    private var neglectSmallChangesPair: Pair<Int, String>? = null
    /**
     * Cash value of the VIP's points, used as the upper cap in setPointsDeductionAmount.
     */
    private var memberPointsAmount = 0.0
    private var receivableAmountString: String? = null
    private var payableAmountString: String? = null

    /**
     * Written into entity.amountRounding; it keeps the last adjustment computed, or a value set
     * through setAmountRounding.
     */
    private var amountRounding = 0.0

    private var roundingEnabled: Boolean = false
    private var etDiscount: String? = null
    private var customerPresentation: DualScreenPresentation? = null

    private var settlementConfig: SettleSettingEntity? = null

    private var tableNumbers: String? = null

    /**
     * Picks the discount ceiling in buildSettlementEntity: 100 when true, 300 otherwise.
     */
    private val isDiscountConvertion = context.resources.getBoolean(R.bool.is_DiscountConvertion)

    private var discountRate = 0.0
    private var amountString: String? = null
    private var pointsDeductionString: String? = null
    /**
     * Signed difference between the neglected amount and the source amount as text; empty means no
     * neglect is recorded on the entity.
     */
    private var neglectSmallChanges = ""

    /**
     * Copied into entity.orderSource.
     */
    private var payMark: Long = 0

    private var isSaleOrder = true

    private var orderPromotionInfo: OrderPromotionInfo? = null

    private var productData: ArrayList<PosActivityProductEntity>? = null

    /**
     * 订单汇总金额（含加价和含税）
     */
    private var sumAmountContainTaxOfAddPrice = 0.0

    /**
     * Needs both the points preference and a VIP; submitSettlement branches on it.
     */
    private val isVipPointsEnabled get() = isPointsPreferenceEnabled && vipEntity != null
    private val isPointsPreferenceEnabled get() = RootApplication.getIxsaliaPreferenceManager().isPointsPreferenceEnabled
    /**
     * Gates rounding placement, the points balance and the deduction cap; isMemberSale comes from
     * loadSettingsConfig.
     */
    private val isMemberSaleOrder get() = vipEntity != null && isMemberSale && isSaleOrder

    var vipEntity: VipEntity? = null

    private var isMemberSale = false

    /**
     * Raw payable text as last passed to setPayableAmount; buildSettlementEntity uses it as the
     * ceiling for the received amount.
     */
    private var payableAmountInput: String = ""

    /**
     * Does nothing when no task is held; otherwise it runs the held task on the io scheduler, off
     * the caller's thread.
     */
    internal fun postSettlementEvent() {
        val task = settlementDialog
        if (task != null) {
            Schedulers.io().scheduleDirect(task)
        }
    }

    /**
     * Empty text counts as zero, so setPayableAmount("") leads to a payable of 0.
     */
    private fun calPayableAmountDouble(payableAmount: String): Double {
        return if (payableAmount.isNotEmpty()) NumberParser.toDouble(payableAmount) else 0.0
    }

    private fun applyWholesaleStrategy(amount: String) {
        if (settlementConfig!!.isNeglectSmallChangeSwitchOpen && neglectSmallChangesPair != null) {
            val sourceAmountString = amount.toDouble()
            val roundingDouble =
                NeglectSmallChangesEntity.calculateNeglectedAmount(sourceAmountString, neglectSmallChangesPair!!.first)

            neglectSmallChanges = NumberFormatter.formatAmount(roundingDouble - sourceAmountString, true, false).toString() + ""

            setPayableAmount(roundingDouble.toString())
        } else {
            neglectSmallChanges = ""
            setPayableAmount(amount)
        }
    }

    /**
     * Maps the saved setting to the type code of NeglectSmallChangesEntity.calculateNeglectedAmount:
     * 0 drop to yuan, 1 drop to jiao, 2 round to yuan, 3 round to jiao, -1 switched off or none
     * chosen. The label index is always the code plus one, so the array needs at least five
     * entries. If a JSONException is thrown before any branch runs, the result stays at type 1
     * with strategies[2].
     */
    private val wholesaleStrategy: Pair<Int, String>
        get() {
            val strategies = context.resources.getStringArray(com.ixsalia.db.R.array.list_neglect_small_changes)
            var strategyType = 1
            var strategyValue: String = strategies[2]
            try {
                val helper = NeglectSmallChangesEntity.getInstance()
                when {
                    !helper.neglectEnabled -> {
                        strategyType = -1
                        strategyValue = strategies[0]
                    }
                    helper.neglect2Yuan -> {
                        strategyType = 0
                        strategyValue = strategies[1]
                    }
                    helper.neglect2Jiao -> {
                        strategyType = 1
                        strategyValue = strategies[2]
                    }
                    helper.round2Yuan -> {
                        strategyType = 2
                        strategyValue = strategies[3]
                    }
                    helper.round2Jiao -> {
                        strategyType = 3
                        strategyValue = strategies[4]
                    }
                    else -> {
                        strategyType = -1
                        strategyValue = strategies[0]
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            return Pair(strategyType, strategyValue)
        }

    /**
     * The parameter is a rate passed through calculationActualAmountByDiscount. Rounding is added
     * here only for non-member orders; initSettlement adds it for member orders, so it is applied
     * once on either path.
     */
    private fun getDiscountedAmountText(noAdjustAmount: Double): String {
        var totalMoney = calculationActualAmountByDiscount(noAdjustAmount)

        if (roundingEnabled && !isMemberSaleOrder) {
            amountRounding = AppUtil.getRoundingAdjustment(totalMoney)
            totalMoney += amountRounding

        }
        return NumberFormatter.formatWithConfiguredDecimals(totalMoney)
    }

    /**
     * Returns early for non-member orders. point is read with !!, so a VIP with null points throws
     * here. The deduction is recomputed from the current receivable, or from 0 before
     * initSettlement has run.
     */
    fun refreshPointsBalance() {
        if (!isMemberSaleOrder) return//只有启用会员才有积分显示
        memberPointsAmount = NumberParser.toDouble(MemberSettings.getInstance().convertPointsToAmount(vipEntity?.point!!))

        setPointsDeductionAmount(receivableAmountString?.let { NumberParser.toDouble(it) } ?: 0.0)
    }

    /**
     * getNoAdjustAmount is always 0, so this is the receivable floored at zero: "57.30" gives 57.3
     * and "-5" gives 0.
     */
    val receivableAmount: Double
        get() = if (DecimalMath.subtract(receivableAmountString, getNoAdjustAmount()) < 0) {
            0.0
        } else {
            DecimalMath.subtract(receivableAmountString, getNoAdjustAmount())
        }

    val presentation: DualScreenPresentation?
        get() = customerPresentation

    /**
     * Non-zero only when the receivable is negative: "-5" gives |-5 - 0| = 5, and any non-negative
     * receivable gives 0.
     */
    val changeAmount: Double
        get() = Math.abs(DecimalMath.subtract(receivableAmountString, receivableAmount))

    fun getPayableString() = payableAmountString

    fun getFinishRunnable() = finishRunnable

    fun getNoAdjustAmount() = 0.0

    fun setAmountRounding(amountRounding: Double) {
        this.amountRounding = amountRounding
    }

    fun getSettlementSuccessCallBack() = settlementSuccessCallBack

    /**
     * Caps the deduction at the points value. A value of 80 with points worth 50 stores 50
     * formatted with the configured decimals; non-member orders leave the string unchanged.
     */
    fun setPointsDeductionAmount(value: Double) {
        if (!isMemberSaleOrder) return
        pointsDeductionString = if (value < memberPointsAmount) {
            NumberFormatter.formatWithConfiguredDecimals(value)
        } else {
            NumberFormatter.formatWithConfiguredDecimals(memberPointsAmount)
        }
    }

    fun getShowWaitingDialog() = showWaitingDialog

    fun isSaleOrder() = isSaleOrder

    fun isTableNumberEnabled(): Boolean {
        return settlementConfig!!.isOpenTableNumber
    }

    /**
     * When a global presentation reference exists, showPresentation replaces the held presentation
     * with it.
     */
    fun refreshPresentation() {
        customerPresentation?.setPointDeduction(changeAmount)
        DualScreenPresentation.getReference()?.also { showPresentation(it) }
    }

    /**
     * The discount amount is the order sum minus the discounted amount for the current rate; with
     * rate 100 that is the sum minus the amount before tax.
     */
    fun updatePresentationAmounts() {
        customerPresentation?.let {
            it.setDiscount(StringUtils.parseDouble(etDiscount))
            it.setDiscountAmount(sumAmountContainTaxOfAddPrice - calculationActualAmountByDiscount(discountRate))
            it.setAmount(StringUtils.parseDouble(amountString))
        }
    }

    /**
     * settlementConfig and orderPromotionInfo must be set first. isMemberSale should already come
     * from loadSettingsConfig, because it decides where rounding is applied.
     */
    fun initSettlement() {
        sumAmountContainTaxOfAddPrice = orderPromotionInfo!!.getSumAmountContainTaxOfAddPrice()
        discountRate = 100.0
        etDiscount = "100"
        discountPercent = orderPromotionInfo!!.getAmountBeforeTax()
        receivableAmountString = getDiscountedAmountText(discountRate)
        payableAmountString = getDiscountedAmountText(discountRate)
        // Subtracting 0 only turns the formatted receivable back into a Double.
        var totalMoney = DecimalMath.subtract(receivableAmountString, 0)
        //会员补圆
        if (roundingEnabled && isMemberSaleOrder) {
            // Member orders skip rounding in getDiscountedAmountText, so it is added here instead.
            amountRounding = AppUtil.getRoundingAdjustment(totalMoney)
            totalMoney += amountRounding
        }
        amountString = NumberFormatter.formatWithConfiguredDecimals(totalMoney)

        //抹零计算
        if (settlementConfig!!.isNeglectSmallChangeSwitchOpen) {
            // Read fresh on each init, so changes to the neglect settings are applied on the next
            // checkout.
            neglectSmallChangesPair = wholesaleStrategy
            applyWholesaleStrategy(amountString!!)
        } else {
            neglectSmallChanges = ""
            setPayableAmount(amountString!!)
        }

        //客显设置
        DisplaySettingRepository.refreshDisplay()
    }

    fun setRoundingEnabled(hasRounding: Boolean) {
        roundingEnabled = hasRounding
    }

    fun setPayMark(payMark: Long) {
        this.payMark = payMark
    }

    fun setSettlementConfig(value: SettleSettingEntity?) {
        settlementConfig = value
    }

    /**
     * Returns discountPercent × rate / 100: with discountPercent 57.3, rate 100 gives 57.3 and
     * rate 90 gives 51.57.
     */
    fun calculationActualAmountByDiscount(discountBeforeAmount: Double): Double {
        return discountPercent / 100 * discountBeforeAmount
    }

    /**
     * The point deduction is set before the try block, so it reaches the display even when the
     * amount or discount text is null or does not parse.
     */
    fun showPresentation(presentation: DualScreenPresentation) {
        this.customerPresentation = presentation
        customerPresentation!!.setPointDeduction(changeAmount)
        try {
            customerPresentation!!.setAmount(receivableAmountString!!.toDouble())
            customerPresentation!!.setDiscount(etDiscount!!.toDouble())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setSettlementDialog(dialog: PosSettlementTask?) {
        settlementDialog = dialog
    }

    fun clearPresentation() {
        customerPresentation = null
    }

    fun getContext() = context

    val discountString get() = discountRate


    /**
     * Both the raw text and a formatted copy are kept. The formatted value is pushed to
     * DisplaySettingRepository as the points deduction.
     */
    fun setPayableAmount(payableAmountString: String) {
        payableAmountInput = payableAmountString

        val payableDouble = calPayableAmountDouble(payableAmountInput)
        this.payableAmountString = NumberFormatter.formatWithConfiguredDecimals(payableDouble)
        DisplaySettingRepository.setPointsDeduction(this.payableAmountString!!.toDouble())
        CommonlyMethod.println("这里是设置了积分抵扣金额：" + payableAmountInput)
    }


    /**
     * Returns null in the same cases as buildSettlementEntity; otherwise the same entity is
     * returned, marked as canceled.
     */
    fun getCanceledSettlement(orderNo: String): PosActivitySettementEntity? {
        return buildSettlementEntity(orderNo)?.apply { isCanceled = true }
    }

    /**
     * Returns null when a task is already held or when validation fails. Every validation failure
     * shows a toast. productData and orderPromotionInfo must be set, or the !! calls throw.
     */
    fun buildSettlementEntity(orderNo: String): PosActivitySettementEntity? {
        if (settlementDialog != null) {
            return null
        }

        if (isDiscountConvertion && etDiscount.toString().toDouble() > 100) {
            CommonlyMethod.showToast(com.ixsalia.sapphire.R.string.pos_pay_before_submit_null_check_toast3)
            return null
        }

        val discountMax = discountString
        // discountString returns discountRate, so the numeric rate is checked against 100 or 300,
        // and then against 0.
        if (if (isDiscountConvertion) discountMax > 100 else discountMax > 300) {
            CommonlyMethod.showToast(if (isDiscountConvertion) com.ixsalia.db.R.string.pos_product_attribute_rule_value_error0_100 else com.ixsalia.sapphire.R.string.pos_pay_before_submit_check_toast4)
            return null
        }
        if (discountMax < 0) {
            CommonlyMethod.showToast(com.ixsalia.sapphire.R.string.pos_pay_before_submit_check_toast5)
            return null
        }
        // payable is the raw input and received is its formatted copy; they differ when formatting
        // changes the value.
        val payable = CommonlyMethod.toDouble(payableAmountInput)
        var received = CommonlyMethod.toDouble(payableAmountString)//实收金额

        if (received < 0) {
            CommonlyMethod.showToast(com.ixsalia.sapphire.R.string.pos_activity_settlement_received_not_negative)
            return null
        }
        // 实收金额不超过应收金额
        if (received > payable) {
            // Clamping means a formatted value above the raw input never records more received
            // money than was entered.
            received = payable
        }
        // A payable of zero or less records the whole receivable as the points deduction;
        // otherwise the deduction is 0.
        val pointsDeduction =
            if ((payable <= 0)) CommonlyMethod.toDouble(receivableAmountString) else getNoAdjustAmount()//积分抵扣金额

        val entity = PosActivitySettementEntity(isSaleOrder, productData!!, sumAmountContainTaxOfAddPrice)
        entity.discount = discountMax
        entity.orderDiscountAmount = 0.0
        entity.oldSumAmountNoTax = orderPromotionInfo!!.getSumAmountOfNoTax()
        entity.oldSumAmountContainTaxOfAddPriceAndProductPromotion = orderPromotionInfo!!.getSumAmountContainTaxOfAddPrice()

        entity.unJoinProductPromotionAmount = if (orderPromotionInfo == null) 0.0 else orderPromotionInfo!!.getUnJoinProductPromotionAmount()
        entity.orderPromotionAmount = if (orderPromotionInfo == null) 0.0 else orderPromotionInfo!!.getPromotionAmount()
        entity.orderPromotionEntity = if (orderPromotionInfo == null) null else orderPromotionInfo!!.getPromotionEntity()
        entity.promotionEntities = if (orderPromotionInfo == null || orderPromotionInfo!!.getPromotionEntities() == null) ArrayList() else orderPromotionInfo!!.getPromotionEntities()
        entity.productPromotionAmount = if (orderPromotionInfo == null) 0.0 else orderPromotionInfo!!.getProductPromotionAmount()
        entity.productSumSalesVolume = if (orderPromotionInfo == null) 0.0 else orderPromotionInfo!!.getProductSumSalesVolume()
        entity.productSumExtraCoupon = if (orderPromotionInfo == null) 0.0 else orderPromotionInfo!!.getProductSumExtraCoupon()
        entity.productPartInMemberPointRatio = if (orderPromotionInfo == null) 0.0 else orderPromotionInfo!!.getPriceRatio()
        entity.orderNo = orderNo
        entity.vipEntity = vipEntity
        entity.pointsDeduction = pointsDeduction // 积分抵扣
        entity.amountRounding = amountRounding

        entity.orderSource = payMark// 订单来源
        entity.guiderUser = Pair.create("", "")

        entity.orderRemark = ""

        entity.setServiceChargeTaxName(if (orderPromotionInfo == null) null else orderPromotionInfo!!.getServiceChargeName())
        entity.setAmountServiceCharge(if (orderPromotionInfo == null) 0.0 else orderPromotionInfo!!.getAmountServiceCharge())

        // 将付款方式明细添加到订单实体对象中
        if (payable == 0.0 || received != 0.0) {
            // This also runs when payable is exactly 0, so a zero amount still gets a payment
            // line. The item must be non-null, because its amount is read with !!.
            val payTypeItem = getPosActivityPayTypeItem(received, entity)
            entity.payTypeList.add(payTypeItem)
            entity.receivedAmount += payTypeItem!!.amount
        }
        // The table number is attached only when the setting is on and setTableNumber produced
        // non-empty text.
        if (isTableNumberEnabled() && tableNumbers?.isNotEmpty() == true) {
            entity.tableNumbers = tableNumbers
        }

        //抹零
        if (!TextUtils.isEmpty(neglectSmallChanges)) {
            // The stored text is signed, so dropped change goes onto the entity as a negative
            // value.
            entity.setNeglectSmallChanges(
                CommonlyMethod.FormatOrRoundDouble(neglectSmallChanges).toDouble()
            )
        }

        return entity
    }


    /**
     * Returns false when no entity could be built or a task is already held; true once the task
     * has been scheduled.
     */
    fun submitSettlement(orderNo: String): Boolean {
        TrackLogger.logSilent("settlement->", orderNo)
        val entity = buildSettlementEntity(orderNo)
        if (entity != null) {
            if (settlementDialog != null) {
                return false
            }
            TrackLogger.logSilent("settlement entity->", orderNo)
            showWaitingDialog.invoke(true)
            // The task stays in settlementDialog after it is scheduled, which blocks further
            // builds until setSettlementDialog replaces it.
            settlementDialog = PosSettlementTask(
                context, entity,
                false,
                true,
                DefaultSettlementCallback(this)
            )

            // Both branches schedule the same task, so the points setting does not change what
            // runs.
            when {
                isVipPointsEnabled -> postSettlementEvent()
                else -> {
                    postSettlementEvent()
                }
            }

            return true
        }

        return false
    }

    /**
     * settlementConfig must be set first. The points balance uses the current receivable, which is
     * null until initSettlement runs, and null counts as 0.
     */
    fun loadSettingsConfig() {
        isMemberSale = settlementConfig!!.isMemberPointDeductionOpen
        refreshPointsBalance()
    }

    /**
     * Settles an order saved in the last two minutes again.
     *
     * @param orderNo order number
     */
    @SuppressLint("LongLogTag")
    @Synchronized
    fun resumeSettlement(orderNo: String) {

        // Runs under the controller's lock, so concurrent resumes on one controller take turns.
        // The window ends at the current time and starts 120000 ms earlier.
        val model = TempProductDocModel(RootApplication.getApplication())
        val settlementEntity =
            model.getOrderObject(
                PosActivitySettementEntity::class.java,
                orderNo,
                System.currentTimeMillis() - 120000L,
                System.currentTimeMillis()
            )
        // The model is closed before the null check, so it is released on both paths.
        model.close()

        if (settlementEntity == null) {
            return
        }

        // This task is not stored in settlementDialog, so it does not block buildSettlementEntity
        // or submitSettlement.
        val task = PosSettlementTask(
            RootApplication.getApplication(),
            settlementEntity,
            false,
            true,
            OrderSettlementCallback(this, orderNo)
        )
        Schedulers.io().scheduleDirect(task)
    }

    fun setProductData(productData: ArrayList<PosActivityProductEntity>?) {
        this.productData = productData
    }

    fun setSettlementDialogEntity(posActivitySettlementDialogEntity: OrderPromotionInfo?) {
        this.orderPromotionInfo = posActivitySettlementDialogEntity
    }

    /**
     * Falls back to the preference default when the order has no table number; the string template
     * turns a null default into the text "null".
     */
    fun setTableNumber(orderInfo: OrderPromotionInfo?) {
        tableNumbers = if (orderInfo?.getTableNumber() != null) {
            orderInfo.getTableNumber()
        } else {
            "${RootApplication.getIxsaliaPreferenceManager().defaultTableNumber}"
        }
    }
}
