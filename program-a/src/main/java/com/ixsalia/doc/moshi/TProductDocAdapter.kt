/*
 * Converts StockFlowEntity to and from JSON for Moshi. fromJson reads only "_id" and skips every
 * other key. toJson writes an object of string-valued keys, many of which are filled from
 * properties with other names. The key list is the only place that ties each JSON name to an
 * entity property, so any change to the mapping happens here.
 */
package com.ixsalia.doc.moshi

import com.ixsalia.db.entity.StockFlowEntity
import com.ixsalia.util.StringUtils
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class TProductDocAdapter {
    @FromJson
    fun fromJson(reader: JsonReader): StockFlowEntity {

        // The next token must be an object start. The fresh StockFlowEntity gets only its id from
        // the input; all other properties stay at their constructor defaults.
        reader.beginObject()
        val tProductDoc = StockFlowEntity()
        while (reader.hasNext()) {
            // The "_id" string is handed to StringUtils.parseLong, and skipValue discards any
            // other key's value, however deeply nested.
            when (reader.nextName()) {
                "_id" -> tProductDoc.id = StringUtils.parseLong(reader.nextString())
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        return tProductDoc
    }

    @ToJson
    fun toJson(writer: JsonWriter, tProductDoc: StockFlowEntity?) {
        // The object is opened and closed whether or not the entity is null, so null serializes as
        // {}.
        writer.beginObject()
        tProductDoc?.let {

            writer.name("_id").value(it.id.toString())
            writer.name("nShopID").value(it.nShopID.toString())
            // "nProductTransacType" takes nCreateTime and "nBPartnerID" takes nSequenceNo.
            // "nStcokDirection" takes the property of the same spelling.
            writer.name("nProductTransacType").value(it.nCreateTime.toString())
            writer.name("nStcokDirection").value(it.nStcokDirection.toString())
            writer.name("nBPartnerID").value(it.nSequenceNo.toString())
            writer.name("nProductID").value(it.nProductID.toString())
            writer.name("sProductName").value(it.sProductName ?: "")
            writer.name("nProductQty").value(it.nProductQty.toString())
            writer.name("nStockQty").value(it.nStockQty.toString())
            writer.name("nProductUnit").value(it.nUnitId.toString())

            // The price keys are remapped: "fPrice" carries fCost, "fStockAmount" carries fTotal,
            // and "fAmount" and "fReceived" match their properties.
            writer.name("fPrice").value(it.fCost.toString())
            writer.name("fAmount").value(it.fAmount.toString())
            writer.name("fStockAmount").value(it.fTotal.toString())
            writer.name("fReceived").value(it.fReceived.toString())


            writer.name("nPhysicalInventoryID").value(it.nPhysicalInventoryID.toString())
            writer.name("nUserID").value(it.nUserID.toString())
            writer.name("sText").value(it.sText ?: "")
            // "nDateTime" takes nSyncTime rather than a property of that name.
            writer.name("nDateTime").value(it.nSyncTime.toString())
            writer.name("nDeletionFlag").value(it.nDeletionFlag.toString())
            writer.name("nUpdateFlag").value(it.nUpdateFlag.toString())


            // "sBPartnerContact" takes sSourceNo and "nWarehouseID" takes nBatchId, while
            // "sBPartnerMobile" matches.
            writer.name("sBPartnerContact").value(it.sSourceNo ?: "")
            writer.name("sBPartnerMobile").value(it.sBPartnerMobile ?: "")
            writer.name("nWarehouseID").value(it.nBatchId.toString())

            writer.name("sOrderNo").value(it.sOrderNo ?: "")
            writer.name("sItemNo").value(it.sItemNo ?: "")
            writer.name("fDiscount").value(it.fDiscount.toString())
            writer.name("sRefNo").value(it.sRefNo ?: "")
            writer.name("sHeaderText").value(it.sHeaderText ?: "")


            writer.name("fStockPrice").value(it.fStockPrice.toString())

            writer.name("sItemText").value(it.sItemText ?: "")
            // "fFee" carries fNetAmount and "nIsUpdated" carries nSourceId.
            writer.name("fFee").value(it.fNetAmount.toString())
            writer.name("nIsUpdated").value(it.nSourceId.toString())
            writer.name("nOperationTime").value(it.nOperationTime.toString())
            writer.name("sPlatform").value(it.sPlatform ?: "")


            // Only sSpareField1 matches its key. The keys sSpareField2 to 5 take the entity's
            // sSpareField4, 6, 7 and 8 in that order.
            writer.name("sSpareField1").value(it.sSpareField1 ?: "")
            writer.name("sSpareField2").value(it.sSpareField4 ?: "")
            writer.name("sSpareField3").value(it.sSpareField6 ?: "")
            writer.name("sSpareField4").value(it.sSpareField7 ?: "")
            writer.name("sSpareField5").value(it.sSpareField8 ?: "")


            writer.name("nSpareField1").value(it.nSpareField1.toString())

            writer.name("nSpareField2").value(it.nSpareField2.toString())
            writer.name("nSpareField3").value(it.nSpareField3.toString())
            // "nSpareField4" is filled from nModifyTime, not from an nSpareField4 property.
            writer.name("nSpareField4").value(it.nModifyTime.toString())
            writer.name("nSpareField5").value(it.nSpareField5.toString())

            // The five fSpareField keys hold fLineAmount, fTax, fOtherTax, fRounding and fBalance,
            // each as its toString text.
            writer.name("fSpareField1").value(it.fLineAmount.toString())
            writer.name("fSpareField2").value(it.fTax.toString())
            writer.name("fSpareField3").value(it.fOtherTax.toString())
            writer.name("fSpareField4").value(it.fRounding.toString())
            writer.name("fSpareField5").value(it.fBalance.toString())
        }
        writer.endObject()
    }
}
