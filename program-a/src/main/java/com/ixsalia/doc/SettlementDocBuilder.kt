/*
 * Turns one POS settlement into the rows of a sales document, stores those rows in the local
 * tables and packages them as a pending sync record. buildSettlementInfo drives the flow: it loads
 * raw-material recipes when they are in use, fills in a missing order number and runs the
 * online-payment helpers before and after the build. buildSettlementDoc then produces stock-flow
 * lines with their extension rows, the header, account rows and member charge rows.
 * Stock-affecting lines then adjust product stock, and buildSettlementInfoText serializes each
 * table, inserts the rows locally and gathers them into a DbInfoEntity. A SettlementSettingEntity
 * carries shop, user, device and database to every step, while a SumOrderEntity created per build
 * carries running discount shares and promotion records between the per-product steps.
 */
package com.ixsalia.doc

import android.content.Intent
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.DbApplication
import com.ixsalia.db.LQKConfiguration
import com.ixsalia.db.base.IxsaliaConnection
import com.ixsalia.db.businessmodel.PromotionBusinessModel2
import com.ixsalia.db.entity.CommonEntity
import com.ixsalia.db.entity.DbInfoEntity
import com.ixsalia.db.entity.DbTableInfoEntity
import com.ixsalia.db.entity.PaymentRecord
import com.ixsalia.db.entity.OrderDetailEntity
import com.ixsalia.db.entity.PosActivityPayTypeItem
import com.ixsalia.db.entity.PosActivityProductEntity
import com.ixsalia.db.entity.ProductStock
import com.ixsalia.db.entity.StockFlowEntity
import com.ixsalia.db.entity.TAccountDocTableEntity
import com.ixsalia.db.entity.TBpartnerChargeDocTableEntity
import com.ixsalia.db.promotion.entity.PosActivityProductPromotionEntity
import com.ixsalia.db.promotion.entity.PromotionEntity
import com.ixsalia.db.sync.SyncOperationBuilder
import com.ixsalia.db.util.DbThreadPoolManager
import com.ixsalia.log.TrackLogger as ExceptionReporter
import com.ixsalia.db.util.PayTypeSpecific
import com.ixsalia.db.util.SyncTableUtil
import com.ixsalia.entity.ProductPromotionRecordEntity
import com.ixsalia.entity.PromotionSummary
import com.ixsalia.entity.ReturnInfo
import com.ixsalia.infrastructure.R
import com.ixsalia.log.TrackLogger
import com.ixsalia.main.PosActivitySettementEntity
import com.ixsalia.util.GlobalConfig
import com.ixsalia.util.ToastUtil
import com.ixsalia.util.device.DeviceIdProvider
import com.ixsalia.util.toast.MoshiUtils
import com.ixsalia.util.toast.NumberChecker
import com.ixsalia.util.toast.NumberFormatter
import com.ixsalia.util.toast.NumberParser
import com.ixsalia.util.toast.StringUtils
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import kotlin.Triple
import org.json.JSONArray
import org.json.JSONObject

/**
 * 结算单据构造器：把一次 POS 结算组装成商品流水、单据头、税费扩展、账户流水和会员流水，
 * 并转换为待同步的 [DbInfoEntity]。
 */
public object SettlementDocBuilder {

    /** 缓存的结算配置信息，避免每次调用都重新构建。 */
    private var cachedSettingEntity: SettlementSettingEntity? = null

    /** 物料库存流水类型编码。 */
    var purchaseInventoryId: Long = 100051
        private set

    /**
     * saleInventoryId, returnInventoryId and transferInventoryId are read only in
     * updateStockForItems, where a line whose nPhysicalInventoryID equals any of these four IDs
     * has its quantity applied to stock. purchaseInventoryId is also the ID addMaterialLines
     * passes for material lines, which is how those lines get picked up there. The private setters
     * keep all four read-only outside this object.
     */
    var saleInventoryId: Long = 100052
        private set

    var returnInventoryId: Long = 100053
        private set

    var transferInventoryId: Long = 100054
        private set

    /** 附加明细类型：服务费。 */
    private var serviceChargeSubType: Long = 1

    /** 附加明细类型：外卖费。 */
    private var deliverSubType: Long = 2

    /** 附加明细类型：餐具费。 */
    private var dishwareSubType: Long = 3

    /** 附加明细类型：整单折扣。 */
    private var discountSubType: Long = 4

    private const val giftSubType: Long = 5

    private const val couponSubType: Long = 8

    /**
     * Read from the package manager on the first access by settingEntity or createSettingEntity
     * and kept for the life of the process; getVersion turns a missing package record into 0.0.
     */
    private val packageVersion: Double by lazy { getVersion() }

    /**
     * Builds the settings on the first read and caches them. Every later read returns a copy of
     * the cached value with only the database replaced by the current connection, so shop, user,
     * device and version stay as they were when first built. setSettingEntity(null) makes the next
     * read rebuild from scratch.
     */
    val settingEntity: SettlementSettingEntity
        get() {
            cachedSettingEntity?.let {
                // Once a value is cached, reads return this copy rather than the cached object, so
                // the database field is refreshed on each read while every other field comes from
                // the cached value.
                return it.copy(database = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection())
            }
            val version = packageVersion
            // GlobalConfig.application!! throws a NullPointerException if the application has not
            // been stored yet, so this getter must not be read before it is set.
            val deviceId = DeviceIdProvider.getDeviceId(GlobalConfig.application!!)
            val userId = StringUtils.parseLong(RootApplication.getIxsaliaPreferenceManager().userId)
            val shopId = StringUtils.parseLong(RootApplication.getIxsaliaPreferenceManager().shopId)
            // Unlike createSettingEntity, this path fixes the network type at 1 and VIP mode at
            // true instead of reading them from LQKConfiguration and SyncTableUtil.
            val networkType = 1
            val vipMode = true
            val deviceJson = buildDeviceJson(version, networkType, deviceId, vipMode, true)
            val useRawMaterial = LQKConfiguration.getInstance().isUseRawMaterial
            val database = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection()

            // The cache is filled before returning, so the first caller receives the cached
            // instance itself while later callers receive copies from the branch above.
            cachedSettingEntity = SettlementSettingEntity(
                shopId,
                userId,
                deviceId,
                deviceJson,
                version,
                networkType,
                vipMode,
                useRawMaterial,
                database
            )
            return cachedSettingEntity!!
        }

    /**
     * Builds a fresh settings snapshot on every call and leaves the cache untouched; passing the
     * result to setSettingEntity makes settingEntity return copies of it.
     */
    fun createSettingEntity(): SettlementSettingEntity {
        val version = packageVersion
        val networkType = LQKConfiguration.getInstance().networkType
        val shopId = StringUtils.parseLong(RootApplication.getIxsaliaPreferenceManager().shopId)
        val database = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection()
        val deviceId = DeviceIdProvider.getDeviceId(GlobalConfig.application!!)
        // VIP mode depends on both the shop ID and the open connection read above, so those two
        // must be obtained first.
        val vipMode = SyncTableUtil.isEnabledForShop(shopId, database)
        val userId = StringUtils.parseLong(RootApplication.getIxsaliaPreferenceManager().userId)
        val deviceJson = buildDeviceJson(version, networkType, deviceId, vipMode, true)
        val useRawMaterial = LQKConfiguration.getInstance().isUseRawMaterial

        return SettlementSettingEntity(
            shopId,
            userId,
            deviceId,
            deviceJson,
            version,
            networkType,
            vipMode,
            useRawMaterial,
            database
        )
    }

    /**
     * Replaces the cached settings; passing null clears the cache so the next settingEntity read
     * rebuilds it from preferences and configuration.
     */
    fun setSettingEntity(value: SettlementSettingEntity?) {
        cachedSettingEntity = value
    }

    /**
     * Only temId 1 reaches the database; any other value returns false at once. The query's cursor
     * is closed by use, and an order with no temporary row counts as unpaid.
     */
    fun isOrderPaid(
        orderNo: String,
        temId: Int,
        settlementSettingEntity: SettlementSettingEntity
    ): Boolean {
        // The order is paid once its temporary record holds status 1, which its settlement sets.
        return temId == 1 && settlementSettingEntity.database.rawQuery(
            "select nStatus from T_TEMP_PRODUCTDOC where sOrderNo=? and nShopID=?",
            arrayOf(orderNo, settlementSettingEntity.shopID.toString())
        ).use { it.moveToFirst() && it.getInt(0) == 1 }
    }

    /**
     * Forwards the payment status to OrderSettlementHelper.recordOnlinePayStatus together with the
     * user, shop, platform and database taken from the settings, passing statusText on exactly as
     * given.
     */
    fun updatePayStatus(
        tempEntity: PaymentRecord<*>,
        temId: Int,
        statusText: String,
        time: Long,
        settlementSettingEntity: SettlementSettingEntity
    ) {
        OrderSettlementHelper.recordOnlinePayStatus(
            tempEntity,
            temId,
            statusText,
            time,
            settlementSettingEntity.userID,
            settlementSettingEntity.shopID,
            settlementSettingEntity.platform,
            settlementSettingEntity.database
        )
    }

    fun updatePayStatusWithText(
        tempEntity: PaymentRecord<*>,
        temId: Int,
        statusText: String,
        time: Long,
        settlementSettingEntity: SettlementSettingEntity
    ) {
        // The plain text is first wrapped by OrderSettlementHelper.buildLogJson, so callers of
        // this method pass readable status text and updatePayStatus receives the wrapped form.
        val jsonString = OrderSettlementHelper.buildLogJson(statusText)
        updatePayStatus(tempEntity, temId, jsonString, time, settlementSettingEntity)
    }

    /**
     * Sale orders get 100001 and all others 100015. This value becomes the line code of each
     * settlement product, and addMaterialLines and updateStockForItems branch on exactly these two
     * numbers.
     */
    private fun getOrderTypeCode(posEntity: PosActivitySettementEntity): Long {
        return if (posEntity.isSaleOrder) 100001 else 100015
    }

    /**
     * 本次结算含在线支付时，检查该订单号是否已有支付成功的记录：已存在则把暂存记录标记为
     * "PAY_STATUS_ALREADY_EXISTS" 并返回 true，否则标记为支付成功并返回 false。
     */
    fun checkAndMarkDuplicate(
        settementEntity: PosActivitySettementEntity,
        settlementSettingEntity: SettlementSettingEntity
    ): Boolean {
        // With no qualifying online pay item there is nothing to mark, so the method reports no
        // duplicate and writes no status.
        val tempEntity = buildOnlinePayTemp(settementEntity) ?: return false
        val orderNo = tempEntity.orderNo

        // Both outcomes store the same time value: the order's creation time, or the current time
        // when that is zero or negative. Only the status code (-5 or 1) and the text differ
        // between the two branches.
        if (isOrderPaid(orderNo, 1, settlementSettingEntity)) {
            val billNumber = if (settementEntity.orderCreateTime <= 0) {
                System.currentTimeMillis()
            } else {
                settementEntity.orderCreateTime
            }
            updatePayStatusWithText(
                tempEntity,
                -5,
                "PAY_STATUS_ALREADY_EXISTS",
                billNumber,
                settlementSettingEntity
            )
            return true
        }

        // The success text comes from the app's string resources, so it follows the device
        // language.
        val pay_status_success = RootApplication.getAppResources().getString(R.string.pay_status_success)
        val billNumber = if (settementEntity.orderCreateTime <= 0) {
            System.currentTimeMillis()
        } else {
            settementEntity.orderCreateTime
        }
        updatePayStatusWithText(
            tempEntity,
            1,
            pay_status_success,
            billNumber,
            settlementSettingEntity
        )
        return false
    }

