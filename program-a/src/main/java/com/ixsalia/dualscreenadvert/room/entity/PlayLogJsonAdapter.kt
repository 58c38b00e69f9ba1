/*
 * Converts PlayLog to and from a JSON object with Moshi. It asks the Moshi instance once for one
 * adapter per field type (Long, String, Int) and reuses each one for every field of that type.
 * toJson writes all eleven keys in a fixed order. fromJson accepts the keys in any order by
 * matching them against a prebuilt options table. It builds the PlayLog only after the closing
 * brace, so an explicit null and a missing key both end in JsonDataException, and unknown keys are
 * skipped.
 */
package com.ixsalia.dualscreenadvert.room.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PlayLogJsonAdapter(moshi: Moshi) : JsonAdapter<PlayLog>() {
    /**
     * selectName returns indices 0 to 10 in this order, and the when branches in fromJson depend
     * on it. Reordering these names without changing the branches would put values into the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "userAccount", "adId", "platformId", "gmtBegin", "gmtEnd", "sourceUrl", "requestId", "adPositionId", "bizStatus", "hasUpload")

    /**
     * The last argument only names a field for Moshi's messages. The same adapter also serves any
     * other Long field.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    /**
     * Shared by userAccount, adId, sourceUrl and requestId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "userAccount")

    /**
     * Shared by platformId, gmtBegin, gmtEnd, adPositionId, bizStatus and hasUpload.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "platformId")

    /**
     * Writes each key before its value, in declaration order, so the output always has the same
     * eleven keys in the same sequence.
     */
    override fun toJson(writer: JsonWriter, value: PlayLog?) {
        // A null PlayLog is rejected instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("userAccount")
        stringAdapter.toJson(writer, value.userAccount)
        writer.name("adId")
        stringAdapter.toJson(writer, value.adId)
        writer.name("platformId")
        intAdapter.toJson(writer, value.platformId)
        writer.name("gmtBegin")
        intAdapter.toJson(writer, value.gmtBegin)
        writer.name("gmtEnd")
        intAdapter.toJson(writer, value.gmtEnd)
        writer.name("sourceUrl")
        stringAdapter.toJson(writer, value.sourceUrl)
        writer.name("requestId")
        stringAdapter.toJson(writer, value.requestId)
        writer.name("adPositionId")
        intAdapter.toJson(writer, value.adPositionId)
        writer.name("bizStatus")
        intAdapter.toJson(writer, value.bizStatus)
        writer.name("hasUpload")
        intAdapter.toJson(writer, value.hasUpload)
        writer.endObject()
    }

    /**
     * Each local starts as null, so after the loop a null means the key never appeared. If a key
     * appears twice, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): PlayLog {
        var id: Long? = null
        var userAccount: String? = null
        var adId: String? = null
        var platformId: Int? = null
        var gmtBegin: Int? = null
        var gmtEnd: Int? = null
        var sourceUrl: String? = null
        var requestId: String? = null
        var adPositionId: Int? = null
        var bizStatus: Int? = null
        var hasUpload: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the name's index in options, or -1 for a name not listed there.
            // It does not consume an unmatched name.
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once, and reader.path points at that value, for
                // example $.id.
                0 -> id = longAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
                1 -> userAccount = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'userAccount' was null at ${reader.path}")
                2 -> adId = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'adId' was null at ${reader.path}")
                3 -> platformId = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'platformId' was null at ${reader.path}")
                4 -> gmtBegin = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'gmtBegin' was null at ${reader.path}")
                5 -> gmtEnd = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'gmtEnd' was null at ${reader.path}")
                6 -> sourceUrl = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'sourceUrl' was null at ${reader.path}")
                7 -> requestId = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'requestId' was null at ${reader.path}")
                8 -> adPositionId = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'adPositionId' was null at ${reader.path}")
                9 -> bizStatus = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'bizStatus' was null at ${reader.path}")
                10 -> hasUpload = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'hasUpload' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName drops the unmatched key and skipValue drops its whole value,
                    // including nested objects or arrays, so the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so the reader is left just after this object for whatever
        // reads next.
        reader.endObject()
        // Arguments are checked left to right, so the first absent key in this order throws. For
        // example, {"id":5} fails on userAccount.
        return PlayLog(
                id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
                userAccount = userAccount ?: throw JsonDataException("Required property 'userAccount' missing at ${reader.path}"),
                adId = adId ?: throw JsonDataException("Required property 'adId' missing at ${reader.path}"),
                platformId = platformId ?: throw JsonDataException("Required property 'platformId' missing at ${reader.path}"),
                gmtBegin = gmtBegin ?: throw JsonDataException("Required property 'gmtBegin' missing at ${reader.path}"),
                gmtEnd = gmtEnd ?: throw JsonDataException("Required property 'gmtEnd' missing at ${reader.path}"),
                sourceUrl = sourceUrl ?: throw JsonDataException("Required property 'sourceUrl' missing at ${reader.path}"),
                requestId = requestId ?: throw JsonDataException("Required property 'requestId' missing at ${reader.path}"),
                adPositionId = adPositionId ?: throw JsonDataException("Required property 'adPositionId' missing at ${reader.path}"),
                bizStatus = bizStatus ?: throw JsonDataException("Required property 'bizStatus' missing at ${reader.path}"),
                hasUpload = hasUpload ?: throw JsonDataException("Required property 'hasUpload' missing at ${reader.path}")
        )
    }

    /**
     * Labels this adapter when it is printed, for example in logs.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(PlayLog)"
    }
}
