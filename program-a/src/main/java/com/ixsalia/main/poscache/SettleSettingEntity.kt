/*
 * Immutable snapshot of checkout settings: boolean switches for balance, rounding, member, voice
 * and table features, member credit and default discount values, and a nullable list of usage
 * rules kept alongside an integer mode.
 */
package com.ixsalia.main.poscache

import com.ixsalia.member.setting.bonususagerules.UsageRule

/**
 * Every field is a constructor val, so changing one setting means building a new instance, for
 * example with copy().
 */
data class SettleSettingEntity(
        val isInsufficientBalanceAutomaticPopUpWindow: Boolean,
        val isShoppingGuideClose: Boolean,
        val isAmountRounding: Boolean,
        val isNeglectSmallChangeSwitchOpen: Boolean,
        val isMemberAmountAllowMinus: Boolean,
        val memberCreditLimit: Double,
        val bonusUsageRulesMode: Int,
        val spendingCreditList: ArrayList<UsageRule>?,
        val isMemberPointDeductionOpen: Boolean,
        val isMemberDiscountOpen: Boolean,
        val isOpenAmountBroadcast: Boolean,
        val isOpenAccountPayVoice: Boolean,
        val isOpenTableNumber: Boolean,
        val defaultDiscount: Double,
        val isOnlineMember: Boolean
)
