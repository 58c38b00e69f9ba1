/*
 * Builds TBpartnerChargeDocTableEntity rows, the member stored-value records, for recharges,
 * member charges and the first-spend gift, and computes the gift amount and points a payment
 * earns. Each build method copies card, phone, name and old balance from the VipEntity and derives
 * a new balance. It stamps the current time into nRelatedID and nOperationTime, sets nUserID only
 * from a positive parsed user id, and ends with fillDefaults for partner, shop and platform.
 * calculateGiftAmount reads promotions through PromotionQuery, and calculatePointReward reads
 * PosSettings. No state is held between calls.
 */
package com.ixsalia.doc

import android.util.Pair
import com.ixsalia.db.PosSettings
import com.ixsalia.db.entity.TBpartnerChargeDocTableEntity
import com.ixsalia.db.entity.VipEntity
import com.ixsalia.main.PosActivitySettementEntity
import com.ixsalia.member.setting.MemberSettings
import com.ixsalia.util.StringUtils
import com.ixsalia.util.ToastUtil

object ChargeDocFactory {
    /**
     * Fills a charge doc from totals the caller supplies: czzke, czdgsk and ssjfdh go into
     * fDiscount, fDebit and fBalance as given, and sReserve3 records the current point ratio as
     * text.
     */
    fun buildRechargeDoc(billId: Long,
                         changeAmount: Double,
                         chargeType: Long,
                         receivedAmount: Double,
                         sText: String,
                         tChargeDocID: String?,
                         orderSource: Int,
                         startTime: Long,
                         customizedPayType: Long,
                         vipEntity: VipEntity,
                         userIdStr: String?,
                         integral: Long,
                         czzke: Double,
                         czdgsk: Double,
                         ssjfdh: Double,
                         partnerId: Long, shopId: Long, platform: String): TBpartnerChargeDocTableEntity {
        val chargeDoc = TBpartnerChargeDocTableEntity()
        chargeDoc.id = StringUtils.parseLong(tChargeDocID)
        chargeDoc.nBillID = billId
        var balance = vipEntity.balance
        chargeDoc.sBPartnerAddress = vipEntity.card
        chargeDoc.sBPartnerMobile = vipEntity.phone
        chargeDoc.sBPartnerName = vipEntity.name
        chargeDoc.fOldAmount = vipEntity.balance
        chargeDoc.nChargeType = chargeType
        chargeDoc.fRemainAmount = changeAmount
        // Only when startTime equals 10006 is changeAmount added; otherwise fNewAmount equals
        // fOldAmount. Balance 100 and change 50 give 150 in the first case and 100 in the other.
        if (startTime == 10006L) {
            balance += changeAmount
        }
        chargeDoc.fNewAmount = balance
        chargeDoc.fNewAmount = balance
        // One timestamp serves both nRelatedID and nOperationTime, so the two fields match.
        val operationTime = System.currentTimeMillis()
        chargeDoc.nRelatedID = operationTime
        chargeDoc.sText = sText

        val chargeUserId = StringUtils.parseLong(userIdStr)
        // A zero or negative parse result leaves nUserID at the entity's default.
        if (chargeUserId > 0) {
            chargeDoc.nUserID = chargeUserId
        }
        chargeDoc.nOperationTime = operationTime
        chargeDoc.fReceived = receivedAmount
        chargeDoc.nSpareField1 = orderSource.toLong()


        /*销售来源或者支付方式*/
        chargeDoc.nSpareField2 = startTime
        chargeDoc.nSpareField3 = customizedPayType

        /*会员所属商家*/
        chargeDoc.nPartnerID = vipEntity.belongShopID.toLong()

        /*本次可用积分*/
        chargeDoc.fCredit = (integral + orderSource).toDouble()
        val posSetting = PosSettings.getInstance()
        /**
         * 当前积分比例
         */
        val jfbl = posSetting.getPointRatio().toString()
        chargeDoc.sReserve3 = jfbl
        /*本次储值折扣*/
        chargeDoc.fDiscount = czzke
        /*本次储值总额*/
        chargeDoc.fDebit = czdgsk
        /**
         * 抵用
         */
        chargeDoc.fBalance = ssjfdh
        chargeDoc.fillDefaults(partnerId, shopId, platform)
        return chargeDoc
    }

