/*
 * Reads and writes LqkAdvertNetWorkNoDataResponse as JSON through Moshi, using Boolean, Int and
 * String adapters fetched once from the given Moshi when the adapter is built. Reading matches
 * each name against a fixed options table, stores known fields, skips the rest, and builds the
 * response only when all three fields were present. Writing always emits result, msg_no and
 * message in that order.
 */
package com.ixsalia.dualscreenadvert.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LqkAdvertNetWorkNoDataResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LqkAdvertNetWorkNoDataResponse>() {
    /**
     * The position of each name here (0 result, 1 msg_no, 2 message) is the index selectName
     * returns, so it must match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("result", "msg_no", "message")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "result")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "msg_no")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "message")

    override fun toString(): String = "GeneratedJsonAdapter(LqkAdvertNetWorkNoDataResponse)"

    override fun toJson(writer: JsonWriter, value: LqkAdvertNetWorkNoDataResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        booleanAdapter.toJson(writer, value.result)
        writer.name("msg_no")
        intAdapter.toJson(writer, value.msg_no)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    /**
     * Each field starts null so a missing key can be caught after the loop; a repeated key keeps
     * its last value. An explicit JSON null throws at once, an absent key only after the object
     * closes. Example: {"result":true,"msg_no":0} ends with message still null and fails as
     * missing.
     */
    override fun fromJson(reader: JsonReader): LqkAdvertNetWorkNoDataResponse {
        var result: Boolean? = null
        var msgNo: Int? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> result = booleanAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'result' was null at ${reader.path}")
                1 -> msgNo = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'msg_no' was null at ${reader.path}")
                2 -> message = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'message' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unlisted keys, such as a data field, are skipped name and value, so extra
                    // server fields do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LqkAdvertNetWorkNoDataResponse(
            result = result ?: throw JsonDataException("Required property 'result' missing at ${reader.path}"),
            msg_no = msgNo ?: throw JsonDataException("Required property 'msg_no' missing at ${reader.path}"),
            message = message ?: throw JsonDataException("Required property 'message' missing at ${reader.path}")
        )
    }
}