    /**
     * 把一笔 POS 结算组装成可入队同步的 [DbInfoEntity]，同时更新相关商品库存。
     *
     * @param settementEntity 本次结算。
     * @param settingEntity 结算参数快照。
     */
    fun buildSettlementInfo(
        settementEntity: PosActivitySettementEntity,
        settingEntity: SettlementSettingEntity
    ): DbInfoEntity {
        // Logged before initDefaultValue and order-number generation, so the trace shows the
        // settlement as the caller handed it in.
        TrackLogger.trackSettlementInfo(settementEntity)

        // Materials are loaded before any other step. The map is keyed by product ID and stays
        // empty when raw materials are off, which makes addMaterialLines add nothing.
        val suppliesMap = buildMaterialMap(settementEntity, settingEntity)

        settementEntity.initDefaultValue()
        // A number is generated only when none is set yet, from the sale flag and the settlement's
        // own date, so a caller that supplies one keeps it.
        if (settementEntity.orderNo == null) {
            settementEntity.orderNo =
                ToastUtil.generateOrderNo(settementEntity.isSaleOrder, Date(settementEntity.getDateTime()))
        }

        // 含在线支付时，组装前读取在线支付记录，组装后再做收尾处理
        val hasOnlinePay = hasOnlinePayType(settementEntity)
        // hasOnlinePay is wider than the check buildOnlinePayTemp uses: any valid pay type code or
        // 10030 counts, without the QR or barcode test. The memo is read before the document is
        // built, and the history is marked deleted only after it is built.
        if (hasOnlinePay) {
            settementEntity.onlinePayRecords = OrderSettlementHelper.buildPaymentMemo(
                settementEntity.orderNo,
                settingEntity.shopID,
                settingEntity.database
            )
        }

        val doc = buildSettlementDoc(settementEntity, suppliesMap, settingEntity)

        if (hasOnlinePay) {
            OrderSettlementHelper.markHistoryDeleted(
                settementEntity.orderNo,
                settingEntity.shopID,
                settingEntity.database
            )
        }

        // Stock is adjusted once every line, material lines included, exists, and before the rows
        // are serialized and stored.
        updateStockForItems(doc.tProductDocTableList, settingEntity)

        // Writes the rows into the local tables and returns them wrapped as one DbInfoEntity.
        return buildSettlementInfoText(doc, settingEntity)
    }

    /**
     * Order matters here: buildSettlementLines fills sumOrder's promotion records, which
     * buildPromotionJson reads, and the header embeds that JSON. Account rows are built before
     * charge rows, and buildChargeDocs changes the member's balance and points on the settlement
     * entity and draws further record IDs from it.
     */
    private fun buildSettlementDoc(
        entity: PosActivitySettementEntity,
        supplies: HashMap<Long, ArrayList<ProductStock>>,
        settingEntity: SettlementSettingEntity
    ): SettlementDocEntity {
        val sumOrder = SumOrderEntity()
        val allProductDoc = ArrayList<StockFlowEntity>()
        val allTaxDoc = ArrayList<CommonEntity>()

        buildSettlementLines(entity, settingEntity, sumOrder, supplies, allProductDoc, allTaxDoc)

        val promotionStr = buildPromotionJson(entity, sumOrder)

        // Passing 0.0 as the neglect rate leaves neglected small change out of the header's
        // other-amount sum.
        val productDocHeader = buildHeaderEntity(entity, 0.0, promotionStr, settingEntity)

        val accountDocList = buildAccountDocs(entity, settingEntity)

        val chargeDocList = buildChargeDocs(entity, settingEntity)

        return SettlementDocEntity(
            entity,
            settingEntity.shopID,
            productDocHeader,
            allProductDoc,
            allTaxDoc,
            accountDocList,
            chargeDocList
        )
    }

    /**
     * Maps product ID to its ProductStock list when raw materials are in use, otherwise returns an
     * empty map.
     */
    private fun buildMaterialMap(
        entity: PosActivitySettementEntity,
        settingEntity: SettlementSettingEntity
    ): HashMap<Long, ArrayList<ProductStock>> {
        return if (settingEntity.isUseRawMaterial) {
            OrderSettlementHelper.loadMaterialsForProducts(
                entity.productList,
                settingEntity.shopID,
                settingEntity.database
            )
        } else {
            HashMap()
        }
    }

    /**
     * Emits every stock-flow line and its extension row in a fixed order: for each product its own
     * line, then its attribute lines, then its material lines. After the loop come tax lines, the
     * order discount, delivery, dishware, service charge, neglected change, member coupon and the
     * line from addDouYinLines. Each line starts as a copy of productTableDocument, the template
     * built from the settlement, and the loop walks settlement products before the extra products
     * from buildOtherProducts.
     */
    private fun buildSettlementLines(
        settlementEntity: PosActivitySettementEntity,
        settingEntity: SettlementSettingEntity,
        sumOrder: SumOrderEntity,
        supplies: HashMap<Long, ArrayList<ProductStock>>,
        productDocs: ArrayList<StockFlowEntity>,
        allTaxDoc: ArrayList<CommonEntity>
    ) {
        val productTableDocument = OrderSettlementHelper.buildSettlementDocument(
            settlementEntity,
            settingEntity.shopID,
            settingEntity.userID,
            settingEntity.platform
        )
        // addProductLine adds to preferentialAmount with +=, so it is reset here; a second build
        // on the same entity would otherwise count every product twice.
        settlementEntity.preferentialAmount = 0.0
        val orderType = getOrderTypeCode(settlementEntity)
        val allProducts = buildOtherProducts(settlementEntity)
        val promotionAmount = OrderSettlementHelper.sumPromotionAmount(settlementEntity)
        // productList must be non-null, since the !! throws otherwise. allProductCount adds the
        // extra products, so for example 3 settlement products plus a points deduction and a
        // rounding line give 5 iterations.
        val settlementProductCount = settlementEntity.productList!!.size
        val allProductCount = settlementProductCount + allProducts.size
        val orderDiscountAmount = settlementEntity.orderDiscountAmount
        val promotionRecordEntityList: ArrayList<ProductPromotionRecordEntity> =
            sumOrder.productPromotionRecordEntityList

        // This flag picks one of two discount paths for the whole order. When set, per-product
        // promotionDiscount values and the promotionEntities list drive the spreading; when clear,
        // the single orderPromotionEntity does.
        val isAllowableDiscounts = RootApplication.getIxsaliaPreferenceManager().isAllowableDiscounts
        // Without allowable discounts a missing list becomes empty. With them the list is used as
        // is, and the !! in the statements below means it must then be non-null.
        val promotionEntityArrayList: List<PromotionEntity>? =
            if (!isAllowableDiscounts && settlementEntity.promotionEntities == null) {
                ArrayList<PromotionEntity>()
            } else {
                settlementEntity.promotionEntities
            }

        val orderPromotionEntity: PromotionEntity? =
            if (isAllowableDiscounts) null else settlementEntity.orderPromotionEntity
        // In the single-promotion path the flag starts true only for a storewide promotion whose
        // type item is 1, and keeps that value for every product; in the list path it is
        // overwritten per product further down.
        sumOrder.isCategoryDiscountNotSame = !isAllowableDiscounts && isStorewidePromotion(orderPromotionEntity)
        // True when any promotion in the list has type 4; calcProductDiscountWithList then skips
        // spreading the order promotion amount.
        val isDiscountPromotion = isAllowableDiscounts && hasDiscountPromotion(promotionEntityArrayList!!)
        for (n in 0 until allProductCount) {
            // 先处理结算商品，再处理积分抵扣、团购、抹零等附加商品
            val otherProductIndex = n - settlementEntity.productList!!.size
            // otherProductIndex is negative for settlement products. With 3 settlement products, n
            // = 3 gives 0, the first extra product, and n = 4 gives 1.
            val is_settlement_product = otherProductIndex < 0
            // Extra products use code 100045. That code is not among those updateStockForItems
            // selects, gives them no material lines and keeps the special-offer flag off in
            // addProductLine.
            var productCode = if (is_settlement_product) orderType else 100045L
            val product: PosActivityProductEntity = if (is_settlement_product) {
                settlementEntity.productList!!.get(n)
            } else {
                allProducts.get(otherProductIndex)
            }

            // The line's discount percent is the product's own promotionDiscount (100 when unset)
            // in the list path, the category discount from OrderSettlementHelper.findTypeDiscount
            // in the single-promotion path, and 100 for extra products.
            val productTypeDiscount: Double? = if (is_settlement_product) {
                if (isAllowableDiscounts) {
                    if (product.promotionDiscount == null) 100.0 else product.promotionDiscount
                } else {
                    OrderSettlementHelper.findTypeDiscount(
                        orderPromotionEntity,
                        sumOrder.isCategoryDiscountNotSame,
                        product
                    )
                }
            } else {
                100.0
            }

            // Taken before calcProductPromotion because the promotion record that call may add
            // carries this same ID as the product line.
            val recordID = settlementEntity.getRecordIDAndIncrease()
            val discountRatio: Double
            val productPromotion: Boolean
            if (is_settlement_product) {
                if (isAllowableDiscounts) {
                    // In the list path a product with its own promotionDiscount switches
                    // calcProductDiscountWithList to its percentage branch, and a product without
                    // one switches it back.
                    sumOrder.isCategoryDiscountNotSame = (product.promotionDiscount != null)
                }
                val productPromotionEntity = product.posActivityProductPromotionEntity
                if (productPromotionEntity != null) {
                    // The triple gives the line's discount ratio, whether it counts as a promotion
                    // line, and its code. The code stays 100047 for the two gift promotions and is
                    // the order code for the others; products without a promotion entity get ratio
                    // 100 and keep the order code.
                    val atuple = calcProductPromotion(
                        productPromotionEntity,
                        product,
                        false,
                        productCode,
                        recordID,
                        promotionRecordEntityList
                    )
                    discountRatio = atuple.first
                    productPromotion = atuple.second
                    productCode = atuple.third
                } else {
                    discountRatio = 100.0
                    productPromotion = false
                }
            } else {
                discountRatio = 100.0
                productPromotion = false
            }
            // Only settlement products go through the spreading below; extra products keep their
            // own untaxed amount.
            var some_product_no_tax_amount = product.amountOfNoTax
            if (is_settlement_product) {
                // Both calculators return the amount to record, scaled by the percent only in
                // their category branch. They leave this product's share of the order promotion in
                // averageDiscountAmount and its share of the order discount in
                // averageOrderDiscountAmount.
                some_product_no_tax_amount = if (isAllowableDiscounts) {
                    calcProductDiscountWithList(
                        some_product_no_tax_amount,
                        sumOrder,
                        productTypeDiscount!!,
                        productPromotion,
                        settlementEntity,
                        promotionEntityArrayList!!,
                        product,
                        n,
                        settlementProductCount,
                        orderDiscountAmount,
                        isDiscountPromotion
                    )
                } else {
                    calcProductDiscount(
                        some_product_no_tax_amount,
                        sumOrder,
                        productTypeDiscount!!,
                        productPromotion,
                        settlementEntity,
                        orderPromotionEntity,
                        product,
                        n,
                        settlementProductCount,
                        orderDiscountAmount
                    )
                }
            }

            // The recorded amount is the product amount less both shares; for example 50 with an
            // order-discount share of 5 and a promotion share of 2 is written as 43.
            addProductLine(
                recordID, settlementEntity, settingEntity, product, discountRatio,
                productTableDocument, productDocs, allTaxDoc, n, sumOrder, productCode,
                promotionAmount, some_product_no_tax_amount - sumOrder.averageOrderDiscountAmount -
                    sumOrder.averageDiscountAmount
            )
            // Attribute lines follow their product and reuse its discount ratio.
            addAttributeLines(
                settlementEntity, settingEntity, product, discountRatio,
                productTableDocument, productDocs, allTaxDoc
            )
            // Material lines follow the attributes and appear only for the sale and return codes
            // when raw materials are in use.
            addMaterialLines(
                settlementEntity, settingEntity, product, productTableDocument, productDocs, allTaxDoc,
                productCode, supplies
            )
        }
        // These run once per order after all product lines, so their lines come after every
        // product; each reads its record ID from entity.recordID.
        addTaxLines(settlementEntity, settingEntity, productTableDocument, productDocs, allTaxDoc)
        addDiscountLines(settlementEntity, settingEntity, productTableDocument, productDocs, allTaxDoc)
        addDeliverLines(
            settlementEntity, productDocs, productTableDocument, allTaxDoc, settingEntity
        )
        addDishwareLines(
            settlementEntity,
            productDocs,
            productTableDocument,
            allTaxDoc,
            settingEntity
        )
        addServiceChargeLines(
            settlementEntity,
            productDocs,
            productTableDocument,
            allTaxDoc,
            settingEntity
        )
        addNeglectChangeLines(
            settlementEntity, productDocs,
            productTableDocument, allTaxDoc, settingEntity
        )
        addCouponLines(
            settlementEntity, productDocs, productTableDocument, allTaxDoc, settingEntity
        )
        addDouYinLines(settlementEntity, productDocs, productTableDocument, allTaxDoc, settingEntity)
    }

