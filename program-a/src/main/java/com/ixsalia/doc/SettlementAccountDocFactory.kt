/*
 * Turns one payment line of a settlement into a TAccountDocTableEntity account record. Its id
 * comes from the settlement's shared counter, so each call uses up one id. The document and
 * account ids depend on whether the settlement is a sale order, and the user id comes from JSON
 * held in actualPerson.
 */
package com.ixsalia.doc

import com.ixsalia.db.entity.PosActivityPayTypeItem
import com.ixsalia.db.entity.TAccountDocTableEntity
import com.ixsalia.main.PosActivitySettementEntity
import com.ixsalia.util.StringUtils
import org.json.JSONObject

/**
 * 账户交易单
 */
object SettlementAccountDocFactory {
    /**
     * Parses actualPerson as JSON and reads its settlementID string. Malformed JSON or a missing
     * key prints the stack trace and yields null.
     */
    private fun parseSettlementId(settementEntity: PosActivitySettementEntity): String? {
        return try {
            val json = JSONObject(settementEntity.actualPerson)
            json.getString("settlementID")
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    }

    fun buildAccountDoc(settementEntity: PosActivitySettementEntity,
                        payTypeItem: PosActivityPayTypeItem,
                        partnerId: Long, shopId: Long, platform: String): TAccountDocTableEntity {
        val tAccountDocTableEntity = TAccountDocTableEntity()
        //销售收款单：800001       会员充值单：800002
        /**
         * 只有销售收款单 nAccountID = 1，其他都是-1
         */
        val userIdStr = parseSettlementId(settementEntity)
        val docid = if (settementEntity.isSaleOrder) 800001L else 800002L
        val accountId = if (settementEntity.isSaleOrder) 1L else -1L

        // each pay line of the order is its own row: a card and cash pay, say
        tAccountDocTableEntity.id = settementEntity.getRecordIDAndIncrease()
        tAccountDocTableEntity.nCategoryID = payTypeItem.payTypeID.toLong()
        tAccountDocTableEntity.sAccountName = payTypeItem.name
        tAccountDocTableEntity.nDocumentID = docid
        tAccountDocTableEntity.nAccountID = accountId
        tAccountDocTableEntity.fAmount = payTypeItem.amount
        tAccountDocTableEntity.sText = settementEntity.orderNo
        // Every row of one settlement takes the settlement's dateTime as nRelatedID, so its pay
        // lines share that value.
        tAccountDocTableEntity.nRelatedID = settementEntity.dateTime
        tAccountDocTableEntity.nPartnerID = partnerId
        tAccountDocTableEntity.nSpareField1 = payTypeItem.nSpareField1.toLong()
        tAccountDocTableEntity.nSpareField2 = settementEntity.orderSource.toLong()
        tAccountDocTableEntity.sSpareField1 = payTypeItem.sSpareField1


        tAccountDocTableEntity.sRemark = settementEntity.onlinePayRecords

        // When the JSON gave no id, nUserID keeps its default.
        if (!StringUtils.isNull(userIdStr)) {
            tAccountDocTableEntity.nUserID = StringUtils.parseLong(userIdStr)
        }

        tAccountDocTableEntity.fillDefaults(partnerId, shopId, platform)
        return tAccountDocTableEntity
    }
}
