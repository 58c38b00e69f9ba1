/*
 * Records member top-ups for online members. submitNonChargeEntity creates a new member in the
 * local database through PosMemberAddModel with an opening balance. submitChargeEntity posts a
 * top-up to the server's charge endpoint and stores a matching local charge record only when the
 * server answers result TRUE. Both paths may then queue an SMS through
 * PosMemberAddModel.SendSmsTask and print a charge receipt to all printers via ReceiptPrinter2.
 * Each returns an OperationResult whose first argument reports success and whose third carries the
 * message for the caller.
 */
package com.ixsalia.report.onlinepay

import android.content.Context
import android.text.TextUtils
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.LQKConfiguration
import com.ixsalia.db.R
import com.ixsalia.db.entity.VipEntity
import com.ixsalia.entity.VipTempEntity
import com.ixsalia.log.TrackLogger
import com.ixsalia.member.model.PosMemberAddModel
import com.ixsalia.member.model.PosMemberChargeModel
import com.ixsalia.member.report.MemberChargeDetailRecord
import com.ixsalia.member.setting.MemberSettings
import com.ixsalia.member.setting.sms.SmsBalanceInfo
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.print.model.PrintContent
import com.ixsalia.print.usage.receipt.model.ReceiptPrinter2
import com.ixsalia.util.CommonlyMethod
import com.ixsalia.util.HttpUtil
import com.ixsalia.util.NetworkUtil
import com.ixsalia.util.OperationResult
import com.ixsalia.util.toast.JsonUtils
import com.ixsalia.util.toast.StringUtils
import com.zhuge.analysis.stat.ZhugeSDK
import org.json.JSONException
import org.json.JSONObject
import java.util.Date

/**
 * Overrides both entry points of MemberRechargeHandler; OnlineMemberChargeModel uses this subclass
 * when the isOnlineMember preference is true.
 */
class OnlineMemberCharge : MemberRechargeHandler() {

    /**
     * Creates the member locally, then handles the SMS, analytics event and receipts. A failed
     * insert returns early with the model's error message, so none of those side effects happen.
     */
    override fun submitNonChargeEntity(mContext: Context, vipTempEntity: VipTempEntity): OperationResult {

        // Both date strings handed to addMember are taken from the same startTime value.
        val sDateTime = vipTempEntity.startTime.toString()
        val nDateTime = vipTempEntity.startTime.toString()


        // The entity built here supplies chargeAmount and chargeGrantAmount, which the SMS,
        // tracking event and receipt below all read.
        val vipEntity: VipEntity = buildVipEntity(vipTempEntity)
        //本地数据库生成
        var errorMsg: String
        PosMemberAddModel(mContext).let {
            val success = it.addMember(vipEntity, sDateTime, nDateTime, vipTempEntity.initialBalance.toString(), vipTempEntity.payTypeID.toString(), getChargeType(vipTempEntity).toString(), vipTempEntity.orderNo)
            // The message is captured before close(), and close() runs whether or not the insert
            // succeeded.
            errorMsg = it.getErrorMessage()
            it.close()
            if (!success) {
                TrackLogger.trackInfoLog("会员在线创建", "$errorMsg\r\n${vipTempEntity}")
                return OperationResult(false, 0, errorMsg)
            }
            // The SMS is queued only when the entity asks for it and the network is up at this
            // moment; otherwise it is skipped, not deferred.
            if (vipTempEntity.isNeedSendSms && NetworkUtil.isNetworkAvailable(mContext)) {
                val sms = SmsBalanceInfo()
                sms.chargeAmount = "" + vipEntity.chargeAmount.toString()
                sms.phone = vipEntity.phone
                sms.giftBalance = if (vipEntity.chargeGrantAmount > 0) "" + vipEntity.chargeGrantAmount.toString() else "0"
                // giftAmount is "1" when a grant exists and "2" otherwise. For example, a grant of
                // 20 gives giftBalance "20.0" and giftAmount "1".
                sms.giftAmount = if (vipEntity.chargeGrantAmount > 0) "1" else "2"
                // The member is new, so the balance is just charge plus grant: 100 + 20 gives
                // "120.0".
                sms.balance = "" + (vipEntity.chargeAmount + vipEntity.chargeGrantAmount).toString()

                PosMemberAddModel.SendSmsTask(mContext, sms).forceLoad()
            }

            val receiptPrinter: ReceiptPrinter2 = ReceiptPrinter2.getInstance(mContext)

            val balance: Double = vipEntity.chargeAmount
            val chargeGrantMoney: Double = vipEntity.chargeGrantAmount


            // The analytics event reports the grant, the charge and their sum as the balance after
            // charging; this sum matches the SMS balance.
            ZhugeSDK.getInstance().track(mContext, "会员充值", java.util.HashMap<String, Any>().also {
                it["赠送金额"] = chargeGrantMoney
                it["充值金额"] = balance
                it["充值方式"] = "现金"
                it["会员手机号"] = vipEntity.phone
                it["充值后余额"] = balance + chargeGrantMoney
            })

            // Receipts print only when the new member starts with a positive total; a member
            // created with zero balance gets no printout.
            if (balance + chargeGrantMoney > 0) {

                val payName = vipTempEntity.payName ?: ""
                var shouldOpenBox = false
                // payName was turned into an empty string above when null, so this comparison with
                // the cash label needs no null check.
                if (mContext.getString(R.string.pos_main_pay_payment_cash) == payName) {
                    shouldOpenBox = true
                }
                // When shouldOpenBox holds, the block gets one spacer; otherwise it is built
                // empty. Either way, it goes to every printer before the charge receipt.
                val builder = PrintContent.Builder()
                if (shouldOpenBox) {
                    builder.addSpacer()
                }
                val contentSO = builder.build()
                ReceiptPrinter2.getInstance(mContext)
                receiptPrinter.printToAllPrinters(contentSO)

                // When masking is enabled, the first character of the name is replaced by "*". The
                // !! throws if replaceFirstChar returns null.
                val name: String = if (CommonlyMethod.shouldMaskMemberName(mContext)) StringUtils.replaceFirstChar(vipEntity.name, "*")!! else vipEntity.name
                // In business mode 1, a cash payment prints no payment name on the receipt; every
                // other combination prints payName.
                val ixsaliaPreferenceManager = RootApplication.getIxsaliaPreferenceManager()
                //充值，自动打印收款小票
                val name1: String = if (ixsaliaPreferenceManager.getBusinessMode() == 1 && mContext.getString(R.string.pos_main_pay_payment_cash).equals(payName)) {
                    ""
                } else {
                    payName
                }
                // The old balance is passed as 0 because the member is new. Phone and card are
                // masked with StringUtils.maskNumber before printing.
                receiptPrinter.printToAllPrinters(receiptPrinter.buildChargeReceipt(java.util.Date(System.currentTimeMillis()), name, StringUtils.maskNumber(vipEntity.phone, "******"), StringUtils.maskNumber(vipEntity.card, "******"),
                        (0).toDouble(), balance, chargeGrantMoney, null, name1))
            }

            // Success carries an empty message.
            return OperationResult(true, 0, "")
        }

    }