    /**
     * Turns order-level adjustments into pseudo-products: a points deduction and a group amount
     * enter with ID 0 and their value negated, and rounding enters with ID 101 and its value as
     * is. Values near zero add nothing, so the list may be empty. For example, a points deduction
     * of 3.5 yields one entry with -3.5.
     */
    private fun buildOtherProducts(entity: PosActivitySettementEntity): ArrayList<PosActivityProductEntity> {
        val list = ArrayList<PosActivityProductEntity>()

        if (!NumberChecker.isNearZero(entity.pointsDeduction)) {
            val materialName = RootApplication.getApplication()
                .getString(R.string.pos_activity_settlement_points_deduction_productname)
            val posActivityProductEntity =
                PosActivityProductEntity(0, materialName, -entity.pointsDeduction)
            list.add(posActivityProductEntity)
        }

        if (!NumberChecker.isNearZero(entity.amountGroup)) {
            val materialName = RootApplication.getApplication()
                .getString(R.string.pos_paytype_group_settlement_amount)
            val posActivityProductEntity =
                PosActivityProductEntity(0, materialName, -entity.amountGroup)
            list.add(posActivityProductEntity)
        }

        if (!NumberChecker.isNearZero(entity.amountRounding)) {
            val posActivityProductEntity =
                PosActivityProductEntity(101, "Rounding", entity.amountRounding)
            list.add(posActivityProductEntity)
        }

        return list
    }

    /**
     * True if any promotion has type 4; an empty list gives false.
     */
    private fun hasDiscountPromotion(promotionEntityArrayList: List<PromotionEntity>): Boolean {
        var isDiscountPromotion = false
        for (promotion in promotionEntityArrayList) {
            val discount = promotion.promotionType == 4
            isDiscountPromotion = isDiscountPromotion || discount
        }
        return isDiscountPromotion
    }

    /**
     * Added only for a positive delivery amount. The line name is the resource text followed by
     * deliverTaxName, the line carries the base and taxed amounts and sub-type deliverSubType, and
     * its extension row holds the delivery tax.
     */
    private fun addDeliverLines(
        entity: PosActivitySettementEntity,
        productDocs: ArrayList<StockFlowEntity>,
        productTableDocument: StockFlowEntity,
        allTaxDoc: ArrayList<CommonEntity>,
        settingEntity: SettlementSettingEntity
    ) {
        if (entity.deliverAmount > 0) {
            val deliverID = entity.recordID
            val string = RootApplication.getApplication().getString(R.string.deliver_amount)
            val name = string + entity.deliverTaxName
            val productDocDetail: StockFlowEntity = OrderSettlementHelper.copyProductTableEntity(
                productTableDocument, name, entity.deliverBaseAmount,
                entity.deliverAmount, deliverID, "100045", true, 1, deliverSubType
            )
            productDocs.add(productDocDetail)
            val productDocExt = OrderSettlementHelper.buildTaxDocument(
                deliverID, entity.taxOfDeliverTaxSettlement, settingEntity
            )
            allTaxDoc.add(productDocExt)
        }
    }

    /**
     * Same shape as the delivery line, for a positive dishware amount, with sub-type
     * dishwareSubType and the dishware tax in its extension row.
     */
    private fun addDishwareLines(
        entity: PosActivitySettementEntity,
        productDocs: ArrayList<StockFlowEntity>,
        productTableDocument: StockFlowEntity,
        allTaxDoc: ArrayList<CommonEntity>,
        settingEntity: SettlementSettingEntity
    ) {
        if (entity.dishwareAmount > 0) {
            val deliverID = entity.recordID
            val string = RootApplication.getApplication().getString(R.string.weshop_dishware_price)
            val name = string + entity.dishwareTaxName
            val productDocDetail: StockFlowEntity = OrderSettlementHelper.copyProductTableEntity(
                productTableDocument, name, entity.dishwareBaseAmount, entity.dishwareAmount,
                deliverID, "100045", true, 1, dishwareSubType
            )
            productDocs.add(productDocDetail)
            val productDocExt = OrderSettlementHelper.buildTaxDocument(
                deliverID, entity.taxOfDishwareTaxSettlement, settingEntity
            )
            allTaxDoc.add(productDocExt)
        }
    }

    /**
     * Unlike the other charges, this runs for any nonzero value, negative included. It uses the
     * same value for both amounts, sub-type 7, and the service-charge tax for its extension row.
     */
    private fun addNeglectChangeLines(
        entity: PosActivitySettementEntity,
        productDocs: ArrayList<StockFlowEntity>,
        productTableDocument: StockFlowEntity,
        allTaxDoc: ArrayList<CommonEntity>,
        settingEntity: SettlementSettingEntity
    ) {
        if (entity.neglectSmallChanges != 0.0) {
            val deliverID = entity.recordID
            val orderDetailTableEntity2: StockFlowEntity =
                OrderSettlementHelper.copyProductTableEntity(
                    productTableDocument,
                    RootApplication.getApplication()
                        .getString(R.string.neglect_the_small_changes),
                    entity.neglectSmallChanges, entity.neglectSmallChanges,
                    deliverID, "100045", true,
                    0, 7
                )
            productDocs.add(orderDetailTableEntity2)
            val productDocExt = OrderSettlementHelper.buildTaxDocument(
                deliverID, entity.taxOfServiceChargeSettlement, settingEntity
            )
            allTaxDoc.add(productDocExt)
        }
    }

    /**
     * Added only for a positive service charge, with code "100068" where the other charge lines
     * use "100045". The tax name is appended in parentheses only when present, so a tax named VAT
     * gives the resource text followed by "(VAT)".
     */
    private fun addServiceChargeLines(
        entity: PosActivitySettementEntity,
        productDocs: ArrayList<StockFlowEntity>,
        productTableDocument: StockFlowEntity,
        allTaxDoc: ArrayList<CommonEntity>,
        settingEntity: SettlementSettingEntity
    ) {
        if (entity.amountServiceCharge > 0) {
            val deliverID = entity.recordID
            var deliverName = ""
            if (!StringUtils.isNull(entity.serviceChargeTaxName)) {
                deliverName = "(" + entity.serviceChargeTaxName + ")"
            }
            var materialName =
                RootApplication.getApplication().getString(R.string.pos_product_service_charge)
            materialName = materialName + deliverName

            val productDocDetail: StockFlowEntity = OrderSettlementHelper.copyProductTableEntity(
                productTableDocument, materialName, entity.amountServiceCharge,
                entity.amountServiceCharge, deliverID, "100068", false,
                0, serviceChargeSubType
            )
            productDocs.add(productDocDetail)
            val productDocExt = OrderSettlementHelper.buildTaxDocument(
                deliverID, entity.taxOfServiceChargeSettlement, settingEntity
            )
            allTaxDoc.add(productDocExt)
        }
    }

    /**
     * Triggered by the presence of coupon info rather than by an amount, so a coupon with amount 0
     * still adds a line. The info itself is passed to buildProductTableEntity, and the extension
     * row has no tax.
     */
    private fun addCouponLines(
        entity: PosActivitySettementEntity,
        productDocs: ArrayList<StockFlowEntity>,
        productTableDocument: StockFlowEntity,
        allTaxDoc: ArrayList<CommonEntity>,
        settingEntity: SettlementSettingEntity
    ) {
        if (!StringUtils.isNull(entity.hyCouponInfo)) {
            val recordID = entity.recordID
            val name = RootApplication.getApplication().getString(R.string.chain_mobile_coupon)
            val hyCouponAmount = entity.hyCouponAmount
            val productDoc: StockFlowEntity = OrderSettlementHelper.buildProductTableEntity(
                productTableDocument, name,
                hyCouponAmount, hyCouponAmount, recordID, "100045",
                true, 0, 8, entity.hyCouponInfo
            )
            productDocs.add(productDoc)

            val productDocExt = OrderSettlementHelper.buildTaxDocument(recordID, null, settingEntity)
            allTaxDoc.add(productDocExt)
        }
    }

