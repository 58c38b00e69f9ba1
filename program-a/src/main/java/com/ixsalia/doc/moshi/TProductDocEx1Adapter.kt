/*
 * Converts CommonEntity to and from JSON for Moshi. fromJson copies only "_id" into a new entity
 * and skips every other key. toJson writes a fixed set of string-valued keys: ten string spare
 * fields one-to-one, plus numeric and amount keys drawn from differently named properties. A null
 * entity is written as an empty object.
 */
package com.ixsalia.doc.moshi

import com.ixsalia.db.entity.CommonEntity
import com.ixsalia.util.StringUtils
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class TProductDocEx1Adapter {
    @FromJson
    fun fromJson(reader: JsonReader): CommonEntity {

        // Reading expects an object. Apart from id, the returned CommonEntity holds only the
        // defaults of its no-argument constructor.
        reader.beginObject()
        val tProductDocEx1 = CommonEntity()
        while (reader.hasNext()) {
            // "_id" is read as a string and passed to StringUtils.parseLong. skipValue consumes
            // each other key's value so endObject can close the object.
            when (reader.nextName()) {
                "_id" -> tProductDocEx1.id = StringUtils.parseLong(reader.nextString())
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        return tProductDocEx1
    }

    @ToJson
    fun toJson(writer: JsonWriter, tProductDocEx1: CommonEntity?) {
        writer.beginObject()
        tProductDocEx1?.let {

            writer.name("_id").value(it.id.toString())
            // The entity's nSpareField4 and nSpareField6 go out as "nExtendType" and
            // "nProductDocID". The key "nSpareField4" further down holds nCreateUserID instead.
            writer.name("nExtendType").value(it.nSpareField4.toString())
            writer.name("nProductDocID").value(it.nSpareField6.toString())


            // All ten string spare fields map to keys of the same name, and null becomes "".
            writer.name("sSpareField1").value(it.sSpareField1 ?: "")
            writer.name("sSpareField2").value(it.sSpareField2 ?: "")
            writer.name("sSpareField3").value(it.sSpareField3 ?: "")
            writer.name("sSpareField4").value(it.sSpareField4 ?: "")
            writer.name("sSpareField5").value(it.sSpareField5 ?: "")
            writer.name("sSpareField6").value(it.sSpareField6 ?: "")
            writer.name("sSpareField7").value(it.sSpareField7 ?: "")
            writer.name("sSpareField8").value(it.sSpareField8 ?: "")
            writer.name("sSpareField9").value(it.sSpareField9 ?: "")
            writer.name("sSpareField10").value(it.sSpareField10 ?: "")


            writer.name("nSpareField1").value(it.nSpareField1.toString())

            writer.name("nSpareField2").value(it.nSpareField2.toString())
            writer.name("nSpareField3").value(it.nSpareField3.toString())
            writer.name("nSpareField4").value(it.nCreateUserID.toString())
            writer.name("nSpareField5").value(it.nSpareField5.toString())


            // The amount keys fSpareField1 to 5 carry fBalance, fPayable, fPaid, fChange and
            // fCredit.
            writer.name("fSpareField1").value(it.fBalance.toString())
            writer.name("fSpareField2").value(it.fPayable.toString())
            writer.name("fSpareField3").value(it.fPaid.toString())
            writer.name("fSpareField4").value(it.fChange.toString())
            writer.name("fSpareField5").value(it.fCredit.toString())


            writer.name("nUpdateFlag").value(it.nUpdateFlag.toString())
            writer.name("nDeletionFlag").value(it.nDeletionFlag.toString())


            writer.name("nDateTime").value(it.nDateTime.toString())
            writer.name("nUserID").value(it.nUserID.toString())
            writer.name("nShopID").value(it.nShopID.toString())
            // "nIsUpdated" holds nSyncTime, and "sPlatform" below reads the property named
            // platform.
            writer.name("nIsUpdated").value(it.nSyncTime.toString())

            writer.name("nOperationTime").value(it.nOperationTime.toString())
            writer.name("sPlatform").value(it.platform ?: "")
        }
        writer.endObject()
    }
}
