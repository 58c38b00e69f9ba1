/*
 * Mutable collection record for a partner account that Moshi maps to and from JSON with a
 * generated adapter. It holds amounts, partner contact details, and the bill and shop ids. Unlike
 * the ledger record, nOperationTime is publicly settable here, while nShopID and sPlatform are set
 * only inside the class.
 */
package com.ixsalia.db.entity

import com.squareup.moshi.JsonClass

/**
 * 微商收款流水
 */
@JsonClass(generateAdapter = true)
class TBpartnerChargeDocTableEntity {
    var nRelatedID: Long = 0

    var nPaymentType: Long = 0
        private set

    var fPaidAmount: Double = 0.0
        private set

    var fDiscount: Double = 0.0

    var fDebit: Double = 0.0

    var fCredit: Double = 0.0

    var fBalance: Double = 0.0

    var fNewAmount: Double = 0.0

    var fOldAmount: Double = 0.0

    var fReceived: Double = 0.0

    var id: Long = 0
    var nPartnerID: Long = 0
    var fRemainAmount: Double = 0.0

    /**
     * 单据时间
     */
    var nOperationTime: Long = 0

    /**
     * 属于哪一家门店
     */
    var nShopID: Long = 0
        /**
         * Inside the class only fillDefaults assigns this field, and only while it is still zero.
         */
        private set

    var nSpareField1: Long = 0

    var nSpareField2: Long = 0

    var nSpareField3: Long = 0

    var nSpareField5: Long = 0
        private set

    /**
     * 单据用户
     */
    var nUserID: Long = 0
    var nBillType: Long = 0
        private set

    var nChargeType: Long = 0

    var nBillID: Long = 0

    var nUpdateFlag: Long = 0
        private set

    var sBPartnerAddress: String? = ""

    /**
     * 备注用户手机号
     */
    var sBPartnerMobile: String? = ""

    /**
     * 微商名称
     */
    var sBPartnerName: String? = ""
    var sText: String? = ""
    var sPlatform: String? = ""
        private set

    /**
     * 拓展字段
     */
    var sSpareField1: String? = ""
        private set

    /**
     * 备注详细信息
     */
    var sRemark: String? = ""
        private set

    var sReserve1: String? = ""
        private set

    var sReserve2: String? = ""
        private set

    var sReserve3: String? = ""

    /**
     * Fills user, shop and time only where they are zero: nShopID 3 stays 3, while nShopID 0 takes
     * the passed shop id. A caller-set nOperationTime is therefore kept.
     */
    fun fillDefaults(
        nShopID: Long,
        nUserID: Long,
        platform: String
    ) {
        // set nUserID if nUserID is zero
        if (this.nUserID == 0L) {
            this.nUserID = nUserID
        }
        // set nShopID if nShopID is zero
        if (this.nShopID == 0L) {
            this.nShopID = nShopID
        }
        // set nOperationTime if nOperationTime is zero
        if (nOperationTime == 0L) {
            // Falls back to the current epoch milliseconds only when no time was supplied.
            nOperationTime = System.currentTimeMillis()
        }
        // The platform is always overwritten, whatever it held before.
        sPlatform = platform
    }
}
