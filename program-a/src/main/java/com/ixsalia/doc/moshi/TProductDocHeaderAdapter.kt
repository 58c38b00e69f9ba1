/*
 * Maps order detail entities to and from JSON objects for Moshi. Reading keeps only the "_id" key,
 * and writing emits a fixed set of keys. Each key's value comes from the entity property named on
 * its own line, and every value is written as a JSON string.
 */
package com.ixsalia.doc.moshi

import com.ixsalia.db.entity.OrderDetailEntity
import com.ixsalia.util.StringUtils
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class TProductDocHeaderAdapter {
    @FromJson
    fun fromJson(reader: JsonReader): OrderDetailEntity {
        val entity = OrderDetailEntity()
        reader.beginObject();
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "_id" -> entity.id = StringUtils.parseLong(reader.nextString())
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        return entity
    }

    @ToJson
    fun toJson(writer: JsonWriter, entity: OrderDetailEntity?) {
        writer.beginObject()
        // Key names do not always match the property they are read from (for example "nBPartnerID"
        // is taken from nRefundID), so change a key and its source property together.
        entity?.let {
            writer.name("_id").value(entity.id.toString())
            // Nullable text properties are written as "" instead of JSON null, and numeric
            // properties are written through toString(), so an fAmount of 12.5 is written as the
            // string "12.5".
            writer.name("sOrderNo").value(entity.sOrderNo ?: "")
            writer.name("nDateTime").value(entity.nDateTime.toString())
            writer.name("nProductTransacType").value(entity.nVersion.toString())
            writer.name("sProductTransacType").value(entity.sProductTransacType ?: "")
            writer.name("nBPartnerID").value(entity.nRefundID.toString())
            writer.name("sBPartnerName").value(entity.sBPartnerName ?: "")
            writer.name("sBPartnerContact").value(entity.sBPartnerNo ?: "")
            writer.name("sBPartnerMobile").value(entity.sBPartnerMobile ?: "")
            writer.name("nWarehouseID").value(entity.nTransacID.toString())
            writer.name("nDesWarehouseID").value(entity.nSettleType.toString())
            writer.name("fDiscount").value(entity.fDiscount.toString())
            writer.name("fAmount").value(entity.fAmount.toString())
            writer.name("fReceived").value(entity.fReceived.toString())
            writer.name("sWarehouseName").value(entity.sPayAccountNo ?: "")
            writer.name("fTotalAmount").value(entity.fCashAmount.toString())
            writer.name("fRoundingAmount").value(entity.fCreditAmount.toString())
            writer.name("sTableNumber").value(entity.sPromotionNo ?: "")
            writer.name("sOrderType").value(entity.sMemberName ?: "")
            writer.name("sFlowNo").value(entity.sMemberNo ?: "")
            writer.name("sText").value(entity.sText ?: "")
            writer.name("sIsActive").value(entity.sNote ?: "")
            writer.name("nUpdateFlag").value(entity.nUpdateFlag.toString())
            writer.name("sSpareField1").value(entity.sSpareField1 ?: "")
            writer.name("sSpareField2").value(entity.sSpareField2 ?: "")
            writer.name("sSpareField3").value(entity.sSpareField3 ?: "")
            writer.name("sSpareField4").value(entity.sSpareField4 ?: "")
            writer.name("sSpareField5").value(entity.sSpareField5 ?: "")
            writer.name("nSpareField1").value(entity.nSpareField1.toString())
            writer.name("nSpareField2").value(entity.nSpareField2.toString())
            writer.name("nSpareField3").value(entity.nSpareField3.toString())
            writer.name("nSpareField4").value(entity.nCreateUserID.toString())
            writer.name("nSpareField5").value(entity.nSpareField5.toString())
            writer.name("fSpareField1").value(entity.fBalance.toString())
            writer.name("fSpareField2").value(entity.fPayable.toString())
            writer.name("fSpareField3").value(entity.fPaid.toString())
            writer.name("fSpareField4").value(entity.fChange.toString())
            writer.name("fSpareField5").value(entity.fCredit.toString())
            writer.name("nDeletionFlag").value(entity.nDeletionFlag.toString())
            writer.name("nShopID").value(entity.nShopID.toString())
            writer.name("nUserID").value(entity.nUserID.toString())
            writer.name("nIsUpdated").value(entity.nSyncTime.toString())
            writer.name("nOperationTime").value(entity.nOperationTime.toString())
            writer.name("sPlatform").value(entity.platform ?: "")
        }
        writer.endObject()
    }
}