    /**
     * Tops up an existing member through the server. This method writes nothing locally until the
     * server confirms with result TRUE, so early returns and server failures leave no local charge
     * record.
     */
    override fun submitChargeEntity(mContext: Context, vipTempEntity: VipTempEntity): OperationResult {
        //查询会员信息
        val multipleShopVip: VipEntity? = MemberChargeDetailRecord.getMultipleShopVip("" + (vipTempEntity.vipID), "" + vipTempEntity.belongShopID)
        // The member row is looked up by vipID and belongShopID. Its balance and canUseGiftAmount
        // feed both the request and the local record. A failed lookup is logged and returns an
        // empty message.
        if (null == multipleShopVip) {
            TrackLogger.trackInfoLog("会员充值失败", "会员信息查询失败\r\n${vipTempEntity}")
            return OperationResult(false, 0, "")
        }


        //如果充值金额为0直接返回
        if (vipTempEntity.chargeAmount + vipTempEntity.chargeGrantAmount == 0.0) {
            // Exact double comparison: when charge plus grant is 0.0, the method reports success
            // without contacting the server, sending an SMS or printing.
            return OperationResult(true, 0, "")
        }

        //无网络的话，
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            //没有网络不支持充值操作（在线会员）
            return OperationResult(false, 0, mContext.getString(R.string.please_check_network))
        }
        // startTime serves as the request _id, and later as the local charge id via setChargeId.
        val currentTime = vipTempEntity.startTime

