/*
 * Converts TAccountDocTableEntity to and from JSON through Moshi's annotated adapter methods,
 * which take effect once an instance is added to a Moshi builder. Reading is narrow: fromJson
 * keeps only the "_id" value and skips every other key. Writing is wide: toJson emits a fixed list
 * of keys, each value as a JSON string. Many output keys are filled from entity properties with
 * different names, so the wire format is defined by the key list here, not by the property names.
 */
package com.ixsalia.doc.moshi

import com.ixsalia.db.entity.TAccountDocTableEntity
import com.ixsalia.util.StringUtils
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class TAccountDocAdapter {
    @FromJson
    fun fromJson(reader: JsonReader): TAccountDocTableEntity {

        // beginObject requires the next token to open an object. The entity comes from its
        // no-argument constructor, so every property except id keeps that constructor's default.
        reader.beginObject()
        val taccountdoc = TAccountDocTableEntity()
        while (reader.hasNext()) {
            // The "_id" string is passed to StringUtils.parseLong as is. skipValue drops any other
            // value, nested ones included, which keeps the reader positioned so endObject below is
            // valid once hasNext turns false.
            when (reader.nextName()) {
                "_id" -> taccountdoc.id = StringUtils.parseLong(reader.nextString())
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        return taccountdoc
    }

    @ToJson
    fun toJson(writer: JsonWriter, taccountdoc: TAccountDocTableEntity?) {
        // beginObject and endObject sit outside the let, so a null entity is written as an empty
        // object {}.
        writer.beginObject()
        taccountdoc?.let {

            // Numbers go out through toString, so an id of 42 is written as "42". Null strings
            // become "", so every value written is a JSON string.
            writer.name("_id").value(it.id.toString())
            writer.name("nShopID").value(it.nShopID.toString())
            // From here on, many keys carry a differently named property. For example,
            // "nAccountID" holds nCategoryID, "nMoneyDirection" holds nAccountID and "nDateTime"
            // holds nRelatedID.
            writer.name("nAccountID").value(it.nCategoryID.toString())
            writer.name("sAccountName").value(it.sAccountName ?: "")
            writer.name("nAccountTransacType").value(it.nDocumentID.toString())
            writer.name("nMoneyDirection").value(it.nAccountID.toString())
            writer.name("fAccountAmount").value(it.fAmount.toString())
            writer.name("sText").value(it.sText ?: "")
            writer.name("nUserID").value(it.nUserID.toString())
            writer.name("nDateTime").value(it.nRelatedID.toString())
            writer.name("nDeletionFlag").value(it.nDeletionFlag.toString())

            writer.name("nProductdocID").value(it.nAccountType.toString())
            writer.name("nUpdateFlag").value(it.nUpdateFlag.toString())
            writer.name("nIsUpdated").value(it.nBillType.toString())
            writer.name("nOperationTime").value(it.nOperationTime.toString())
            writer.name("sPlatform").value(it.sPlatform ?: "")


            writer.name("nWarehouseID").value(it.nPartnerID.toString())


            // Only sSpareField1 matches its key. The keys sSpareField2 to 5 take sRemark and
            // sReserve1 to 3, and below them the keys nSpareField4 and fSpareField1 to 5 take
            // payment and balance amounts.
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
