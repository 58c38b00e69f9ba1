/*
 * Records a member recharge along one of two paths. submitNonChargeEntity creates a new member
 * from a VipTempEntity, and submitChargeEntity adds a charge record for an existing member. Both
 * write locally first. Only when that write succeeds do they save any retail gift product and its
 * promotion count, start sync and SMS tasks when the network is up, and print a charge receipt to
 * all printers. buildVipEntity supplies the new-member record, and getChargeType supplies the
 * numeric charge kind that both paths store.
 */
package com.ixsalia.report.onlinepay

import android.content.Context
import com.ixsalia.basic.LQKVersion
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.R
import com.ixsalia.db.businessmodel.ProductBusinessModel
import com.ixsalia.db.businessmodel.PromotionBusinessModel2
import com.ixsalia.db.entity.RechargeGiftProductEntity
import com.ixsalia.db.entity.VipEntity
import com.ixsalia.db.entity.VipPasswordEntity
import com.ixsalia.db.PosSettings
import com.ixsalia.db.tablemodel.VipTableModel
import com.ixsalia.entity.VipTempEntity
import com.ixsalia.member.model.PosMemberAddModel
import com.ixsalia.member.model.PosMemberChargeModel
import com.ixsalia.member.setting.MemberSettings
import com.ixsalia.member.setting.sms.SmsBalanceInfo
import com.ixsalia.print.model.PrintContent
import com.ixsalia.print.usage.receipt.model.ReceiptPrinter2
import com.ixsalia.util.OperationResult
import com.ixsalia.util.NetworkUtil
import com.ixsalia.util.ParseUtil
import com.ixsalia.util.ToastUtil
import com.ixsalia.util.toast.NumberFormatter
import com.ixsalia.util.toast.NumberParser
import com.ixsalia.util.toast.StringUtils
import com.ixsalia.util.toast.ToastUtils
import com.zhuge.analysis.stat.ZhugeSDK
import java.util.Date
import java.util.HashMap

/**
 * Open, so subclasses can override either submission path. It holds no state, so each call opens
 * and closes its own models.
 */
open class MemberRechargeHandler : OnlineChargeCallback {