    /**
     * The JSON ends up in the header's sSpareField2.
     */
    private fun buildPromotionJson(entity: PosActivitySettementEntity, sumOrder: SumOrderEntity): String {
        return MoshiUtils.toJson(
            buildPromotionSummary(entity, sumOrder)
        )
    }

    /**
     * Must run after buildSettlementLines, since the promotion records are read from sumOrder.
     */
    private fun buildPromotionSummary(
        entity: PosActivitySettementEntity,
        sumOrder: SumOrderEntity
    ): PromotionSummary {
        val builder = PromotionSummary.Builder()
        builder.setOrderSumPromotionAmount(entity.orderPromotionAmount)
        builder.setProductSumPromotionAmount(entity.productPromotionAmount)
        builder.setProductSumSalesVolume(entity.productSumSalesVolume)
        builder.setProductSumExtraCoupon(entity.productSumExtraCoupon)
        builder.setPromotionEntity(entity.orderPromotionEntity)
        builder.setPromotionEntities(entity.promotionEntities)
        builder.setOrderReduceAmount(entity.orderDiscountAmount)
        builder.setOrderReduceDiscount(entity.discount)
        builder.setPromotionRecordEntityArrayList(sumOrder.productPromotionRecordEntityList)
        return builder.build()
    }

    /**
     * Uses the first pay item that is either a QR or barcode online payment or pay type 10030, and
     * ignores the rest. The record carries the order number, that item's amount as text, its
     * nSpareField1 as payment, the whole settlement and its date.
     */
    private fun buildOnlinePayTemp(
        entity: PosActivitySettementEntity
    ): PaymentRecord<*>? {
        val payTypeList: ArrayList<PosActivityPayTypeItem> = entity.payTypeList

        for (i in payTypeList.indices) {
            val item = payTypeList[i]
            if (!isOnlinePayItem(item) && item.payTypeID != 10030) {
                continue
            }

            val builder =
                PaymentRecord.PaymentRecordBuilder<PosActivitySettementEntity>()
            builder.setOrderNo(entity.orderNo)
            builder.setTotalAmount(item.amount.toString())
            builder.setPayment(item.nSpareField1)
            builder.setData(entity)
            builder.setTime(entity.dateTime)

            return builder.build()
        }
        return null
    }

    /**
     * Looser than isOnlinePayItem because a valid pay type code is enough, so a settlement can
     * count as online here while buildOnlinePayTemp finds no item.
     */
    private fun hasOnlinePayType(entity: PosActivitySettementEntity): Boolean {
        val payTypeList: ArrayList<PosActivityPayTypeItem> = entity.payTypeList

        for (i in payTypeList.indices) {
            val item = payTypeList[i]
            if (PayTypeSpecific.isValidPayTypeCode(item.payTypeID.toLong()) || item.payTypeID == 10030) {
                return true
            }
        }
        return false
    }

    /**
     * Requires both a valid pay type code and a QR or barcode sub-type in nSpareField1.
     */
    private fun isOnlinePayItem(item: PosActivityPayTypeItem): Boolean {
        return PayTypeSpecific.isValidPayTypeCode(item.payTypeID.toLong()) &&
            PayTypeSpecific.isQrOrBarcodeType(item.nSpareField1)
    }

    /**
     * A null promotion or a missing type item gives false.
     */
    private fun isStorewidePromotion(promotion: PromotionEntity?): Boolean {
        var result = false
        if (promotion != null) {
            val typeEntity = promotion.storewideTypeEntity
            if (typeEntity != null && 1L == typeEntity.idOfItem) {
                result = true
            }
        }
        return result
    }

    /**
     * Three cases decide the amount. With isCategoryDiscountNotSame the amount is scaled by the
     * percent, so 80 at 90 becomes 72, and nothing is spread. A product with no promotion of its
     * own, when the order promotion amount is nonzero and the promotion is not type 4, takes a
     * share of that amount but returns its full amount, since the caller subtracts the share.
     * Otherwise the amount passes through. Any order discount is then spread over what remains.
     */
    private fun calcProductDiscount(
        someProductNoTaxAmount: Double,
        sumOrder: SumOrderEntity,
        discount: Double,
        productPromotion: Boolean,
        settlementEntity: PosActivitySettementEntity,
        promotionEntity: PromotionEntity?,
        posActivityProductEntity: PosActivityProductEntity,
        productIndex: Int,
        settlementProductCount: Int,
        orderDiscountAmount: Double
    ): Double {
        val resultAmount: Double
        val remainAmount: Double
        if (sumOrder.isCategoryDiscountNotSame) {
            resultAmount = someProductNoTaxAmount * discount / 100.0
            remainAmount = someProductNoTaxAmount
        } else if (!productPromotion &&
            settlementEntity.orderPromotionAmount != 0.0 &&
            promotionEntity != null &&
            promotionEntity.promotionType != 4
        ) {
            // The share is the product's amount over unJoinProductPromotionAmount times the order
            // promotion amount, and the last product takes what is left. With a promotion of 10
            // over 100 and products of 60 and 40, the first gets 6 and the last 10 - 6 = 4. A
            // product with a nonzero ID and a nonzero gift volume gets no new share in this step.
            if (OrderSettlementHelper.isProductInPromotion(posActivityProductEntity, promotionEntity)) {
                // 最后一件商品取剩余的分摊额，避免分摊误差
                if (productIndex != settlementProductCount - 1) {
                    if (posActivityProductEntity.getID() != 0L) {
                        if (posActivityProductEntity.joinProductGiftSalesVolume == 0.0) {
                            sumOrder.averageDiscountAmount =
                                (
                                    someProductNoTaxAmount / settlementEntity.unJoinProductPromotionAmount *
                                        settlementEntity.orderPromotionAmount
                                    )
                        }
                    } else {
                        sumOrder.averageDiscountAmount =
                            (
                                someProductNoTaxAmount / settlementEntity.unJoinProductPromotionAmount *
                                    settlementEntity.orderPromotionAmount
                                )
                    }
                } else {
                    sumOrder.averageDiscountAmount =
                        (
                            settlementEntity.orderPromotionAmount - sumOrder.allAverageDiscountAmount
                            )
                }
                sumOrder.allAverageDiscountAmount =
                    (sumOrder.allAverageDiscountAmount + sumOrder.averageDiscountAmount)
            }
            remainAmount = (someProductNoTaxAmount - sumOrder.averageDiscountAmount)
            resultAmount = someProductNoTaxAmount
        } else {
            remainAmount = someProductNoTaxAmount
            resultAmount = remainAmount
        }
        // The order discount is spread in proportion to the amount left after the promotion share.
        // For example, 60 of an old untaxed total of 100 with an order discount of 5 gives 3, and
        // the last product gets 5 minus the running total. The divide and multiply go through
        // ToastUtil helpers.
        if (orderDiscountAmount != 0.0) {
            if (productIndex != settlementProductCount - 1) {
                sumOrder.averageOrderDiscountAmount =
                    (
                        ToastUtil.multiply(
                            ToastUtil.divide(
                                remainAmount,
                                settlementEntity.oldSumAmountNoTax
                            ),
                            orderDiscountAmount
                        )
                        )
            } else {
                sumOrder.averageOrderDiscountAmount =
                    (
                        orderDiscountAmount - sumOrder.allAverageOrderDiscountAmount
                        )
            }
            sumOrder.allAverageOrderDiscountAmount =
                (sumOrder.allAverageOrderDiscountAmount + sumOrder.averageOrderDiscountAmount)
        }
        return resultAmount
    }

    /**
     * Same arithmetic as calcProductDiscount. Membership comes from fitsPromotion over the whole
     * list, and the type-4 test is the precomputed isDiscountPromotion flag instead of one
     * promotion's type.
     */
    private fun calcProductDiscountWithList(
        someProductNoTaxAmount: Double,
        sumOrder: SumOrderEntity,
        discount: Double,
        productPromotion: Boolean,
        settlementEntity: PosActivitySettementEntity,
        promotionEntityArrayList: List<PromotionEntity>,
        posActivityProductEntity: PosActivityProductEntity,
        productIndex: Int,
        settlementProductCount: Int,
        orderDiscountAmount: Double,
        isDiscountPromotion: Boolean
    ): Double {
        val resultAmount: Double
        val remainAmount: Double
        if (sumOrder.isCategoryDiscountNotSame) {
            resultAmount = someProductNoTaxAmount * discount / 100.0
            remainAmount = someProductNoTaxAmount
        } else if (!productPromotion && settlementEntity.orderPromotionAmount != 0.0 &&
            !isDiscountPromotion
        ) {
            if (fitsPromotion(posActivityProductEntity, promotionEntityArrayList)) {
                // 最后一件商品取剩余的分摊额，避免分摊误差
                if (productIndex != settlementProductCount - 1) {
                    if (posActivityProductEntity.getID() != 0L) {
                        if (posActivityProductEntity.joinProductGiftSalesVolume == 0.0) {
                            sumOrder.averageDiscountAmount =
                                (
                                    someProductNoTaxAmount / settlementEntity.unJoinProductPromotionAmount *
                                        settlementEntity.orderPromotionAmount
                                    )
                        }
                    } else {
                        sumOrder.averageDiscountAmount =
                            (
                                someProductNoTaxAmount / settlementEntity.unJoinProductPromotionAmount *
                                    settlementEntity.orderPromotionAmount
                                )
                    }
                } else {
                    sumOrder.averageDiscountAmount =
                        (
                            settlementEntity.orderPromotionAmount - sumOrder.allAverageDiscountAmount
                            )
                }
                sumOrder.allAverageDiscountAmount =
                    (sumOrder.allAverageDiscountAmount + sumOrder.averageDiscountAmount)
            }
            remainAmount = (someProductNoTaxAmount - sumOrder.averageDiscountAmount)
            resultAmount = someProductNoTaxAmount
        } else {
            remainAmount = someProductNoTaxAmount
            resultAmount = remainAmount
        }
        if (orderDiscountAmount != 0.0) {
            if (productIndex != settlementProductCount - 1) {
                sumOrder.averageOrderDiscountAmount =
                    (
                        ToastUtil.multiply(
                            ToastUtil.divide(
                                remainAmount,
                                settlementEntity.oldSumAmountNoTax
                            ),
                            orderDiscountAmount
                        )
                        )
            } else {
                sumOrder.averageOrderDiscountAmount =
                    (
                        orderDiscountAmount - sumOrder.allAverageOrderDiscountAmount
                        )
            }
            sumOrder.allAverageOrderDiscountAmount =
                (sumOrder.allAverageOrderDiscountAmount + sumOrder.averageOrderDiscountAmount)
        }
        return resultAmount
    }