    /**
     * Uses only the first promotion PromotionQuery returns. That list holds only promotions whose
     * dates match now, sorted by fRechargeAmount descending, so the in-range plan with the highest
     * threshold decides. No in-range plan gives 0.
     */
    fun calculateGiftAmount(settementEntity: PosActivitySettementEntity,
                            settingEntity: SettlementSettingEntity): Double {
        var giftAmount = 0.0
        val datas = PromotionQuery.queryGiftPromotions(settingEntity.shopID, settingEntity.database)
        if (datas.isEmpty()) return 0.0
        val rechargeGiftPlanEntity = datas[0]
        val giftPlan = rechargeGiftPlanEntity.giftPlan
        // giftPlan is asserted non-null. A ladder plan pays the largest giftAmount among tiers
        // whose consumptionAmount is at most receivedAmount: with tiers 100→10 and 200→30, 150
        // received gives 10 and 250 gives 30. A ladder plan with no tier list gives 0.
        if (giftPlan!!.isConsumptionLadder) {
            //如果是阶梯，看购买金额在什么范围 赠送对应的金额
            val giftPlayLadderEntities = rechargeGiftPlanEntity.giftPlayLadderEntities ?: return 0.0
            for (item in giftPlayLadderEntities) {
                if (settementEntity.receivedAmount >= item.consumptionAmount) {
                    //是范围内
                    if (giftAmount < item.giftAmount) {
                        giftAmount = item.giftAmount
                    }
                }
            }
        } else {
            //获取规则，计算赠送数量
            giftAmount = settementEntity.receivedAmount
            //满赠的时候，实收金额超过规则值才赠送
            if (giftAmount >= rechargeGiftPlanEntity.rechargeAmount) {
                // A flat plan scales the whole received amount by giftRatio, which PromotionQuery
                // sets to gift amount over recharge amount. A 100→20 plan has ratio 0.2, so 250
                // received yields 50, while 80 received is below the threshold and yields 0.
                giftAmount *= rechargeGiftPlanEntity.giftRatio
            } else {
                giftAmount = 0.0
            }
        }
        return giftAmount
    }

    /**
     * Like buildRechargeDoc, but here changeAmount is always added to the balance, the point and
     * grant fields come from the member record, and nSpareField3 is set only for a nonzero
     * customizedPayType.
     */
    fun buildVipChargeDoc(billId: Long,
                          changeAmount: Double,
                          chargeType: Long,
                          receivedAmount: Double,
                          text: String?,
                          tChargeDocID: String?,
                          orderSource: Int,
                          startTime: Long,
                          customizedPayType: Long,
                          vipEntity: VipEntity,
                          userIdStr: String?,
                          partnerId: Long, shopId: Long, platform: String): TBpartnerChargeDocTableEntity {
        val result = TBpartnerChargeDocTableEntity()
        val balance = vipEntity.balance
        result.id = StringUtils.parseLong(tChargeDocID)
        result.nBillID = billId
        result.sBPartnerAddress = vipEntity.card
        result.sBPartnerMobile = vipEntity.phone
        result.sBPartnerName = vipEntity.name
        result.fOldAmount = vipEntity.balance


        val chargeUserId = StringUtils.parseLong(userIdStr)
        if (chargeUserId > 0) {
            result.nUserID = chargeUserId
        }


        result.nChargeType = chargeType
        result.fRemainAmount = changeAmount
        result.fNewAmount = balance + changeAmount
        // nRelatedID and nOperationTime come from two separate clock reads and can differ by a
        // millisecond.
        result.nRelatedID = System.currentTimeMillis()
        result.sText = text
        result.nOperationTime = System.currentTimeMillis()
        result.fReceived = receivedAmount
        result.nSpareField1 = orderSource.toLong()
        result.nSpareField2 = startTime
        result.nSpareField2 = startTime

        if (customizedPayType != 0L) {
            result.nSpareField3 = customizedPayType
        }

        /*会员所属商家*/
        result.nPartnerID = vipEntity.belongShopID.toLong()

        /*本次可用积分*///充值赠送历史积分总额（vip还能使用的积分）
        result.fCredit = vipEntity.point.toDouble()
        // fDiscount is fixed at 0, while fDebit and fBalance both hold the member's
        // chargeGrantAmount.
        result.fDiscount = 0.0
        result.fDebit = vipEntity.chargeGrantAmount
        result.fBalance = vipEntity.chargeGrantAmount
        result.fillDefaults(partnerId, shopId, platform)
        return result
    }

