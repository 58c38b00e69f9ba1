/*
 * Holds one terminal's point-of-sale settings as a mutable object: weighing and barcode-scale
 * options, decimal places, and switches for stock, payment, members and printing, plus nested
 * setting objects that may be null. Values come in through constructor defaults or later
 * assignment, since every property is a var. Three read-only flags are recomputed on each read.
 * Stock checking needs isStockOn true and isNegativeStockOn false. Integer settlement is true only
 * when settleSettingEntity is non-null and its isAmountRounding is true. The hand-written equals,
 * hashCode and toString cover only the constructor properties, never the five declared in the
 * class body.
 */
package com.ixsalia.main.poscache

import com.ixsalia.db.entity.AttributePriceRuleSetting
import com.ixsalia.main.PermissionUserEntity

/**
 * Because every parameter has a default, PosSettingEntity() with no arguments is valid and gives,
 * for example, barcodeMark "20", amountDecimal 2, weightDecimal 3 and networkMode 1; any single
 * value can be passed by name without listing the rest.
 */
class PosSettingEntity(
    var defaultProductTypeID: String? = "",
    var productWeightExtraSetting: Int = 0,//商品加价
    var scaleProductRange: Int = 0,
    var weightExtraValue: Double = 0.0,//商品加价值
    var isSkipWeightCheck: Boolean = false,
    var isOpenBarcodeScale: Boolean = false,//是否开启扫码秤
    var openBarcodeScaleType: String? = "",//扫码秤类型
    var formatBarcode: String? = "ddssssszzzzzeeeeec",//条码格式
    var amountDecimal: Int = 2,//保留小数位数
    var weightDecimal: Int = 3,//保留小数位数
    var barcodeMark: String? = "20",//条码标识符
    var voiceMode: Int = 0,//整体播报语音播放方式
    var isEnableOnlinePromotion: Boolean = false,//是否开启线上营销活动
    var isDualScreenAdvert: Boolean = false,//是否开启广告图播放
    var isCanUseAI: Boolean = false,// 是否开启AI
    var isAutoAddProduct: Boolean = false,// 是否自动添加商品到购物车
    var isOpenContinuousWeighing: Boolean = false,// 是否开启连续称重
    var isOpenQuickPayment: Boolean = false,// 是否开启快捷付款
    var aIStartingRecognitionWeight: Double = 0.003,// AI开始识别重量
    var weightStabilityCheck: Int = 3,//称重稳定检测
    var isOpenProhibitSellingToNegativeInventory: Boolean = false,//是否开启禁止负库存销售
    var attributePriceRuleSetting: AttributePriceRuleSetting? = null,//属性价格规则设置
    var permissionUserEntity: PermissionUserEntity? = null,//用户权限信息
    var isOpenMemberPrice: Boolean = false,//是否开启会员价
    var openPendingOrderEnabled: Boolean = false,//是否开启挂单功能
    var isFirstShowWeightInfo: Boolean = false,//是否第一次提示电子标签补贴重量信息
    var cartProductNameTextSize: Int = 0,//购物车商品名称字体大小
    var barcodeScaleWeightUnitId: Long = 0,//条码秤称重单位
    var hasNetworkMode: Boolean = false,//是否有网络模式显示
    var isNegativeStockOn: Boolean = false,
    var isStockOn: Boolean = false,//是否启用库存
    var isOnlinePaymentMustBeBound: Boolean = false,//线上支付是否必须绑定
    var isAllowOwnDiet: Boolean = false,//是否自营
    var networkMode: Int = 1, // 网络模式
    var isOpenRetailQueryProduct: Boolean = false,//是否开启查询商品
    var bPendingOrderPrint: Boolean = false,//是否开启挂单打印
    var isPendingOrderTagPrint: Boolean = false,//是否开启挂单打印标签

    var isMemberOnlyReadCard: Boolean = false,//是否仅支持读卡

    var isShowTareZero: Boolean = false,//是否显示去皮零值
    var isHandWeight: Boolean = false,//是否是手工称重
    var isSameProductBranchDisplay: Boolean = false, // 是否同类商品 分店显示

    var productTypeSettingEntity: ProductTypeSettingEntity? = null, // 商品分类设置

    /**
     * 是否显示会员价
     */
    var isShowMemberPrice: Boolean = false,

    /**
     * 是否仅支持线上会员
     */
    var isOnlineMember: Boolean = false,

    /**
     * 是否开启抖音优惠券
     */
    var isOpenDouYinConpon: Boolean = false,

    /**
     * 是否存在新的默认分类
     */
    var isHasNewDefaultTypeID: Boolean = false,

    /**
     * 更新会员券
     */
    var updateVipCoupon: Int = 0,

    var productSetting: ProductSettingEntity? = null,
    var settleSettingEntity: SettleSettingEntity? = null,
) {
    // Declared in the body rather than the constructor, so it can only be set after construction
    // and is left out of equals, hashCode and toString; two objects that differ only in this value
    // compare equal and hash the same.
    var weighMode: Int = 0 // 称重方式：0 时需称重商品先弹称重框
    var isAutoWeigh: Boolean = false // 是否自动读取重量
    var isAddDishesForbidden: Boolean = false // 挂单编辑时是否禁止加菜
    // Unlike the other body properties, this one starts as true, so the settlement options show
    // unless it is switched off.
    var isSettlementOptionEnabled: Boolean = true // 结算框是否显示结算选项
    // Nothing in this class reads this value; isStockCheckEnabled below uses only isStockOn and
    // isNegativeStockOn, so setting it to 1 does not change that flag.
    var stockCheckMode: Int = 0 // 负库存模式（PosSettings.negativeStockMode）：0 按本机负库存开关，1 禁止负库存销售

    /** 启用库存且不允许负库存时，结算前检查缺货 */
    val isStockCheckEnabled: Boolean
        get() = isStockOn && !isNegativeStockOn

    /** 强制绑定线上收款时，结算前提醒绑定 */
    val isBindingRemindEnabled: Boolean
        get() = isOnlinePaymentMustBeBound

    /** 结算金额取整 */
    val isIntegerSettlement: Boolean
        get() = settleSettingEntity?.isAmountRounding == true

    // Checks identity first, then type, then every constructor property in declaration order
    // joined with &&, so the first mismatch ends the comparison without reading the rest.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PosSettingEntity) return false
        // The two Doubles use compareTo rather than ==, so NaN equals NaN and 0.0 differs from
        // -0.0, which matches how Double.hashCode treats them; nested setting objects and the
        // permission entity are compared with ==, so their own equals decides, and two nulls count
        // as equal.
        return defaultProductTypeID == other.defaultProductTypeID && productWeightExtraSetting == other.productWeightExtraSetting && scaleProductRange == other.scaleProductRange && weightExtraValue.compareTo(other.weightExtraValue) == 0 && isSkipWeightCheck == other.isSkipWeightCheck && isOpenBarcodeScale == other.isOpenBarcodeScale && openBarcodeScaleType == other.openBarcodeScaleType && formatBarcode == other.formatBarcode && amountDecimal == other.amountDecimal && weightDecimal == other.weightDecimal && barcodeMark == other.barcodeMark && voiceMode == other.voiceMode && isEnableOnlinePromotion == other.isEnableOnlinePromotion && isDualScreenAdvert == other.isDualScreenAdvert && isCanUseAI == other.isCanUseAI && isAutoAddProduct == other.isAutoAddProduct && isOpenContinuousWeighing == other.isOpenContinuousWeighing && isOpenQuickPayment == other.isOpenQuickPayment && aIStartingRecognitionWeight.compareTo(other.aIStartingRecognitionWeight) == 0 && weightStabilityCheck == other.weightStabilityCheck && isOpenProhibitSellingToNegativeInventory == other.isOpenProhibitSellingToNegativeInventory && attributePriceRuleSetting == other.attributePriceRuleSetting && permissionUserEntity == other.permissionUserEntity && isOpenMemberPrice == other.isOpenMemberPrice && openPendingOrderEnabled == other.openPendingOrderEnabled && isFirstShowWeightInfo == other.isFirstShowWeightInfo && cartProductNameTextSize == other.cartProductNameTextSize && barcodeScaleWeightUnitId == other.barcodeScaleWeightUnitId && hasNetworkMode == other.hasNetworkMode && isNegativeStockOn == other.isNegativeStockOn && isStockOn == other.isStockOn && isOnlinePaymentMustBeBound == other.isOnlinePaymentMustBeBound && isAllowOwnDiet == other.isAllowOwnDiet && networkMode == other.networkMode && isOpenRetailQueryProduct == other.isOpenRetailQueryProduct && bPendingOrderPrint == other.bPendingOrderPrint && isPendingOrderTagPrint == other.isPendingOrderTagPrint && isMemberOnlyReadCard == other.isMemberOnlyReadCard && isShowTareZero == other.isShowTareZero && isHandWeight == other.isHandWeight && isSameProductBranchDisplay == other.isSameProductBranchDisplay && productTypeSettingEntity == other.productTypeSettingEntity && isShowMemberPrice == other.isShowMemberPrice && isOnlineMember == other.isOnlineMember && isOpenDouYinConpon == other.isOpenDouYinConpon && isHasNewDefaultTypeID == other.isHasNewDefaultTypeID && updateVipCoupon == other.updateVipCoupon && productSetting == other.productSetting && settleSettingEntity == other.settleSettingEntity
    }

    // booleans contribute 1 or 0, nulls contribute 0
    override fun hashCode(): Int {
        // Seeds the hash from the first constructor property, using the null-tolerant hashCode on
        // a nullable String.
        var result = defaultProductTypeID.hashCode()
        // Each step multiplies the running value by 31 and adds the next field, wrapping silently
        // on Int overflow; for example a running result of 2 followed by productWeightExtraSetting
        // 5 gives 31*2+5 = 67.
        result = 31 * result + productWeightExtraSetting
        result = 31 * result + scaleProductRange
        // Double.hashCode is derived from the value's bit pattern, so it agrees with the compareTo
        // test used for this field in equals.
        result = 31 * result + weightExtraValue.hashCode()
        result = 31 * result + (if (isSkipWeightCheck) 1 else 0)
        result = 31 * result + (if (isOpenBarcodeScale) 1 else 0)
        result = 31 * result + openBarcodeScaleType.hashCode()
        result = 31 * result + formatBarcode.hashCode()
        result = 31 * result + amountDecimal
        result = 31 * result + weightDecimal
        result = 31 * result + barcodeMark.hashCode()
        result = 31 * result + voiceMode
        result = 31 * result + (if (isEnableOnlinePromotion) 1 else 0)
        result = 31 * result + (if (isDualScreenAdvert) 1 else 0)
        result = 31 * result + (if (isCanUseAI) 1 else 0)
        result = 31 * result + (if (isAutoAddProduct) 1 else 0)
        result = 31 * result + (if (isOpenContinuousWeighing) 1 else 0)
        result = 31 * result + (if (isOpenQuickPayment) 1 else 0)
        result = 31 * result + aIStartingRecognitionWeight.hashCode()
        result = 31 * result + weightStabilityCheck
        result = 31 * result + (if (isOpenProhibitSellingToNegativeInventory) 1 else 0)
        result = 31 * result + attributePriceRuleSetting.hashCode()
        result = 31 * result + permissionUserEntity.hashCode()
        result = 31 * result + (if (isOpenMemberPrice) 1 else 0)
        result = 31 * result + (if (openPendingOrderEnabled) 1 else 0)
        result = 31 * result + (if (isFirstShowWeightInfo) 1 else 0)
        result = 31 * result + cartProductNameTextSize
        // Long.hashCode folds the upper and lower 32 bits together, so a small unit id such as 7
        // contributes just 7.
        result = 31 * result + barcodeScaleWeightUnitId.hashCode()
        result = 31 * result + (if (hasNetworkMode) 1 else 0)
        result = 31 * result + (if (isNegativeStockOn) 1 else 0)
        result = 31 * result + (if (isStockOn) 1 else 0)
        result = 31 * result + (if (isOnlinePaymentMustBeBound) 1 else 0)
        result = 31 * result + (if (isAllowOwnDiet) 1 else 0)
        result = 31 * result + networkMode
        result = 31 * result + (if (isOpenRetailQueryProduct) 1 else 0)
        result = 31 * result + (if (bPendingOrderPrint) 1 else 0)
        result = 31 * result + (if (isPendingOrderTagPrint) 1 else 0)
        result = 31 * result + (if (isMemberOnlyReadCard) 1 else 0)
        result = 31 * result + (if (isShowTareZero) 1 else 0)
        result = 31 * result + (if (isHandWeight) 1 else 0)
        result = 31 * result + (if (isSameProductBranchDisplay) 1 else 0)
        // A nullable nested object contributes 0 when null and otherwise whatever its own hashCode
        // returns.
        result = 31 * result + productTypeSettingEntity.hashCode()
        result = 31 * result + (if (isShowMemberPrice) 1 else 0)
        result = 31 * result + (if (isOnlineMember) 1 else 0)
        result = 31 * result + (if (isOpenDouYinConpon) 1 else 0)
        result = 31 * result + (if (isHasNewDefaultTypeID) 1 else 0)
        result = 31 * result + updateVipCoupon
        result = 31 * result + productSetting.hashCode()
        result = 31 * result + settleSettingEntity.hashCode()
        // Every property compared in equals is mixed in here, in the same order, so objects that
        // are equal always produce equal hashes.
        return result
    }

    // Lists the same constructor properties in declaration order; the body properties, such as
    // weighMode and stockCheckMode, do not appear.
    override fun toString(): String {
        // Null values print as the text null, and nested setting objects print through their own
        // toString.
        return "PosSettingEntity(defaultProductTypeID=$defaultProductTypeID, productWeightExtraSetting=$productWeightExtraSetting, scaleProductRange=$scaleProductRange, weightExtraValue=$weightExtraValue, isSkipWeightCheck=$isSkipWeightCheck, isOpenBarcodeScale=$isOpenBarcodeScale, openBarcodeScaleType=$openBarcodeScaleType, formatBarcode=$formatBarcode, amountDecimal=$amountDecimal, weightDecimal=$weightDecimal, barcodeMark=$barcodeMark, voiceMode=$voiceMode, isEnableOnlinePromotion=$isEnableOnlinePromotion, isDualScreenAdvert=$isDualScreenAdvert, isCanUseAI=$isCanUseAI, isAutoAddProduct=$isAutoAddProduct, isOpenContinuousWeighing=$isOpenContinuousWeighing, isOpenQuickPayment=$isOpenQuickPayment, aIStartingRecognitionWeight=$aIStartingRecognitionWeight, weightStabilityCheck=$weightStabilityCheck, isOpenProhibitSellingToNegativeInventory=$isOpenProhibitSellingToNegativeInventory, attributePriceRuleSetting=$attributePriceRuleSetting, permissionUserEntity=$permissionUserEntity, isOpenMemberPrice=$isOpenMemberPrice, openPendingOrderEnabled=$openPendingOrderEnabled, isFirstShowWeightInfo=$isFirstShowWeightInfo, cartProductNameTextSize=$cartProductNameTextSize, barcodeScaleWeightUnitId=$barcodeScaleWeightUnitId, hasNetworkMode=$hasNetworkMode, isNegativeStockOn=$isNegativeStockOn, isStockOn=$isStockOn, isOnlinePaymentMustBeBound=$isOnlinePaymentMustBeBound, isAllowOwnDiet=$isAllowOwnDiet, networkMode=$networkMode, isOpenRetailQueryProduct=$isOpenRetailQueryProduct, bPendingOrderPrint=$bPendingOrderPrint, isPendingOrderTagPrint=$isPendingOrderTagPrint, isMemberOnlyReadCard=$isMemberOnlyReadCard, isShowTareZero=$isShowTareZero, isHandWeight=$isHandWeight, isSameProductBranchDisplay=$isSameProductBranchDisplay, productTypeSettingEntity=$productTypeSettingEntity, isShowMemberPrice=$isShowMemberPrice, isOnlineMember=$isOnlineMember, isOpenDouYinConpon=$isOpenDouYinConpon, isHasNewDefaultTypeID=$isHasNewDefaultTypeID, updateVipCoupon=$updateVipCoupon, productSetting=$productSetting, settleSettingEntity=$settleSettingEntity)"
    }
}
