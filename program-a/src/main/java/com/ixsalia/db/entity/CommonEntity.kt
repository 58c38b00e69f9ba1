/*
 * Holds a flat set of mutable columns shared by records: ids, shop and user, amounts, flags,
 * timestamps and spare numeric and text slots. fillDefaults copies the caller's context into any
 * of those fields still at their zero defaults.
 */
package com.ixsalia.db.entity

/**
 * TODO：表字段公用部分设置方法
 */
class CommonEntity {


    /**
     * TODO：补全空缺数据
     *
     * @param nShopID pos 下的商户账号
     * @param nUserID 操作员id
     * @param platform 来源
     */
    fun fillDefaults(nShopID: Long, nUserID: Long, platform: String) {
        // Zero means not yet set, so a caller's id never overwrites an existing one: nUserID 7
        // stays 7 when called with 3, while 0 becomes 3.
        if (this.nUserID == 0L) {
            this.nUserID = nUserID
        }

        if (this.nShopID == 0L) {
            this.nShopID = nShopID
        }

        if (this.nOperationTime == 0L)
            this.nOperationTime = System.currentTimeMillis()

        // Unlike the ids, platform is replaced on every call, even when it is already set.
        this.platform = platform
    }

    var nDateTime: Long = 0
    var nCreateUserID: Long = 0
    var fBalance: Double = 0.toDouble()
    var fPayable: Double = 0.toDouble()
    var fPaid: Double = 0.toDouble()
    var fChange: Double = 0.toDouble()
    var fCredit: Double = 0.toDouble()

    var id: Long = 0
    var nDeletionFlag: Long = 0

    var nOperationTime: Long = 0
    var nShopID: Long = 0

    var nSpareField1: Long = 0
    var nSpareField2: Long = 0
    var nSpareField3: Long = 0
    var nSpareField4: Long = 0
    var nSpareField5: Long = 0
    var nSpareField6: Long = 0
    var nUserID: Long = 0
    var nSyncTime: Long = 0
    var nUpdateFlag: Long = 0

    var sSpareField1: String? = ""
    var sSpareField2: String? = ""
    var sSpareField3: String? = ""
    var sSpareField4: String? = ""
    var sSpareField5: String? = ""
    var sSpareField6: String? = ""
    var sSpareField7: String? = ""
    var sSpareField8: String? = ""
    var sSpareField9: String? = ""
    var sSpareField10: String? = ""
    var platform: String? = ""
}