    /**
     * A promotion with no product types fits every product; otherwise the product's typeID must
     * equal one of its type IDs. The first fitting promotion ends the scan, and an empty list
     * gives false.
     */
    private fun fitsPromotion(
        posActivityProductEntity: PosActivityProductEntity,
        promotionEntityArrayList: List<PromotionEntity>
    ): Boolean {
        for (promotionEntity in promotionEntityArrayList) {
            var isFits = false
            if (promotionEntity.fitProductType != null && promotionEntity.fitProductType.size > 0) {
                for (productTypeEntity in promotionEntity.fitProductType!!) {
                    if (posActivityProductEntity.typeID == productTypeEntity.ID) {
                        isFits = true
                        break
                    }
                }
            } else {
                isFits = true
            }
            if (isFits) {
                return true
            }
        }
        return false
    }

    /**
     * Works out the discount ratio for one promoted product and records the promotion. A discount
     * price gives the price ratio, so 8 over 10 gives 80; a discount product uses its promotion
     * discount; a buy-product gift gives 0; a buy-order gift gives giftPrice over salesPrice. Both
     * gift branches keep code 100047 and store giftTotalNum minus the sold volume as the remaining
     * gift count, so 10 and 2 give 8. The order gift also broadcasts
     * "pos_activity_change_promotion". Any other kind gives 100 and the passed-in promotion flag.
     */
    private fun calcProductPromotion(
        posActivityProductPromotionEntity: PosActivityProductPromotionEntity,
        posActivityProductEntity: PosActivityProductEntity,
        productPromotion: Boolean,
        productCode: Long,
        recordID: Long,
        promotionRecordEntityList: ArrayList<ProductPromotionRecordEntity>
    ): Triple<Double, Boolean, Long> {
        var resultCode = 100047L
        var isPromotion = true
        val discount: Double
        val promotionType: Int
        if (posActivityProductPromotionEntity.isDiscountPriceProduct()) {
            discount = posActivityProductEntity.salesPrice / posActivityProductEntity.oldSalesPrice * 100.0
            promotionType = 1
            resultCode = productCode
        } else if (posActivityProductPromotionEntity.isDiscountProduct()) {
            val productDiscountEntity = posActivityProductPromotionEntity.productDiscountEntity
            discount = productDiscountEntity.promotionDiscount.toDouble()
            promotionType = 0
            resultCode = productCode
        } else if (posActivityProductPromotionEntity.isFormBuyProductGift) {
            discount = 0.0
            promotionType = 3
            val productDiscountEntity = posActivityProductPromotionEntity.productDiscountEntity
            val giftTotalNum = productDiscountEntity.giftTotalNum
            val model = PromotionBusinessModel2(RootApplication.getApplication())
            model.updateGiftRemainNum(
                posActivityProductPromotionEntity.promotionID.toString(),
                "" + (giftTotalNum - posActivityProductEntity.salesVolumes).toString()
            )
            model.close()
        } else if (posActivityProductPromotionEntity.isFormBuyOrderGift) {
            discount = 100.0 * (posActivityProductEntity.giftPrice / posActivityProductEntity.salesPrice)
            promotionType = 4
            val productDiscountEntity = posActivityProductPromotionEntity.productDiscountEntity
            val giftTotalNum = productDiscountEntity.giftTotalNum
            val model = PromotionBusinessModel2(RootApplication.getApplication())
            model.updateGiftRemainNum(
                posActivityProductPromotionEntity.promotionID.toString(),
                "" + (giftTotalNum - posActivityProductEntity.salesVolumes).toString()
            )
            model.close()
            RootApplication.getApplication().sendBroadcast(Intent("pos_activity_change_promotion"))
        } else {
            discount = 100.0
            isPromotion = productPromotion
            promotionType = 0
            resultCode = productCode
        }
        // A record is added only for product promotions; it carries the line's record ID and feeds
        // the promotion JSON.
        if (posActivityProductPromotionEntity.isProductPromotion) {
            val builder = ProductPromotionRecordEntity.ProductPromotionRecordEntityBuilder()
            builder.setRecordID(recordID)
            builder.setProductID(posActivityProductEntity.ID)
            builder.setProductName(posActivityProductEntity.name)
            builder.setPromotionType(promotionType)
            builder.setGiftAndDiscountProductInfoEntity(posActivityProductPromotionEntity.productDiscountEntity)
            promotionRecordEntityList.add(builder.build())
        }
        return Triple(discount, isPromotion, resultCode)
    }

    /**
     * Added only when the group amount is not near zero. The line carries the amount negated,
     * sub-type 9 and an extension row without tax.
     */
    private fun addDouYinLines(
        entity: PosActivitySettementEntity,
        productDocs: ArrayList<StockFlowEntity>,
        productTableDocument: StockFlowEntity,
        allTaxDoc: ArrayList<CommonEntity>,
        settingEntity: SettlementSettingEntity
    ) {
        if (!NumberChecker.isNearZero(entity.amountDouYinGroup)) {
            val deliverID = entity.recordID
            val name =
                RootApplication.getApplication()
                    .getString(R.string.pos_paytype_douyin_coupon_discount)
            val douYinAmount = entity.amountDouYinGroup
            val productDoc = OrderSettlementHelper.copyProductTableEntity(
                productTableDocument, name,
                -douYinAmount, -douYinAmount, deliverID, "100045",
                true, 0, 9
            )
            productDocs.add(productDoc)

            val productDocExt = OrderSettlementHelper.buildTaxDocument(deliverID, null, settingEntity)
            allTaxDoc.add(productDocExt)
        }
    }

    /**
     * A positive order discount becomes a line with the negated amount, named by discountMessage,
     * with sub-type discountSubType and an extension row without tax.
     */
    private fun addDiscountLines(
        entity: PosActivitySettementEntity,
        settingEntity: SettlementSettingEntity,
        productTableDocument: StockFlowEntity,
        productDocs: ArrayList<StockFlowEntity>,
        allTaxDoc: ArrayList<CommonEntity>
    ) {
        if (entity.discountAmount > 0) {
            val deliverID = entity.recordID
            val name = entity.discountMessage
            val discDiscount = entity.discountAmount
            val productDoc: StockFlowEntity = OrderSettlementHelper.copyProductTableEntity(
                productTableDocument, name,
                -discDiscount, -discDiscount, deliverID, "100045",
                true, 0, discountSubType
            )
            productDocs.add(productDoc)

            val productDocExt = OrderSettlementHelper.buildTaxDocument(deliverID, null, settingEntity)
            allTaxDoc.add(productDocExt)
        }
    }

    private fun addTaxLines(
        entity: PosActivitySettementEntity,
        settingEntity: SettlementSettingEntity,
        tableDocument: StockFlowEntity,
        productDocs: ArrayList<StockFlowEntity>,
        allTaxDoc: ArrayList<CommonEntity>
    ) {
        // 每一种税各生成一行明细
        if (entity.taxOfSettement != null) {
            // A null map adds nothing. Each tax gets its own record ID read from the settlement
            // and an item number counting 10, 20, 30 in iteration order.
            var taxLineCount = 0
            for (item in entity.taxOfSettement!!.values) {
                val productTableEntity = tableDocument.copy()
                val taxID = entity.recordID
                // The tax ID goes into the product ID, and the name reads like "VAT=13%" for a tax
                // named VAT whose value prints as 13.
                productTableEntity.nProductID = item.taxID

                val taxStr: StringBuilder = StringBuilder()
                taxStr.append(item.taxName)
                taxStr.append("=")
                taxStr.append(item.taxValue)
                taxStr.append("%")
                productTableEntity.sProductName = taxStr.toString()
                productTableEntity.nProductQty = 1.0
                productTableEntity.fDiscount = 100.0
                // fCost keeps the raw tax, while fAmount is rounded to the configured decimals and
                // parsed back.
                productTableEntity.fCost = item.amountOfTax
                productTableEntity.fAmount = StringUtils.parseDouble(NumberFormatter.formatWithConfiguredDecimals(item.amountOfTax))
                productTableEntity.fLineAmount = item.spareField1
                productTableEntity.fRounding = item.amountOfProductList
                productTableEntity.nUnitId = 400001L

                taxLineCount++
                productTableEntity.sItemNo = (taxLineCount * 10).toString()
                productTableEntity.id = taxID
                // Code 100060 is not among the codes updateStockForItems selects.
                productTableEntity.nCreateTime = 100060L
                productDocs.add(productTableEntity)

                val productDocExt: CommonEntity =
                    OrderSettlementHelper.buildTaxDocument(taxID, null, settingEntity)
                allTaxDoc.add(productDocExt)
            }
        }
    }

