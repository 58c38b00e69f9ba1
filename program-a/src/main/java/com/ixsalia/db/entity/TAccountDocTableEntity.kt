/*
 * Mutable finance ledger record that Moshi maps to and from JSON through a generated adapter. Many
 * properties have private setters, so code outside the class can read them but not assign them.
 * Within the class, only fillDefaults writes nShopID, nOperationTime and sPlatform.
 */
package com.ixsalia.db.entity

import com.squareup.moshi.JsonClass

/**
 * 财务流水
 */
@JsonClass(generateAdapter = true)
class TAccountDocTableEntity {
    var nDocumentID: Long = 0
    var nAccountID: Long = 0
    var fAmount: Double = 0.0
    var nRelatedID: Long = 0
    var nPaymentType: Long = 0
        private set
    var fPaidAmount: Double = 0.0
        private set
    var nAccountType: Long = 0
        private set
    var fDiscount: Double = 0.0
        // 折扣额
        private set
    var fDebit: Double = 0.0
        private set
    var fCredit: Double = 0.0
        private set
    var fBalance: Double = 0.0
        private set
    var nCategoryID: Long = 0

    var id: Long = 0
    var nPartnerID: Long = 0
    var nDeletionFlag: Long = 0
        private set
    var nOperationTime: Long = 0
        private set
    var nShopID: Long = 0
        private set
    var nSpareField1: Long = 0
    var nSpareField2: Long = 0
    var nSpareField3: Long = 0
        private set
    var nSpareField5: Long = 0
        private set
    var nUserID: Long = 0
    var nBillType: Long = 0
        private set
    var nUpdateFlag: Long = 0
        private set

    var sAccountName: String? = ""
    var sText: String? = ""
    var sPlatform: String? = ""
        private set
    var sSpareField1: String? = ""
    var sRemark: String? = ""// 备注
    var sReserve1: String? = ""
        private set
    var sReserve2: String? = ""
        private set
    var sReserve3: String? = ""
        private set

    /**
     * Treats zero as unset, so values already present win: a record with nUserID 7 keeps 7, while
     * one with nUserID 0 takes the passed user id.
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
            // The stamp is wall-clock milliseconds since the epoch, so it follows the device
            // clock.
            nOperationTime = System.currentTimeMillis()
        }
        // Unlike the fields above, the platform is replaced every time, even when it already holds
        // a value.
        sPlatform = platform
    }
}
