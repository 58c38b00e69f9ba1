/*
 * Mutable record of one stock-flow line, holding shop, product, quantity, money and spare columns
 * that start at zero or an empty string. copy() gives a field-by-field duplicate that can be
 * changed without touching the source. fillDefaults() fills the user, shop and operation time only
 * where they are still zero, and always sets the platform.
 */
package com.ixsalia.db.entity

class StockFlowEntity {
    var id: Long = 0
    var nShopID: Long = 0
    var nCreateTime: Long = 0
    var nStcokDirection: Long = 0
    var nSequenceNo: Long = 0
    var nProductID: Long = 0
    /**
     * The String properties are nullable but start as empty strings, so null only appears when a
     * caller assigns it.
     */
    var sProductName: String? = ""
    var nProductQty: Double = 0.toDouble()
    var nStockQty: Double = 0.toDouble()
    var nUnitId: Long = 0
    var nBatchId: Long = 0
    var fCost: Double = 0.toDouble()
    var fAmount: Double = 0.toDouble()
    var fTotal: Double = 0.toDouble()
    var fReceived: Double = 0.toDouble()

    var fStockPrice: Double = 0.toDouble()

    var nPhysicalInventoryID: Long = 0

    var nUserID: Long = 0
    var sText: String? = ""
    var nSyncTime: Long = 0
    var nDeletionFlag: Long = 0
    var nUpdateFlag: Long = 0
    var sSourceNo: String? = ""
    var sBPartnerMobile: String? = ""
    var sOrderNo: String? = ""
    var sItemNo: String? = ""
    var fDiscount: Double = 0.toDouble()
    var sRefNo: String? = ""
    var sHeaderText: String? = ""
    var sItemText: String? = ""
    var fNetAmount: Double = 0.toDouble()

    var nSourceId: Long = 0

    // 操作时间
    var nOperationTime: Long = 0

    var sPlatform: String? = ""

    var sSpareField1: String? = ""
    var nSpareField1: Long = 0
    var nSpareField2: Long = 0
    var nSpareField3: Long = 0
    var nSpareField5: Long = 0
    var sSpareField4: String? = ""
    var sSpareField6: String? = ""
    var sSpareField7: String? = ""
    var sSpareField8: String? = ""
    var nModifyTime: Long = 0
    var fLineAmount: Double = 0.toDouble()
    var fTax: Double = 0.toDouble()
    var fOtherTax: Double = 0.toDouble()
    var fRounding: Double = 0.toDouble()
    var fBalance: Double = 0.toDouble()

    /**
     * Builds a new instance and assigns every property declared above, one by one. Any property
     * added to the class must also be added here, or copies keep its zero or empty default. Shared
     * String references are harmless because String is immutable.
     */
    fun copy() = StockFlowEntity().also { new ->
        new.id = id
        new.nShopID = nShopID
        new.nCreateTime = nCreateTime
        new.nStcokDirection = nStcokDirection
        new.nSequenceNo = nSequenceNo
        new.nProductID = nProductID
        new.sProductName = sProductName
        new.nProductQty = nProductQty
        new.nStockQty = nStockQty
        new.nUnitId = nUnitId
        new.fCost = fCost
        new.fAmount = fAmount
        new.fTotal = fTotal
        new.fReceived = fReceived
        new.nPhysicalInventoryID = nPhysicalInventoryID
        new.nUserID = nUserID
        new.sText = sText
        new.nSyncTime = nSyncTime
        new.nDeletionFlag = nDeletionFlag
        new.nUpdateFlag = nUpdateFlag
        new.sSourceNo = sSourceNo
        new.sBPartnerMobile = sBPartnerMobile
        new.nBatchId = nBatchId
        new.sOrderNo = sOrderNo
        new.sItemNo = sItemNo
        new.fDiscount = fDiscount
        new.sRefNo = sRefNo
        new.sHeaderText = sHeaderText
        new.fStockPrice = fStockPrice
        new.sItemText = sItemText
        new.fNetAmount = fNetAmount
        new.nSourceId = nSourceId
        new.nOperationTime = nOperationTime
        new.sPlatform = sPlatform

        new.sSpareField1 = sSpareField1
        new.sSpareField4 = sSpareField4
        new.sSpareField6 = sSpareField6
        new.sSpareField7 = sSpareField7
        new.sSpareField8 = sSpareField8
        new.nSpareField1 = nSpareField1
        new.nSpareField2 = nSpareField2
        new.nSpareField3 = nSpareField3
        new.nModifyTime = nModifyTime
        new.nSpareField5 = nSpareField5
        new.fLineAmount = fLineAmount
        new.fTax = fTax
        new.fOtherTax = fOtherTax
        new.fRounding = fRounding
        new.fBalance = fBalance
    }

    /**
     * Only zero counts as unset, so a real ID of 0 cannot be told apart from a missing one.
     * Example: an entity with nUserID 7 keeps 7 when called with 3, while one with 0 takes 3.
     */
    fun fillDefaults(nShopID: Long, nUserID: Long, platform: String) {
        if (this.nUserID == 0L) {
            this.nUserID = nUserID
        }
        if (this.nShopID == 0L) {
            this.nShopID = nShopID
        }
        // Uses wall-clock epoch milliseconds, and only when no time is set yet, so calling this
        // again keeps the first stamp.
        if (nOperationTime == 0L) {
            nOperationTime = System.currentTimeMillis()
        }
        // Unlike the other fields, the platform is overwritten on every call.
        sPlatform = platform
    }
}