    /**
     * Fills one product line from the template and adds its extension row. amount is already net
     * of the order shares, and discount is the ratio from calcProductPromotion. Besides the line,
     * this changes the settlement (preferentialAmount, the product's productDiscount) and sumOrder
     * (taxes, the one-time order totals).
     */
    private fun addProductLine(
        recordID: Long,
        settlementEntity: PosActivitySettementEntity,
        settingEntity: SettlementSettingEntity,
        posActivityProductEntity: PosActivityProductEntity,
        discount: Double,
        productTableDocument: StockFlowEntity,
        productDocs: ArrayList<StockFlowEntity>,
        allTaxDoc: ArrayList<CommonEntity>,
        productIndex: Int,
        sumOrder: SumOrderEntity,
        productCode: Long,
        promotionAmount: Double,
        amount: Double
    ) {
        val productTableEntity = productTableDocument.copy()
        productTableEntity.nProductID = posActivityProductEntity.ID
        productTableEntity.nProductQty = posActivityProductEntity.salesVolumes
        productTableEntity.fDiscount = discount
        posActivityProductEntity.productDiscount = discount // 折扣率

        // The displayed cost comes from OrderSettlementHelper.calculateDisplayAmount using the
        // sale flag and discount, separately from the recorded amount.
        val cost = OrderSettlementHelper.calculateDisplayAmount(
            settlementEntity.isSaleOrder,
            posActivityProductEntity,
            discount
        )
        productTableEntity.fCost = cost

        productTableEntity.fAmount = amount
        // Stock price and total are written only when the settlement asks for it or the configured
        // network type is 0. A negative volume under code 100001 gets a total of 0; otherwise the
        // total is price times volume, so 4.5 times 2 is 9.
        if (settlementEntity.isNeedUpdateStockPrice || LQKConfiguration.getInstance().networkType == 0) {
            val stockTotalAmount =
                if (posActivityProductEntity.salesVolumes < 0 && productCode == 100001L) {
                    0.0
                } else {
                    posActivityProductEntity.stockPrice * posActivityProductEntity.salesVolumes
                }
            productTableEntity.fStockPrice = posActivityProductEntity.stockPrice
            productTableEntity.fTotal = stockTotalAmount
        }
        // Negative volumes on a sale order get a line amount of 0.
        if (settlementEntity.isSaleOrder && posActivityProductEntity.salesVolumes < 0) {
            productTableEntity.fLineAmount = 0.0
        } else {
            productTableEntity.fLineAmount =
                posActivityProductEntity.salesPriceContainAttributeNotContainProductPromotion
        }
        productTableEntity.nSpareField2 = settlementEntity.orderSource // 订单来源
        val guiderUser = settlementEntity.guiderUser
        // Only the first element of guiderUser is stored.
        if (guiderUser != null) {
            productTableEntity.sSpareField8 = guiderUser.first
        }
        productTableEntity.sProductName = OrderSettlementHelper.buildDisplayName(posActivityProductEntity)
        // Taxes accumulate into sumOrder from the final amount and discount, so this call must
        // follow the amount calculation.
        OrderSettlementHelper.accumulateTaxes(posActivityProductEntity, settlementEntity, sumOrder, amount, discount)

        // Extra products (code 100045) are the ones treated as needing service charge here, and
        // they never get the special-offer flag.
        val isNeedServiceCharge = productCode == 100045L
        val preferentialAmount = OrderSettlementHelper.calculateNetAmount(
            isNeedServiceCharge,
            posActivityProductEntity,
            amount
        )
        // The flag is 1 when price and salesPrice differ by more than near-zero, and it is stored
        // as nModifyTime; for example price 10 against salesPrice 8 gives 1.
        var specialOffer = "0"
        if (!isNeedServiceCharge && !NumberChecker.isNearZero(
                posActivityProductEntity.price - posActivityProductEntity.salesPrice
            )
        ) {
            specialOffer = "1"
        }
        // Running total over all product lines, reset at the start of buildSettlementLines;
        // fOtherTax keeps this line's part.
        settlementEntity.preferentialAmount += preferentialAmount
        productTableEntity.fOtherTax = preferentialAmount
        productTableEntity.nModifyTime = StringUtils.parseLong(specialOffer)
        productTableEntity.nUnitId = 400001L
        var itemNo = posActivityProductEntity.itemNo
        // A missing item number falls back to the loop position, for example productIndex = 2 gives 30.
        if (itemNo <= 0) {
            itemNo = (productIndex + 1) * 10
        }
        productTableEntity.sItemNo = itemNo.toString()
        productTableEntity.id = recordID
        // A negative volume under code 100001 is recorded as 100066; updateStockForItems still
        // selects it but applies a quantity of 0 because the volume is negative.
        productTableEntity.nCreateTime =
            if (posActivityProductEntity.salesVolumes < 0 && productCode == 100001L) {
                100066
            } else {
                productCode
            }
        productTableEntity.nSpareField3 = posActivityProductEntity.category.toLong() // 商品分类
        // 整单的优惠与实收只写在第一条非退货的商品明细上
        val amountIs0 = settlementEntity.isSaleOrder && posActivityProductEntity.salesVolumes < 0
        // Written only on the first line that is not a negative-volume sale line; the flag then
        // drops, so later lines keep the template's values. For order source 0, fTax is order
        // discount, order promotion, product promotion, rounding, points and amountDouYinGroup
        // less neglected change, e.g. 5 + 3 + 2 + 0 + 1 + 0 - 0.5 = 10.5. Other sources get
        // receivable minus received, e.g. 100 - 90 = 10.
        if (sumOrder.isWriteDiscountAmount && !amountIs0) {
            sumOrder.isWriteDiscountAmount = false
            val receivableAmount = settlementEntity.sumAmont
            if (settlementEntity.orderSource == 0L) {
                val giveChange = settlementEntity.orderDiscountAmount +
                    settlementEntity.orderPromotionAmount + settlementEntity.productPromotionAmount +
                    settlementEntity.amountRounding + settlementEntity.pointsDeduction +
                    settlementEntity.amountDouYinGroup - settlementEntity.neglectSmallChanges
                var hyCouponAmount = 0.0
                if (!StringUtils.isNull(settlementEntity.hyCouponInfo)) {
                    hyCouponAmount = settlementEntity.hyCouponAmount
                }
                productTableEntity.fTax = giveChange
            } else {
                productTableEntity.fTax = receivableAmount - settlementEntity.receivedAmount
            }
            productTableEntity.fReceived = settlementEntity.receivedAmount
        }
        productDocs.add(productTableEntity)

        // Each product line gets one extension row. Material lines add stock-flow lines but no
        // extension rows, so the two lists are not index-aligned.
        val productDocExt: CommonEntity =
            OrderSettlementHelper.buildProductDocument(
                posActivityProductEntity,
                recordID,
                discount,
                amount,
                settlementEntity.billNumber,
                promotionAmount,
                settlementEntity,
                settingEntity
            )
        allTaxDoc.add(productDocExt)
    }

    /**
     * The sign is +1 for codes 100001 and 100070 and -1 for 100015; any other code, such as gifts
     * at 100047 or extra products at 100045, adds no material lines. The helper gets salesVolumes
     * times the sign, so 2 sold gives 2 and a return of 2 gives -2. It also tags the lines with
     * purchaseInventoryId.
     */
    private fun addMaterialLines(
        entity: PosActivitySettementEntity,
        settingEntity: SettlementSettingEntity,
        posActivityProductEntity: PosActivityProductEntity,
        productTableDocument: StockFlowEntity,
        productDocs: ArrayList<StockFlowEntity>,
        allTaxDoc: ArrayList<CommonEntity>,
        productCode: Long,
        rawMaterialMap: HashMap<Long, ArrayList<ProductStock>>
    ) {
        if (settingEntity.isUseRawMaterial) {
            // 销售扣减物料，退货加回物料，其它类型不处理
            var plus = 0
            if (100001L == productCode || 100070L == productCode) {
                plus = 1
            } else if (100015L == productCode) {
                plus = -1
            }
            // Products without a recipe in the map add nothing.
            if (plus != 0 && rawMaterialMap.containsKey(posActivityProductEntity.getID())) {
                val productTables = rawMaterialMap[posActivityProductEntity.getID()]!!

                val materialProducts: List<StockFlowEntity> =
                    OrderSettlementHelper.buildProductTableEntities(
                        productTables,
                        posActivityProductEntity.salesVolumes * plus.toDouble(),
                        purchaseInventoryId,
                        entity,
                        null,
                        settingEntity.shopID,
                        productTableDocument
                    )

                productDocs.addAll(materialProducts)
            }
        }
    }

    /**
     * One line per attribute rule, with code 100044 and its own record ID. Quantity is the rule
     * quantity times the product volume, so 2 per item with 3 sold gives 6. Amount and received
     * both use the discounted rule amount times the volume, while cost is the discounted unit
     * price.
     */
    private fun addAttributeLines(
        entity: PosActivitySettementEntity,
        settingEntity: SettlementSettingEntity,
        posActivityProductEntity: PosActivityProductEntity,
        discount: Double,
        productTableDocument: StockFlowEntity,
        productDocs: ArrayList<StockFlowEntity>,
        allTaxDoc: ArrayList<CommonEntity>
    ) {
        for (ruleEntity in posActivityProductEntity.productAttributeRuleEntities) {
            val productTableEntity = productTableDocument.copy()
            val recordID = entity.recordID
            productTableEntity.nCreateTime = StringUtils.parseLong("100044")
            val productCount = posActivityProductEntity.salesVolumes
            productTableEntity.id = recordID
            productTableEntity.nProductID = ruleEntity.id
            productTableEntity.sProductName = ruleEntity.name
            productTableEntity.nProductQty = ruleEntity.qty * productCount
            productTableEntity.fCost = ruleEntity.getPriceByDiscount(discount)
            val amount = ruleEntity.getAmountByDiscount(discount) * productCount
            productTableEntity.fAmount = amount
            productTableEntity.fReceived = amount
            productTableEntity.fLineAmount =
                ruleEntity.value
            productDocs.add(productTableEntity)

            val productDocExt = OrderSettlementHelper.buildTaxDocument(recordID, null, settingEntity)
            allTaxDoc.add(productDocExt)
        }
    }

    /**
     * Selects lines by code (100001, 100015, 100066) or by any of the four inventory IDs, then
     * adjusts each selected product's stock and stamps its extension record with one shared time.
     * Lines outside both sets are left alone.
     */
    private fun updateStockForItems(
        productDocs: ArrayList<StockFlowEntity>,
        settingEntity: SettlementSettingEntity
    ) {
        val now = System.currentTimeMillis()
        val needUpdate = ArrayList<StockFlowEntity>()
        for (productDocDetail in productDocs) {
            if (
                productDocDetail.nCreateTime == 100001L ||
                productDocDetail.nCreateTime == 100015L ||
                productDocDetail.nCreateTime == 100066L ||
                productDocDetail.nPhysicalInventoryID == purchaseInventoryId ||
                productDocDetail.nPhysicalInventoryID == saleInventoryId ||
                productDocDetail.nPhysicalInventoryID == returnInventoryId ||
                productDocDetail.nPhysicalInventoryID == transferInventoryId
            ) {
                needUpdate.add(productDocDetail)
            }
        }
        var hasAddStockDoc = false
        for (productDocDetailLet in needUpdate) {
            // 出库方向取负数
            val direction = if (productDocDetailLet.nStcokDirection == 300002L) -1 else 1

            val qty: Double
            // Material lines apply their signed quantity and switch on the low-stock recheck.
            // Other lines with a negative quantity apply 0, while positive ones apply quantity
            // times direction, so 2 on an outbound line gives -2.
            if (productDocDetailLet.nPhysicalInventoryID == purchaseInventoryId) {
                qty = productDocDetailLet.nProductQty * direction.toDouble()
                hasAddStockDoc = true
            } else if (productDocDetailLet.nProductQty < 0) {
                qty = 0.0
            } else {
                qty = productDocDetailLet.nProductQty * direction.toDouble()
            }

            OrderSettlementHelper.adjustStockQty(
                productDocDetailLet.nProductID,
                qty,
                settingEntity.shopID,
                settingEntity.database
            )
            // The extension timestamp is updated even when the quantity applied is 0.
            OrderSettlementHelper.upsertProductExt2(
                productDocDetailLet.nProductID,
                now,
                settingEntity.shopID,
                settingEntity.userID,
                settingEntity.database
            )
        }

        // The low-stock flag is recomputed only when a material line was processed.
        if (hasAddStockDoc) {
            val lowStock = OrderSettlementHelper.hasLowStockProducts(
                settingEntity.shopID,
                settingEntity.database
            )
            LQKConfiguration.getInstance().setHasLowStockProduct(lowStock)
        }
    }

