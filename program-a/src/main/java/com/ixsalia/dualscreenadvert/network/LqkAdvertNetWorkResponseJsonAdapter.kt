/*
 * Reads and writes LqkAdvertNetWorkResponse<T> as JSON through Moshi, combining fixed Boolean, Int
 * and String adapters with an adapter for T taken from the supplied type arguments. Reading walks
 * the object once, routing each name through the options table to its field, skipping unknown
 * keys, and then requires result, msg_no and message while leaving data optional. Writing emits
 * all four fields in a fixed order.
 */
package com.ixsalia.dualscreenadvert.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Type

class LqkAdvertNetWorkResponseJsonAdapter<T>(
    moshi: Moshi,
    types: Array<out Type>
) : JsonAdapter<LqkAdvertNetWorkResponse<T>>() {
    /**
     * Indices 0 to 3 follow this order and are what selectName returns; reordering the names
     * without changing the branches in fromJson would assign values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("result", "msg_no", "message",
        "data")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "result")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "msg_no")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "message")

    /**
     * The data adapter is resolved from types[0], the type argument for T, so a response whose
     * data holds a list or an object gets a matching adapter.
     */
    private val nullableTNullableAnyAdapter: JsonAdapter<T?> = moshi.adapter(types[0], emptySet(),
        "data")

    override fun toString(): String = "GeneratedJsonAdapter(LqkAdvertNetWorkResponse)"

    override fun toJson(writer: JsonWriter, value: LqkAdvertNetWorkResponse<T>?) {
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
        writer.name("data")
        nullableTNullableAnyAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    /**
     * Fields start null so absence can be checked after endObject; a JSON null in result, msg_no
     * or message throws immediately, while data may be null or absent. Example:
     * {"result":false,"msg_no":5,"message":"x"} yields a response with data null; dropping message
     * makes it fail as missing.
     */
    override fun fromJson(reader: JsonReader): LqkAdvertNetWorkResponse<T> {
        var result: Boolean? = null
        var msgNo: Int? = null
        var message: String? = null
        var data: T? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> result = booleanAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'result' was null at ${reader.path}")
                1 -> msgNo = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'msg_no' was null at ${reader.path}")
                2 -> message = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'message' was null at ${reader.path}")
                3 -> data = nullableTNullableAnyAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LqkAdvertNetWorkResponse(
            result = result ?: throw JsonDataException("Required property 'result' missing at ${reader.path}"),
            msg_no = msgNo ?: throw JsonDataException("Required property 'msg_no' missing at ${reader.path}"),
            message = message ?: throw JsonDataException("Required property 'message' missing at ${reader.path}"),
            data = data
        )
    }
}