        //以上if语句都没走
        val param = java.util.HashMap<String, Any?>()
        // The request carries the same fields as the local record written on success. Here,
        // however, nOperationTime is the current clock and nDateTime is startTime, while the local
        // copy stores them the other way round.
        param["_id"] = "" + currentTime
        param["nBPartnerID"] = "" + vipTempEntity.vipID
        param["sBPartnerNumber"] = vipTempEntity.cardNumber
        param["sBPartnerMobile"] = vipTempEntity.phone
        param["sBPartnerName"] = vipTempEntity.name
        param["nChargeType"] = "370004"
        param["fOldAmount"] = "" + multipleShopVip.balance
        // Worked example: old balance 50, charge 100, grant 20. fChargeAmount is the formatted
        // 120, fNewAmount the formatted 170, and fReceived "100.0", the charge alone.
        param["fChargeAmount"] = CommonlyMethod.formatAmount(vipTempEntity.chargeAmount + vipTempEntity.chargeGrantAmount, true, false)
        param["fNewAmount"] = CommonlyMethod.formatAmount(multipleShopVip.balance + vipTempEntity.chargeAmount + vipTempEntity.chargeGrantAmount, true, false)
        param["nOperationTime"] = "" + java.lang.System.currentTimeMillis()
        param["fReceived"] = "" + vipTempEntity.chargeAmount
        // Gift balances: fSpareField2 is the usable gift before charging, fSpareField5 the grant
        // added now, and fSpareField4 their sum, e.g. 10 + 20 = 30.
        param["fSpareField2"] = "" + multipleShopVip.canUseGiftAmount
        param["fSpareField5"] = "" + vipTempEntity.chargeGrantAmount
        param["fSpareField4"] = "" + (multipleShopVip.canUseGiftAmount + vipTempEntity.chargeGrantAmount)
        param["nDateTime"] = "" + currentTime
        param["nSpareField2"] = "" + vipTempEntity.payTypeID
        param["nSpareField3"] = "" + getChargeType(vipTempEntity)
        val ixsaliaPreferenceManager = RootApplication.getIxsaliaPreferenceManager()
        param["nSpareField4"] = "" + ixsaliaPreferenceManager.getChargeSpareField4()
        param["sSpareField4"] = "1"
        param["nUserID"] = ixsaliaPreferenceManager.userId
        param["nBelongShopID"] = "" + vipTempEntity.belongShopID
        param["shop_id"] = ixsaliaPreferenceManager.shopId
        // The user phone and password from preferences go into the request body, together with
        // auth_type "0", version "2" and the business mode as scope.
        param["user_name"] = ixsaliaPreferenceManager.getUserPhone()
        param["password"] = ixsaliaPreferenceManager.getUserPassword()
        param["auth_type"] = "0"
        param["version"] = "2"
        param["scope"] = "" + ixsaliaPreferenceManager.getBusinessMode()
        param["sText"] = vipTempEntity.orderNo
        // Gift product details are attached only when a recharge template id is positive and a
        // product is set. The product count is negated, so giftProductNum 2 is sent as -2.
        if (vipTempEntity.memberRechargeTemplateID > 0 && null != vipTempEntity.productEntity) {
            val gitProductInfo = JSONObject()
            try {
                gitProductInfo.put("giftProductID", vipTempEntity.productEntity!!.getID())//赠送产品ID
                gitProductInfo.put("giftProductNum", (-1 * vipTempEntity.giftProductNum))//产品数量
                gitProductInfo.put("giftProductName", vipTempEntity.productEntity!!.name)//产品名称
                // A new gift order number is generated each time the request is built.
                gitProductInfo.put("giftOrderNo", CommonlyMethod.createOrderNo("CZZS", Date()))//充值赠送单号
                gitProductInfo.put("promotionID", vipTempEntity.memberRechargeTemplateID)//充值赠送模板ID


                gitProductInfo.put("nPhysicalInventoryID", 8)
                gitProductInfo.put("giftProductName", vipTempEntity.productEntity!!.name)//产品名称
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val information = gitProductInfo.toString()
            param["gitProductInfo"] = information
        }
        val urlString = ServerUrls.charge()
        // The post runs synchronously on the calling thread with the application context. A null
        // or empty reply falls through to the logged failure branch at the end.
        val remoteData = HttpUtil.post(urlString, RootApplication.getApplication().applicationContext, param)
        if (!TextUtils.isEmpty(remoteData)) {
            TrackLogger.trackInfoLog("会员充值", "$remoteData\r\n$vipTempEntity")
            val `object` = JsonUtils.toMap(remoteData)
            // The reply is parsed into a map, and its result value is compared as the literal
            // string "TRUE".
            if (`object`.containsKey("result") && "TRUE" == `object`["result"].toString()) {
                //本地保存一份充值记录
                val posMemberChargeModel = PosMemberChargeModel(mContext)
                // The local charge record is keyed by the same startTime value that was sent as
                // the request _id.
                posMemberChargeModel.setChargeId(currentTime)
                posMemberChargeModel.setField("_id", "" + currentTime)
                posMemberChargeModel.setField("nBPartnerID", "" + vipTempEntity.vipID)
                posMemberChargeModel.setField("sBPartnerNumber", vipTempEntity.cardNumber)
                posMemberChargeModel.setField("sBPartnerMobile", vipTempEntity.phone)
                posMemberChargeModel.setField("sBPartnerName", vipTempEntity.name)
                posMemberChargeModel.setField("nChargeType", "370004")
                posMemberChargeModel.setField("fOldAmount", "" + multipleShopVip.balance)
                posMemberChargeModel.setField("fChargeAmount", CommonlyMethod.formatAmount(vipTempEntity.chargeAmount + vipTempEntity.chargeGrantAmount, true, false))
                posMemberChargeModel.setField("fNewAmount", CommonlyMethod.formatAmount(multipleShopVip.balance + vipTempEntity.chargeAmount + vipTempEntity.chargeGrantAmount, true, false))
                posMemberChargeModel.setField("nOperationTime", "" + currentTime)
                posMemberChargeModel.setField("fReceived", "" + vipTempEntity.chargeAmount)
                posMemberChargeModel.setField("nDateTime", "" + java.lang.System.currentTimeMillis())
                posMemberChargeModel.setField("nSpareField2", "" + vipTempEntity.payTypeID)
                posMemberChargeModel.setField("nUserID", ixsaliaPreferenceManager.userId)
                posMemberChargeModel.setField("nWarehouseID", "" + vipTempEntity.belongShopID)
                posMemberChargeModel.setField("nSpareField4", "" + ixsaliaPreferenceManager.getChargeSpareField4())
                // sSpareField5 comes from LQKConfiguration and is stored locally only; it was not
                // part of the request.
                posMemberChargeModel.setField("sSpareField5", "" + LQKConfiguration.getInstance().getChargeSpareField5())
                posMemberChargeModel.setField("sText", vipTempEntity.orderNo)
                posMemberChargeModel.setField("sSpareField4", "1")
                posMemberChargeModel.setField("nSpareField3", "" + getChargeType(vipTempEntity))
                posMemberChargeModel.setField("fSpareField2", "" + multipleShopVip.canUseGiftAmount)//原始赠送金额
                posMemberChargeModel.setField("fSpareField5", "" + vipTempEntity.chargeGrantAmount)//赠送的金额
                posMemberChargeModel.setField("fSpareField4", "" + (multipleShopVip.canUseGiftAmount + vipTempEntity.chargeGrantAmount))//充值之后的可以使用的赠送金额

                // The record is created, then the model is closed before the SMS and receipt
                // steps.
                posMemberChargeModel.create()
                posMemberChargeModel.close()


                if (NetworkUtil.isNetworkAvailable(mContext)) {
                    val sms = SmsBalanceInfo()
                    sms.chargeAmount = "" + vipTempEntity.chargeAmount
                    sms.phone = vipTempEntity.phone
                    sms.giftBalance = if (vipTempEntity.chargeGrantAmount > 0) "" + vipTempEntity.chargeGrantAmount else "0"
                    sms.giftAmount = if (vipTempEntity.chargeGrantAmount > 0) "1" else "2"
                    sms.balance = "" + (multipleShopVip.balance + vipTempEntity.chargeAmount + vipTempEntity.chargeGrantAmount)
                    // The SMS goes out if the network is up and either both notice settings are on
                    // or the entity requests it. For example, isNeedSendSms true with notices off
                    // still sends.
                    if ((MemberSettings.getInstance().getBoolean("isOpenSMSNotice") && MemberSettings.getInstance().getBoolean("isMemberChargeNoticed")
                                    || vipTempEntity.isNeedSendSms) && NetworkUtil.isNetworkAvailable(mContext)) {
                        PosMemberAddModel.SendSmsTask(mContext, sms).forceLoad()
                    }
                }

                //充值后，自动打印充值小票
                val receiptPrinter: ReceiptPrinter2 = ReceiptPrinter2.getInstance(mContext)
                // The old balance is formatted, then parsed back to a double, so the printed value
                // has the same rounding as fOldAmount. Unlike the create path, payName is printed
                // as is.
                receiptPrinter.printToAllPrinters(
                        receiptPrinter.buildChargeReceipt(java.util.Date(System.currentTimeMillis()), vipTempEntity.name, StringUtils.maskNumber(vipTempEntity.phone, "******"), StringUtils.maskNumber(vipTempEntity.cardNumber, "******"), StringUtils.parseDouble(CommonlyMethod.formatAmount(multipleShopVip.balance, true, false)), vipTempEntity.chargeAmount, vipTempEntity.chargeGrantAmount, null, vipTempEntity.payName)
                )

                return OperationResult(true, 0, "")
            } else if (`object`.containsKey("result") && "FALSE" == `object`.get("result").toString()) {

                // On result FALSE, the server's message is passed back to the caller.
                return OperationResult(false, 0, `object`["message"].toString())

            } else {
                // A reply without a recognisable result yields the generic failure string, and no
                // local record is written.
                return OperationResult(false, 0, mContext.getString(R.string.save_settings_failed))
            }
        } else {
            // A null reply is logged as an empty string next to the entity.
            TrackLogger.trackInfoLog("会员充值失败", "" + (remoteData ?: "") + "\r\n" + vipTempEntity + "")
            return OperationResult(false, 0, mContext.getString(R.string.save_settings_failed))
        }
    }
}