    /**
     * One account row per pay item, in list order, except that a member-card item (10006) is held
     * back and added last when there is more than one item; a single item is added as is.
     */
    private fun buildAccountDocs(
        mPosEntity: PosActivitySettementEntity,
        settingEntity: SettlementSettingEntity
    ): ArrayList<TAccountDocTableEntity> {
        val retArr = ArrayList<TAccountDocTableEntity>()

        val len = mPosEntity.payTypeList.size
        var debtItem: PosActivityPayTypeItem? = null
        for (i in 0 until len) {
            val posActivityPayTypeItem =
                mPosEntity.payTypeList.get(i)

            if (len > 1 && posActivityPayTypeItem.payTypeID == 10006) { // 会员卡支付放在最后
                debtItem = posActivityPayTypeItem
                continue
            }

            val accountDocTableEntity = SettlementAccountDocFactory.buildAccountDoc(
                mPosEntity, posActivityPayTypeItem,
                settingEntity.shopID, settingEntity.userID, settingEntity.platform
            )
            retArr.add(accountDocTableEntity)
        }

        if (debtItem != null) {
            val accountDocTableEntity = SettlementAccountDocFactory.buildAccountDoc(
                mPosEntity, debtItem,
                settingEntity.shopID, settingEntity.userID, settingEntity.platform
            )
            retArr.add(accountDocTableEntity)
        }

        return retArr
    }

