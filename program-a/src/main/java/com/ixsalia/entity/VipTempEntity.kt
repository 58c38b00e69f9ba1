package com.ixsalia.entity

import com.ixsalia.db.entity.ProductEntity

/**
 * A member sign-up or recharge waiting for its payment: what the member form filled in, kept as
 * JSON with the pending order (read back with getOrderObject) until the payment completes and the
 * member and charge records are written.
 */
class VipTempEntity {
    /** true for a recharge of an existing member, false for a new member. */
    var isCharge: Boolean = false
    var orderNo: String = ""
    /** Time the operation started, also the key of its charge record. */
    var startTime: Long = 0
    var chargeId: Long = 0

    var vipID: Long = 0
    var belongShopID: Long = 0
    var cardNumber: String = ""
    var name: String = ""
    var phone: String = ""
    var birthday: String? = null
    var remark: String? = null
    var memberRankID: String? = null
    var memberRankName: String? = null
    var memberEffectivePeriodStartTime: Long = 0
    var memberEffectivePeriodEndTime: Long = 0
    var isPayPassword: Boolean = false
    var isNeedSendSms: Boolean = false

    var balance: Double = 0.0
    var initialBalance: Double? = null
    var canUseGiftAmount: Double? = null
    var chargeAmount: Double = 0.0
    var chargeGrantAmount: Double = 0.0

    var payTypeID: Long = 0
    var specificPayTypeID: Long = 0
    var payName: String? = null

    /** Recharge template whose gift product goes with this recharge; 0 for none. */
    var memberRechargeTemplateID: Long = 0
    var memberRechargeGiftTotalNum: Double = 0.0
    var giftProductNum: Double = 0.0
    var productEntity: ProductEntity? = null

    /** The member's card number. */
    fun getVipCard(): String = cardNumber
}