    /**
     * Returns null when member points are disabled; otherwise returns points earned and points
     * spent. The accumulation rule gives points per amount as first divided by second.
     */
    fun calculatePointReward(isRecharge: Boolean, amount: Double, integral: Double, changeAmount: Double): Pair<Int, Int>? {
        val posSettings = PosSettings.getInstance()
        if (posSettings.isMemberPointEnabled()) {
            val jfgz = posSettings.getPointAccumulativeRule()
            val reward: Int
            val chargePoint: Int
            if (isRecharge) {
                // A recharge earns amount times changeAmount times the rule ratio, passed through
                // ToastUtil.round and cut to Int: amount 2, changeAmount 50 and rule (1, 10) give
                // 10.
                reward = ToastUtil.round(amount * changeAmount * (jfgz.first * 1.0 / jfgz.second)).toInt()
                // chargePoint: the whole points the deducted amount takes at the amount paid by one point, rounded up: 45 at 10 gives 5.
                chargePoint = MemberSettings.getInstance().amountToPoints(integral).toInt()
            } else {
                // Any other call yields a negative reward of amount times the ratio and spends no
                // points: amount 30 at rule (1, 10) gives -3.
                var yffz = -amount * (jfgz.first * 1.0 / jfgz.second)
                reward = ToastUtil.round(yffz).toInt()
                chargePoint = 0
            }
            return Pair(reward, chargePoint)

        }

        return null
    }

    /**
     * 首次消费赠送的储值抵扣单
     */
    fun buildFirstSpendingCreditsDoc(settementEntity: PosActivitySettementEntity,
                                     userIdStr: String?,
                                     partnerId: Long, shopId: Long, platform: String): TBpartnerChargeDocTableEntity {
        // Records a first-spend credit that the member balance already includes, so the old amount
        // takes it back out. Balance 120, credits 20 and usable gift 50 give fOldAmount 100,
        // fRemainAmount 20, fNewAmount 120, fDiscount 30, fDebit 50 and fBalance 20.
        val vipEntity = settementEntity.vipEntity
        val firstSpendingCredits = vipEntity.firstSpendingCredits
        val canUseGiftAmount = vipEntity.canUseGiftAmount
        val operationTime = System.currentTimeMillis()
        val chargeDoc = TBpartnerChargeDocTableEntity()
        // Takes the settlement's next record id, as each account doc from
        // SettlementAccountDocFactory does.
        chargeDoc.id = settementEntity.getRecordIDAndIncrease()
        // nBillID holds the member's ID here, where the other builders take a bill id from the
        // caller.
        chargeDoc.nBillID = vipEntity.ID
        chargeDoc.sBPartnerAddress = vipEntity.card
        chargeDoc.sBPartnerMobile = vipEntity.phone
        chargeDoc.sBPartnerName = vipEntity.name
        // The charge type is fixed here; the other builders take it from the caller.
        chargeDoc.nChargeType = 370016L
        chargeDoc.fOldAmount = vipEntity.balance - firstSpendingCredits
        chargeDoc.fRemainAmount = firstSpendingCredits
        chargeDoc.fNewAmount = vipEntity.balance
        chargeDoc.nRelatedID = operationTime
        chargeDoc.sText = settementEntity.orderNo
        chargeDoc.nOperationTime = operationTime

        /*会员所属商家*/
        chargeDoc.nPartnerID = vipEntity.belongShopID.toLong()
        val posSetting = PosSettings.getInstance()
        chargeDoc.sReserve3 = posSetting.getPointRatio().toString()
        chargeDoc.fCredit = vipEntity.point.toDouble()
        chargeDoc.fDiscount = canUseGiftAmount - firstSpendingCredits
        chargeDoc.fDebit = canUseGiftAmount
        chargeDoc.fBalance = firstSpendingCredits

        val chargeUserId = StringUtils.parseLong(userIdStr)
        if (chargeUserId > 0) {
            chargeDoc.nUserID = chargeUserId
        }
        chargeDoc.fillDefaults(partnerId, shopId, platform)
        return chargeDoc
    }
}