    /**
     * Returns no rows unless the member needs updating and a member is attached. Pay items produce
     * point charge rows in list order with the member card last, while vipPointEntity starts at
     * the member's points and grows by each row's points, so each row sees the running total. Then
     * the point reward, first-spending gift and member balances are worked out, and extra rows are
     * added for deducted points and the gift.
     */
    private fun buildChargeDocs(
        mPosEntity: PosActivitySettementEntity,
        settingEntity: SettlementSettingEntity
    ): ArrayList<TBpartnerChargeDocTableEntity> {
        val retArr = ArrayList<TBpartnerChargeDocTableEntity>()

        if (!mPosEntity.isNeedUpdateVip || mPosEntity.vipEntity == null) return retArr
        val len = mPosEntity.payTypeList.size
        // 会员还没有消费记录时才计算首次消费赠送
        var isFirstSpending = true
        val vipPointEntity = VipPointEntity()
        val vipEntity = mPosEntity.vipEntity
        if (vipEntity != null) {
            vipPointEntity.point = vipEntity.point
        }
        var debtItem: PosActivityPayTypeItem? = null
        for (i in 0 until len) {
            val posActivityPayTypeItem =
                mPosEntity.payTypeList.get(i)

            if (len > 1 && posActivityPayTypeItem.payTypeID == 10006) { // 会员卡支付放在最后
                debtItem = posActivityPayTypeItem
                continue
            }
            val tBpartnerChargeDocTableEntity =
                buildPointChargeDoc(mPosEntity, posActivityPayTypeItem, settingEntity, vipPointEntity)

            retArr.add(tBpartnerChargeDocTableEntity)
        }
        if (debtItem != null) {
            retArr.add(buildPointChargeDoc(mPosEntity, debtItem, settingEntity, vipPointEntity))
        }

        // 计算积分变化与余额
        val vipStatement =
            ChargeDocFactory.calculatePointReward(
                mPosEntity.isSaleOrder,
                mPosEntity.receivedAmount,
                mPosEntity.pointsDeduction,
                mPosEntity.productPartInMemberPointRatio
            )
        // pointsChange is earned minus deducted, for example (50, 20) gives 30; with no statement
        // it keeps its earlier value.
        if (vipStatement != null) {
            mPosEntity.pointsChange = vipStatement.first.toInt() - vipStatement.second.toInt()
        }
        if (mPosEntity.vipEntity.consumeTimes != 0.0) {
            isFirstSpending = false
        }
        // The gift applies only when the member has no consumption yet, that is, when consumeTimes
        // is 0.
        val giftAmount = if (isFirstSpending) {
            ChargeDocFactory.calculateGiftAmount(mPosEntity, settingEntity)
        } else {
            0.0
        }
        val currentVip = mPosEntity.vipEntity
        // balanceChange was set by buildPointChargeDoc for the member-card item, for example -30
        // for a 30 card payment on a sale. Usable gift becomes old minus used plus new, e.g. 20 -
        // 5 + 0 = 15. The same balance change and gift are later written to t_bpartner in
        // buildSettlementInfoText.
        currentVip.balance += mPosEntity.balanceChange + giftAmount
        currentVip.canUseGiftAmount = currentVip.canUseGiftAmount - currentVip.nowUseGiftAmount + giftAmount
        currentVip.point += mPosEntity.pointsChange.toLong()
        currentVip.firstSpendingCredits = giftAmount

        ToastUtil.println("会员余额：" + mPosEntity.vipEntity.balance)
        ToastUtil.println("会员积分：" + mPosEntity.vipEntity.point)

        // The second element of the statement is the points deducted; no statement means 0.
        val deductionPoints: Int = vipStatement?.second ?: 0
        var uuid: String? = null
        // A missing or malformed actualPerson leaves uuid null; the error is only printed.
        try {
            if (!StringUtils.isNull(mPosEntity.actualPerson)) {
                val actualPersonJson = JSONObject(mPosEntity.actualPerson)
                uuid = actualPersonJson.getString("settlementID")
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // A deduction row with code 370008 is added only when points were deducted, carrying them
        // negated and a new record ID.
        if (deductionPoints != 0) {
            val tBpartnerChargeDocTableEntity =
                ChargeDocFactory.buildVipChargeDoc(
                    mPosEntity.vipEntity.ID, 0.0, 370008,
                    0.0, mPosEntity.orderNo, "" + mPosEntity.getRecordIDAndIncrease(),
                    -deductionPoints, 0L, 0L, mPosEntity.vipEntity!!, uuid,
                    settingEntity.shopID, settingEntity.userID, settingEntity.platform
                )
            retArr.add(tBpartnerChargeDocTableEntity)
        }

        // 首次消费赠送
        val lastVipEntity = mPosEntity.vipEntity
        // Requires both first spending and the nonzero gift stored above.
        if (lastVipEntity != null && isFirstSpending && lastVipEntity.firstSpendingCredits != 0.0) {
            val tBpartnerChargeDocTableEntity =
                ChargeDocFactory.buildFirstSpendingCreditsDoc(
                    mPosEntity,
                    uuid,
                    settingEntity.shopID,
                    settingEntity.userID,
                    settingEntity.platform
                )
            retArr.add(tBpartnerChargeDocTableEntity)
        }

        return retArr
    }

    /**
     * Builds one member charge row for one pay item. A member-card item moves the card balance
     * (negative on a sale, positive on a return), records that change on the settlement and moves
     * the gift balance by nowUseGiftAmount. Any other item records the paid amount (positive on a
     * sale, negative on a return) with no balance change. Points are worked out from the
     * configured rule before the row is built.
     */
    private fun buildPointChargeDoc(
        mPosEntity: PosActivitySettementEntity,
        posActivityPayTypeItem: PosActivityPayTypeItem,
        settingEntity: SettlementSettingEntity,
        vipPointEntity: VipPointEntity
    ): TBpartnerChargeDocTableEntity {
        val openMemberPointRule = LQKConfiguration.getInstance().isOpenMemberPointRule
        val pointRule = LQKConfiguration.getInstance().pointAccumulativeRule
        val vipGiftAmount = mPosEntity.vipEntity.canUseGiftAmount

        val balanceChange: Double
        val payAmount: Double
        val giftAmountChange: Double
        if (posActivityPayTypeItem.payTypeID == 10006) { // 会员卡余额支付
            balanceChange =
                if (mPosEntity.isSaleOrder) -posActivityPayTypeItem.amount else posActivityPayTypeItem.amount
            mPosEntity.balanceChange = balanceChange
            giftAmountChange =
                if (mPosEntity.isSaleOrder) -mPosEntity.vipEntity.nowUseGiftAmount else mPosEntity.vipEntity.nowUseGiftAmount
            payAmount = 0.0
        } else {
            payAmount =
                if (mPosEntity.isSaleOrder) posActivityPayTypeItem.amount else -posActivityPayTypeItem.amount
            giftAmountChange = 0.0
            balanceChange = 0.0
        }

        val giftBalance = vipGiftAmount + giftAmountChange

        // With the rule on, a sale earns amount times the product ratio times numerator over
        // denominator, and a return takes back amount times the rule; toInt truncates toward zero.
        // For example 100 with ratio 1 and rule 1 over 10 earns 10, and 159 earns 15.
        val point: Int = if (openMemberPointRule) {
            val pointAmount = if (mPosEntity.isSaleOrder) {
                posActivityPayTypeItem.amount * mPosEntity.productPartInMemberPointRatio
            } else {
                -posActivityPayTypeItem.amount
            }
            val ruleNumerator = pointRule.first.toDouble() * 1.0
            (pointAmount * (ruleNumerator / pointRule.second.toDouble())).toInt()
        } else {
            0
        }
        var uuid: String? = null

        try {
            if (!StringUtils.isNull(mPosEntity.actualPerson)) {
                val actualPersonJson = JSONObject(mPosEntity.actualPerson)
                uuid = actualPersonJson.getString("settlementID")
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        val tBpartnerChargeDocTableEntity =
            ChargeDocFactory.buildRechargeDoc(
                mPosEntity.vipEntity.ID, balanceChange, 370005,
                payAmount, mPosEntity.orderNo, "" + mPosEntity.getRecordIDAndIncrease(),
                point, posActivityPayTypeItem.payTypeID.toLong(), posActivityPayTypeItem.nSpareField1,
                mPosEntity.vipEntity!!, uuid, vipPointEntity.point, vipGiftAmount,
                giftBalance, giftAmountChange, settingEntity.shopID, settingEntity.userID, settingEntity.platform
            )
        // Defaults for shop, user and platform are filled after the factory call.
        tBpartnerChargeDocTableEntity.fillDefaults(
            settingEntity.shopID, settingEntity.userID, settingEntity.platform
        )
        // The row built above carries the points before this payment; the running total is
        // advanced afterwards for the next row.
        vipPointEntity.point = vipPointEntity.point + point
        return tBpartnerChargeDocTableEntity
    }

    /**
     * The header ID is the current time in milliseconds. Other amounts are service charge, the
     * passed neglect rate, rounding, dishware and delivery, and cash is received minus those, for
     * example 100 - (5 + 0 + 0.3 + 2 + 3) = 89.7. The order source is stored as text in
     * sMemberName and the bill number in sMemberNo.
     */
    private fun buildHeaderEntity(
        entity: PosActivitySettementEntity,
        neglectSmallChangesRate: Double,
        promotionStr: String,
        settingEntity: SettlementSettingEntity
    ): OrderDetailEntity {
        val detail = OrderDetailEntity()

        detail.id = System.currentTimeMillis()
        detail.sOrderNo = entity.orderNo
        detail.nDateTime = entity.dateTime
        detail.nVersion = 0L
        detail.nTransacID = 0L
        val vipEntity = entity.vipEntity
        if (vipEntity != null) {
            detail.nRefundID = vipEntity.ID
            detail.sBPartnerName = vipEntity.name
            detail.sBPartnerMobile = vipEntity.phone
        }

        val otherAmount = (
            entity.amountServiceCharge +
                neglectSmallChangesRate +
                entity.amountRounding +
                entity.dishwareAmount +
                entity.deliverAmount
            )

        detail.fAmount = entity.sumAmont
        detail.fReceived = entity.receivedAmount
        detail.fCashAmount = entity.receivedAmount - otherAmount
        detail.fCreditAmount = entity.amountRounding

        detail.sMemberName = entity.orderSource.toString()
        detail.sMemberNo = entity.billNumber
        detail.sSpareField2 = promotionStr
        // org.json drops a key that is put with a null value, so a missing remark yields "{}" in
        // sText.
        val remarkJson = JSONObject()
        try {
            remarkJson.put("orderRemark", entity.orderRemark)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        detail.sText = remarkJson.toString()
        val returnedInfoEntity = entity.returnedInfoEntity
        if (returnedInfoEntity != null) {
            // Return info is written only when the settlement has it.
            detail.sSpareField1 = ReturnInfo.toJson(returnedInfoEntity)
        }
        detail.fillDefaults(settingEntity.shopID, settingEntity.userID, settingEntity.platform)
        return detail
    }

    /**
     * Adds the parsed rows to the shared upload list and returns just these rows, which the caller
     * also stores locally.
     */
    private fun appendTableRecords(
        operationBuilder: SyncOperationBuilder,
        mTableNeedUploadedAnnualCard: ArrayList<DbTableInfoEntity>,
        value: String
    ): ArrayList<DbTableInfoEntity> {
        val appendTableRecords = parseTableRecords(operationBuilder, value)
        if (!appendTableRecords.isEmpty()) {
            mTableNeedUploadedAnnualCard.addAll(appendTableRecords)
        }
        return appendTableRecords
    }

    /**
     * Works in two modes. A builder keyed on the _id column with column type 0 yields at most one
     * row: the first JSON object, with the ID taken from the builder's column value. Any other key
     * yields one row per array element, each with the ID parsed from its own "_id". An empty array
     * yields no rows either way, and an element lacking "_id" throws.
     */
    private fun parseTableRecords(
        operationBuilder: SyncOperationBuilder,
        value: String
    ): ArrayList<DbTableInfoEntity> {
        val appendTableRecords = ArrayList<DbTableInfoEntity>()
        val jsonArr = JSONArray(value)
        val jsonColumnType = operationBuilder.columnType
        if (jsonColumnType == 0 && operationBuilder.getColumnName() == "_id") {
            if (jsonArr.length() > 0) {
                val nID = StringUtils.parseLong(operationBuilder.getColumnValue())
                val sTableName = operationBuilder.tableName()
                val sSql = jsonArr.getJSONObject(0)
                val byOperateMode = operationBuilder.getOperateType()
                val isUploadDel = operationBuilder.isUploadDelete
                val isPreUpdateFlag = operationBuilder.isUpdateFlag
                val isForceUpdate = operationBuilder.isForceUpload
                val tableEntity = DbTableInfoEntity(
                    nID,
                    sTableName,
                    sSql,
                    byOperateMode,
                    isUploadDel,
                    isPreUpdateFlag,
                    isForceUpdate
                )
                appendTableRecords.add(tableEntity)
            }
        } else {
            // 每条记录按自身 _id 生成一项
            val len = jsonArr.length()
            for (i in 0 until len) {
                val sSql = jsonArr.getJSONObject(i)
                val nID = StringUtils.parseLong(sSql.getString("_id"))
                val sTableName = operationBuilder.tableName()
                val byOperateMode = operationBuilder.getOperateType()
                val isUploadDel = operationBuilder.isUploadDelete
                val isPreUpdateFlag = operationBuilder.isUpdateFlag
                val isForceUpdate = operationBuilder.isForceUpload
                val tableEntity = DbTableInfoEntity(
                    nID,
                    sTableName,
                    sSql,
                    byOperateMode,
                    isUploadDel,
                    isPreUpdateFlag,
                    isForceUpdate
                )
                appendTableRecords.add(tableEntity)
            }
        }
        return appendTableRecords
    }

    /**
     * Each table goes through appendTable in this order: product lines, header, extension rows,
     * account rows, then member charge rows if there are any. Any exception stops the remaining
     * tables; it is reported and printed, and the DbInfoEntity is still built from the rows
     * collected so far, with a description made of the order number and the pay summary.
     */
    private fun buildSettlementInfoText(
        previous: SettlementDocEntity,
        settingEntity: SettlementSettingEntity
    ): DbInfoEntity {
        val mTableNeedUploadedAnnualCard = ArrayList<DbTableInfoEntity>()
        val orderNo = previous.settlementEntity.orderNo

        // 按表名和条件列构建同步记录，并追加到待上传列表
        fun appendTable(
            appendTableName: String,
            appendColumnName: String,
            appendValue: String,
            value: String
        ): ArrayList<DbTableInfoEntity> {
            // A fresh builder per table is given the table, the shop, and the column and value
            // (here the order number) that appendTable received.
            val operationBuilder = SyncOperationBuilder()
            operationBuilder.setDb(settingEntity.database)
            operationBuilder.setTableName(appendTableName)
            operationBuilder.setShopID(previous.shopID.toString())
            operationBuilder.setColumnName(appendColumnName)
            operationBuilder.setColumnValue(appendValue)
            operationBuilder.insert()

            val records = appendTableRecords(operationBuilder, mTableNeedUploadedAnnualCard, value)
            // The local table gets the same rows that are queued for upload.
            saveLocalRecords(settingEntity.database, appendTableName, records)
            return records
        }

        val payTypeStr = StringBuilder()
        try {
            val stringBuilder = StringBuilder(8192)

            // parseTableRecords reads "_id" from each serialized element, so every entity must
            // serialize one.
            val productDocJson = MoshiUtils.toJson(previous.tProductDocTableList)

            appendTable("T_PRODUCTDOC", "sOrderNo", orderNo, productDocJson)

            val details = ArrayList<OrderDetailEntity>()
            // The header is wrapped in a one-element list so it serializes as a JSON array like
            // the other tables.
            details.add(previous.headerTableEntity)
            val productHeaderJson = MoshiUtils.toJson(details)
            appendTable("T_PRODUCTDOC_HEADER", "sOrderNo", orderNo, productHeaderJson)

            val productTaxJson = MoshiUtils.toJson(previous.tProductDocExt1TableList)

            // Extension rows are passed with column sSpareField6, and account and charge rows with
            // sText, each paired with the order number.
            appendTable("T_PRODUCTDOC_EXT1", "sSpareField6", orderNo, productTaxJson)

            val accountDocs =
                appendTable(
                    "T_ACCOUNTDOC", "sText", orderNo,
                    MoshiUtils.toJson(previous.tAccountDocTableList)
                )

            // 汇总各支付方式的金额，用于日志描述
            for (item in accountDocs) {
                // Builds a summary such as "Cash: 50.0 ;Card: 30.0 ;" from each account row's name
                // and amount; a missing key throws into the catch below.
                val accountName = item.data!!.getString("sAccountName")
                val accountDiff = item.data!!.getString("fAccountAmount")

                payTypeStr.append(accountName)
                payTypeStr.append(": ")
                payTypeStr.append(accountDiff)
                payTypeStr.append(" ;")
            }

            if (!previous.tBPartnerChargeDocTableList.isEmpty()) {
                appendTable("T_BPARTNER_CHARGEDOC", "sText", orderNo, MoshiUtils.toJson(previous.tBPartnerChargeDocTableList))
                // The member's balance and points follow its charge docs: the member-card pay and a
                // first-spending gift, the points earned less those deducted.
                val sale = previous.settlementEntity
                if (sale.vipEntity != null) {
                    // ifnull treats an empty column as 0, so a null fAmount with a change of -30
                    // becomes -30; nIsUpdated is set back to 0 for the member row.
                    settingEntity.database.execSQL(
                        "update t_bpartner set fAmount = ifnull(fAmount, 0) + ?, fPoints = ifnull(fPoints, 0) + ?, nIsUpdated = 0 where _id = ?",
                        arrayOf<Any>(sale.balanceChange + sale.vipEntity.firstSpendingCredits, sale.pointsChange, sale.vipEntity.ID)
                    )
                }
            }
        } catch (ex: Exception) {
            ExceptionReporter.reportException(ex)
            ex.printStackTrace()
        }

        val dbInfo =
            DbInfoEntity(
                DbInfoEntity.buildTableInfoJson(mTableNeedUploadedAnnualCard, false),
                1,
                1,
                1,
                "订单:" + orderNo + "\n" + payTypeStr,
                DbThreadPoolManager.nextTimestamp()
            )

        return dbInfo
    }

    /**
     * Keeps the settlement's rows in the till's own tables (inside the settlement's transaction),
     * the same rows that the sync record sends; keys that are not columns of the table are left out.
     */
    private fun saveLocalRecords(database: android.database.sqlite.SQLiteDatabase, tableName: String, records: List<DbTableInfoEntity>) {
        val columns = HashSet<String>()
        database.rawQuery("pragma table_info($tableName)", null).use { cursor ->
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndexOrThrow("name")))
            }
        }
        for (record in records) {
            val values = android.content.ContentValues()
            val keys = record.data.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                if (columns.contains(key)) {
                    values.put(key, if (record.data.isNull(key)) null else record.data.get(key).toString())
                }
            }
            database.insertOrThrow(tableName, null, values)
        }
    }

    /**
     * A null package record gives 0.0; otherwise versionName is parsed leniently, for example
     * "3.2" becomes 3.2.
     */
    private fun getVersion(): Double {
        val packageInfo = DbApplication.getApplication().packageManager
            .getPackageInfo(DbApplication.getApplication().packageName, 0)
            ?: return 0.0
        return NumberParser.parseLenient(packageInfo.versionName)
    }

    /**
     * With includeDeviceInfo set, the JSON holds version, platform, network, device_id and
     * vip_mode, added only when package info is found; without it, only the platform is added.
     * Errors are printed and whatever was put so far is returned, so the result is at least "{}".
     * Both shown callers pass true.
     */
    private fun buildDeviceJson(
        version: Double,
        network: Int,
        deviceId: String,
        vipMode: Boolean,
        includeDeviceInfo: Boolean
    ): String {
        var device_info = ""
        val deviceInfo = JSONObject()
        try {
            if (includeDeviceInfo) {
                val packageInfo = DbApplication.getApplication().packageManager
                    .getPackageInfo(DbApplication.getApplication().packageName, 0)
                if (packageInfo != null) {
                    deviceInfo.put("version", version)
                    deviceInfo.put("platform", "android")
                    deviceInfo.put("network", network)
                    deviceInfo.put("device_id", deviceId)
                    deviceInfo.put("vip_mode", vipMode)
                }
            } else {
                deviceInfo.put("platform", "android")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        device_info = deviceInfo.toString()
        return device_info
    }
}