    /**
     * Returns failure with the add model's error message when the member add fails. On success it
     * returns success with an empty message, whether or not sync, SMS or printing ran.
     */
    override fun submitNonChargeEntity(mContext: Context, vipTempEntity: VipTempEntity): OperationResult {
        val nPreviousLastSynVersion = vipTempEntity.startTime.toString()
        // A zero or missing initial balance sets the last sync version to "0"; otherwise the last
        // version reuses the start time.
        val nLastSynVersion = if (NumberParser.nullToZero(vipTempEntity.initialBalance) == 0.0)
            "0"
        else
            vipTempEntity.startTime.toString()
        // Example: initialBalance 0 gives last "0" and a new version of the current millis.
        // initialBalance 50 with startTime 1000 gives last "1000" and new "1001.0", because the
        // lenient parse yields a Double.
        val nNewVersion = if (NumberParser.parseLenient(nLastSynVersion) == 0.0)
            System.currentTimeMillis().toString()
        else
            (NumberParser.parseLenient(nLastSynVersion) + 1).toString()

        val vipEntity = buildVipEntity(vipTempEntity)
        val memberModel = PosMemberAddModel(mContext)
        // The sync task below reuses the same three version strings passed here, so they are
        // computed once and shared.
        val result = memberModel.addMember(vipEntity, nPreviousLastSynVersion, nLastSynVersion, nNewVersion, vipTempEntity.initialBalance.toString(),
                vipTempEntity.payTypeID.toString(), getChargeType(vipTempEntity).toString(), vipTempEntity.orderNo, false)
        // Gift products are saved only for the retail edition with a positive recharge template
        // and a chosen product, and only after the member add succeeded.
        if (result && LQKVersion.isRetailEdition() && vipTempEntity.memberRechargeTemplateID > 0 && vipTempEntity.productEntity != null) {
            val pbm = ProductBusinessModel(mContext)
            pbm.saveGiftProduct(
                    RechargeGiftProductEntity.Builder().run {
                        setGiftProductNum(vipTempEntity.giftProductNum)
                        setProductEntity(vipTempEntity.productEntity)
                        build()
                    })
            pbm.close()
            val promotionModel = PromotionBusinessModel2(mContext)
            // Stores the template's remaining gift count, the total minus the number given now,
            // formatted to three decimals; for example, a total of 10 with 2 given leaves 8.
            promotionModel.updatePromotion(vipTempEntity.memberRechargeTemplateID.toString(),
                    NumberFormatter.formatAmountWithDecimals(vipTempEntity.memberRechargeGiftTotalNum - vipTempEntity.giftProductNum,
                            true, false, 3))
            promotionModel.close()
        }

        return if (!result)
            OperationResult(false, 0, memberModel.errorMessage)
        else {
            // The sync task runs in the background through forceLoad. When offline, the member
            // exists only in local storage.
            if (NetworkUtil.isNetworkAvailable(mContext)) {
                PosMemberAddModel.OnlineSyncTask(mContext,
                        nPreviousLastSynVersion, nLastSynVersion, nNewVersion).forceLoad()
            }
            if (vipTempEntity.isNeedSendSms) {
                // When SMS is requested but the network is down, the code only shows a toast, and
                // the add still counts as successful.
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUtils.showToast(mContext, mContext.getString(R.string.please_check_network))
                } else {
                    val info = SmsBalanceInfo().also {
                        it.chargeAmount = "" + vipTempEntity.chargeAmount.toString()
                        it.phone = vipTempEntity.phone
                        // The gift balance is the grant amount when it is positive, otherwise "0".
                        // The giftAmount flag is "1" with a grant and "2" without.
                        it.giftBalance = if (vipTempEntity.chargeGrantAmount > 0) "" + vipTempEntity.chargeGrantAmount.toString() else "0"
                        it.giftAmount = if (vipTempEntity.chargeGrantAmount > 0) "1" else "2"
                        // A new member's balance is the charge plus the grant; for example, 100
                        // charged and 20 granted gives 120.
                        it.balance = "" + (vipTempEntity.chargeAmount + vipTempEntity.chargeGrantAmount).toString()
                    }
                    PosMemberAddModel.SendSmsTask(mContext, info).forceLoad()
                }
            }

            val receiptPrinter2 = ReceiptPrinter2.getInstance(mContext)
            var amount = vipTempEntity.chargeAmount

            var giveAmount = vipTempEntity.chargeGrantAmount
            // Builds an analytics event carrying the grant, the charge, the pay name, the member
            // phone and their sum as the resulting balance.
            var hashmap = HashMap<String, Any?>()
            hashmap.put("赠送金额", giveAmount)
            hashmap.put("充值金额", amount)
            hashmap.put("充值方式",vipTempEntity.payName)
            hashmap.put("会员手机号",vipEntity.phone)
            hashmap.put("充值后余额",amount+giveAmount)
            ZhugeSDK.getInstance().track(mContext,"会员充值",hashmap)

            // Nothing is printed when the total of charge and grant is zero.
            if (amount + giveAmount > 0) {
                val payName = vipTempEntity.payName
                // For a cash pay name the first print job holds a spacer; for any other pay name
                // it is built with no lines.
                val content = PrintContent.Builder().apply {
                    if (mContext.getString(R.string.pos_main_pay_payment_cash) == payName) {
                        addSpacer()
                    }
                }.build()
                ReceiptPrinter2.getInstance(mContext).printToAllPrinters(content)

                // When the masking setting requires it, the first character of the name is
                // replaced with an asterisk.
                val vipName = if (ToastUtil.shouldMaskMemberName(mContext)) {
                    StringUtils.replaceFirstChar(vipEntity.name, "*")
                } else {
                    vipEntity.name
                }
                // In business mode 1 the cash pay name is left off the receipt; other pay names
                // are printed as they are.
                val payWay = if (RootApplication.getIxsaliaPreferenceManager().businessMode == 1 && mContext.getString(R.string.pos_main_pay_payment_cash) == payName) "" else payName
                val chargeDate = Date(System.currentTimeMillis())
                // The old balance is passed as 0.0 because this member has just been created.
                receiptPrinter2.printToAllPrinters(receiptPrinter2.buildChargeReceipt(chargeDate, vipName,
                        StringUtils.maskNumber(vipEntity.phone, "******"),
                        StringUtils.maskNumber(vipEntity.card, "******"),
                        0.0, amount, giveAmount, null, payWay))
            }
            OperationResult(result, 0, "")
        }
    }

    /**
     * Copies the temporary entry onto a fresh VipEntity with a discount of 100 and a zero balance.
     * The charge and grant are copied as amounts and are not added to the balance here.
     */
    fun buildVipEntity(vipTempEntity: VipTempEntity): VipEntity {
        val amount = vipTempEntity.chargeAmount.toString()
        val giveAmount = vipTempEntity.chargeGrantAmount.toString()
        return VipEntity().apply {
            card = vipTempEntity.cardNumber
            levelNumber = ParseUtil.parseLong(vipTempEntity.memberRankID)
            levelName = vipTempEntity.memberRankName
            discount = 100.0
            name = vipTempEntity.name
            phone = vipTempEntity.phone
            chargeAmount = amount.toDouble()
            chargeGrantAmount = giveAmount.toDouble()
            setBirthday(vipTempEntity.birthday)
            vipPasswordEntity = VipPasswordEntity().also {
                // The password field holds the pay-password flag as text, and isOpen holds the
                // same flag as a boolean.
                it.password = vipTempEntity.isPayPassword.toString()
                it.isOpen = vipTempEntity.isPayPassword
            }
            belongShopID = Integer.valueOf(RootApplication.getIxsaliaPreferenceManager().shopId)
            balance = 0.0
            remark = vipTempEntity.remark
            // The effective period's end and start times are stored as text in endTime and
            // createTime.
            endTime = vipTempEntity.memberEffectivePeriodEndTime.toString()
            createTime = vipTempEntity.memberEffectivePeriodStartTime.toString()
            // A missing usable gift amount becomes 0.0.
            canUseGiftAmount = vipTempEntity.canUseGiftAmount ?: 0.0
        }
    }

    /**
     * Returns the create result; unlike the add path, it gives an empty message on failure as
     * well.
     */
    override fun submitChargeEntity(mContext: Context, vipTempEntity: VipTempEntity): OperationResult {

        val vipModel = VipTableModel(RootApplication.getApplication())
        // The member is read and the table model closed before the record is built. Its balance
        // supplies the old, new and printed balances.
        val vip = vipModel.findCustomerVip(vipTempEntity.vipID.toString())
        vipModel.close()

        val startTime = vipTempEntity.startTime
        val chargeModel: PosMemberChargeModel = PosMemberChargeModel(mContext).apply {
            setStartTime(startTime)
        }.also {
            // The start time serves as the record id, the record date and the sync key, so the
            // sync task below finds this record by it.
            it.put("_id", startTime.toString())
            it.put("nBPartnerID", "" + vipTempEntity.vipID.toString())
            it.put("sBPartnerNumber", vipTempEntity.cardNumber)
            it.put("sBPartnerMobile", vipTempEntity.phone)
            it.put("sBPartnerName", vipTempEntity.name)
            it.put("nChargeType", "370004")
            it.put("fOldAmount", "" + vip.balance.toString())
            // Example: a balance of 100, a charge of 50 and a grant of 10 store a charge amount of
            // 60, a new amount of 160 and a received amount of 50.
            it.put("fChargeAmount", "" + (vipTempEntity.chargeAmount + vipTempEntity.chargeGrantAmount).toString())
            it.put("fNewAmount", "" + (vip.balance + vipTempEntity.chargeAmount + vipTempEntity.chargeGrantAmount).toString())
            it.put("nOperationTime", "" + System.currentTimeMillis().toString())
            it.put("fReceived", "" + vipTempEntity.chargeAmount.toString())
            it.put("nDateTime", startTime.toString())
            it.put("nSpareField2", vipTempEntity.payTypeID.toString())
            it.put("nSpareField4", "" + RootApplication.getIxsaliaPreferenceManager().getSpareField4Value().toString())
            it.put("nUserID", RootApplication.getIxsaliaPreferenceManager().userId)
            it.put("sSpareField5", "" + PosSettings.getInstance().getSpareField5Value().toString())
            it.put("sText", vipTempEntity.orderNo)
            it.put("sSpareField4", "1")
            it.put("nSpareField3", getChargeType(vipTempEntity).toString())
            it.put("fSpareField2", "" + vipTempEntity.canUseGiftAmount)
            it.put("fSpareField5", "" + vipTempEntity.chargeGrantAmount.toString())
            // Falls back to the grant amount when no usable gift amount is set.
            it.put("fSpareField4", "" + (vipTempEntity.canUseGiftAmount
                    ?: vipTempEntity.chargeGrantAmount).toString() + "")
        }
        val create = chargeModel.create()
        chargeModel.close()

        if (create) {
            if (LQKVersion.isRetailEdition() && vipTempEntity.memberRechargeTemplateID > 0
                    && vipTempEntity.productEntity != null) {
                val pbm = ProductBusinessModel(mContext)
                pbm.saveGiftProduct(
                        RechargeGiftProductEntity.Builder().run {
                            setGiftProductNum(vipTempEntity.giftProductNum)
                            setProductEntity(vipTempEntity.productEntity)
                            build()
                        })
                pbm.close()
                val promotionModel = PromotionBusinessModel2(mContext)
                promotionModel.updatePromotion(vipTempEntity.memberRechargeTemplateID.toString(),
                        NumberFormatter.formatAmountWithDecimals(vipTempEntity.memberRechargeGiftTotalNum - vipTempEntity.giftProductNum,
                                true, false, 3))
                promotionModel.close()
            }
            // Both sync and SMS need the network; when offline, the charge stays local and no
            // notice is sent.
            if (NetworkUtil.isNetworkAvailable(mContext)) {
                PosMemberChargeModel.OnlineSyncTask(mContext, startTime.toString()).forceLoad()
                val info = SmsBalanceInfo().also {
                    it.chargeAmount = "" + vipTempEntity.chargeAmount.toString()
                    it.phone = vipTempEntity.phone
                    it.giftBalance = if (vipTempEntity.chargeGrantAmount > 0) "" + vipTempEntity.chargeGrantAmount.toString() else "0"
                    it.giftAmount = if (vipTempEntity.chargeGrantAmount > 0) "1" else "2"
                    // Unlike the new-member path, the SMS balance here includes the member's
                    // existing balance.
                    it.balance = "" + (vip.balance + vipTempEntity.chargeAmount + vipTempEntity.chargeGrantAmount).toString()
                }
                // By operator precedence this reads as (SMS notice on and charge notice on) or an
                // explicit SMS request.
                if (MemberSettings.getInstance().getBoolean("isOpenSMSNotice") && MemberSettings.getInstance().getBoolean("isMemberChargeNoticed") || vipTempEntity.isNeedSendSms) {
                    if (NetworkUtil.isNetworkAvailable(mContext)) {
                        PosMemberAddModel.SendSmsTask(mContext, info).forceLoad()
                    }
                }
            }
        }
        if (create) {
            val receiptPrinter2 = ReceiptPrinter2.getInstance(mContext)
            // The old balance is rounded through the amount formatter and parsed back. The name
            // and numbers come from the temporary entry, with phone and card masked.
            val content = receiptPrinter2.buildChargeReceipt(Date(System.currentTimeMillis()), vipTempEntity.name,
                    StringUtils.maskNumber(vipTempEntity.phone, "******"),
                    StringUtils.maskNumber(vipTempEntity.cardNumber, "******"),
                    StringUtils.parseDouble(ToastUtil.formatAmount(vip.balance, true, false)),
                    vipTempEntity.chargeAmount, vipTempEntity.chargeGrantAmount, null, vipTempEntity.payName)
            receiptPrinter2.printToAllPrinters(content)
        }
        return OperationResult(create, 0, "")
    }

    /**
     * The kind beside the pay type: Alipay (10007) is 370013, cash (10001) none, as its pay type
     * names it; every other pay type maps to 370015.
     */
    fun getChargeType(vipTempEntity: VipTempEntity): Int =
            if (vipTempEntity.payTypeID == 10007L) 370013 else if (vipTempEntity.payTypeID == 10001L) 0 else 370015
}
