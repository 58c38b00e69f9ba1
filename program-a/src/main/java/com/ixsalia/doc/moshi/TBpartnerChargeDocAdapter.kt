/*
 * Converts TBpartnerChargeDocTableEntity to and from JSON for Moshi, following the same pattern as
 * the other document adapters. fromJson builds a new entity and copies in nothing but "_id",
 * discarding all other keys. toJson writes a fixed sequence of keys whose values are all strings,
 * and several keys draw on properties with other names. A value serialized and read back therefore
 * keeps only its id.
 */
package com.ixsalia.doc.moshi

import com.ixsalia.db.entity.TBpartnerChargeDocTableEntity
import com.ixsalia.util.StringUtils
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class TBpartnerChargeDocAdapter {
    @FromJson
    fun fromJson(reader: JsonReader): TBpartnerChargeDocTableEntity {

        // A new entity is built with its default constructor. Only id is set from the input, so a
        // full object read here yields an entity whose other fields hold their defaults.
        reader.beginObject()
        val tBpartnerChargeDoc = TBpartnerChargeDocTableEntity()
        while (reader.hasNext()) {
            // The "_id" text goes to StringUtils.parseLong. Every other key, whatever its value
            // type, is consumed by skipValue so the loop can reach the closing brace.
            when (reader.nextName()) {
                "_id" -> tBpartnerChargeDoc.id = StringUtils.parseLong(reader.nextString())
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        return tBpartnerChargeDoc
    }

    @ToJson
    fun toJson(writer: JsonWriter, tBpartnerChargeDoc: TBpartnerChargeDocTableEntity?) {
        // A null entity still yields {}, because only the key writes are inside the let.
        writer.beginObject()
        tBpartnerChargeDoc?.let {

            writer.name("_id").value(it.id.toString())
            // "nBPartnerID" is filled from nBillID and "sBPartnerNumber" from sBPartnerAddress.
            // The other partner keys match their properties.
            writer.name("nBPartnerID").value(it.nBillID.toString())
            writer.name("sBPartnerNumber").value(it.sBPartnerAddress ?: "")
            writer.name("sBPartnerMobile").value(it.sBPartnerMobile ?: "")
            writer.name("sBPartnerName").value(it.sBPartnerName ?: "")
            writer.name("nChargeType").value(it.nChargeType.toString())

            // The three amounts run old, charge, new. The middle key "fChargeAmount" takes
            // fRemainAmount, so with fOldAmount 100.0 and fNewAmount 80.0 it shows whatever
            // fRemainAmount holds.
            writer.name("fOldAmount").value(it.fOldAmount.toString())
            writer.name("fChargeAmount").value(it.fRemainAmount.toString())
            writer.name("fNewAmount").value(it.fNewAmount.toString())

            // "nDateTime" carries nRelatedID, and further down "nIsUpdated" carries nBillType and
            // "nWarehouseID" carries nPartnerID.
            writer.name("nDateTime").value(it.nRelatedID.toString())

            writer.name("sText").value(it.sText ?: "")

            writer.name("nUpdateFlag").value(it.nUpdateFlag.toString())
            writer.name("nShopID").value(it.nShopID.toString())
            writer.name("nUserID").value(it.nUserID.toString())
            writer.name("nIsUpdated").value(it.nBillType.toString())
            writer.name("nOperationTime").value(it.nOperationTime.toString())
            writer.name("sPlatform").value(it.sPlatform ?: "")
            writer.name("fReceived").value(it.fReceived.toString())

            writer.name("nWarehouseID").value(it.nPartnerID.toString())


            // The spare keys match TAccountDocAdapter exactly. sSpareField2 to 5 come from sRemark
            // and sReserve1 to 3, "nSpareField4" comes from nPaymentType, and the fSpareField keys
            // come from the paid, discount, debit, credit and balance amounts.
            writer.name("sSpareField1").value(it.sSpareField1 ?: "")
            writer.name("sSpareField2").value(it.sRemark ?: "")
            writer.name("sSpareField3").value(it.sReserve1 ?: "")
            writer.name("sSpareField4").value(it.sReserve2 ?: "")
            writer.name("sSpareField5").value(it.sReserve3 ?: "")


            writer.name("nSpareField1").value(it.nSpareField1.toString())

            writer.name("nSpareField2").value(it.nSpareField2.toString())
            writer.name("nSpareField3").value(it.nSpareField3.toString())
            writer.name("nSpareField4").value(it.nPaymentType.toString())
            writer.name("nSpareField5").value(it.nSpareField5.toString())

            writer.name("fSpareField1").value(it.fPaidAmount.toString())
            writer.name("fSpareField2").value(it.fDiscount.toString())
            writer.name("fSpareField3").value(it.fDebit.toString())
            writer.name("fSpareField4").value(it.fCredit.toString())
            writer.name("fSpareField5").value(it.fBalance.toString())
        }
        writer.endObject()
    }
}
