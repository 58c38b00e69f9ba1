/*
 * Mutable record of one order, holding amounts, member and partner details, order number,
 * settlement type, refund and transaction ids, plus spare slots. fillDefaults stamps in shop,
 * operator and platform context and follows the same fill-when-zero rule as CommonEntity.
 */
package com.ixsalia.db.entity

/**
 * Pos订单记录实体类
 */
class OrderDetailEntity {

    /**
     * TODO：补全空缺数据
     *
     * @param nShopID pos 下的商户账号
     * @param nUserID 操作员id
     * @param platform 来源
     */
    fun fillDefaults(nShopID: Long, nUserID: Long, platform: String) {
        // Only zero ids are replaced, so calling this on an order already tied to shop 12 and user
        // 4 leaves both untouched.
        if (this.nUserID == 0L) {
            this.nUserID = nUserID
        }

        if (this.nShopID == 0L) {
            this.nShopID = nShopID
        }

        // An existing nOperationTime survives repeated calls; only a zero value gets the current
        // epoch milliseconds.
        if (this.nOperationTime == 0L)
            this.nOperationTime = System.currentTimeMillis()

        // Overwritten unconditionally, so the platform from the last call wins.
        this.platform = platform
    }

    var nDateTime: Long = 0
    var fDiscount: Double = 0.toDouble()
    var fAmount: Double = 0.toDouble()
    var nCreateUserID: Long = 0
    var nVersion: Long = 0
    var fBalance: Double = 0.toDouble()
    var fPayable: Double = 0.toDouble()
    var fPaid: Double = 0.toDouble()
    var fChange: Double = 0.toDouble()
    var fCredit: Double = 0.toDouble()
    var fReceived: Double = 0.toDouble()
    var id: Long = 0
    var nTransacID: Long = 0
    var nDeletionFlag: Long = 0

    var nOperationTime: Long = 0
    var nShopID: Long = 0

    var nSpareField1: Long = 0
    var nSpareField2: Long = 0
    var nSpareField3: Long = 0
    var nSpareField5: Long = 0
    var nUserID: Long = 0
    var nSyncTime: Long = 0
    var nRefundID: Long = 0
    var nUpdateFlag: Long = 0
    var nSettleType:Long = 0

    var fCashAmount: Double = 0.toDouble()
    var fCreditAmount: Double = 0.toDouble()

    var sOrderNo: String? = ""
    var sProductTransacType: String? = ""
    var sBPartnerName: String? = ""
    var sBPartnerNo: String? = ""
    var sBPartnerMobile: String? = ""
    var sPayAccountNo: String? = ""
    var sPromotionNo: String? = ""
    var sMemberName: String? = ""
    var sMemberNo: String? = ""
    var sText: String? = ""
    var sNote: String? = ""
    var sSpareField1: String? = ""
    var sSpareField2: String? = ""
    var sSpareField3: String? = ""
    var sSpareField4: String? = ""
    var sSpareField5: String? = ""

    var platform:String?  = ""

}
