/*
 * Converts RuiQiAdResponse to and from a JSON object with the keys code, data and info, each
 * required and non-null. Writing emits the three keys in a fixed order through delegate adapters
 * for each type. Reading collects the keys in any order into nullable locals and skips unknown
 * keys. It builds the response only once the object is closed.
 */
package com.ixsalia.dualscreenadvert.advert.ruiqi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

/**
 * JSON adapter for [RuiQiAdResponse].
 */
class RuiQiAdResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RuiQiAdResponse>() {
    /**
     * The indices must match the when-branches in fromJson: selectName returns 0 for code, 1 for
     * data and 2 for info. Reordering this list without also reordering the branches would store
     * values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "info")
    /**
     * The primitive int adapter; the non-null assertion cannot fail because Int has a primitive
     * Java type.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "code")
    private val dataAdapter: JsonAdapter<Data> = moshi.adapter(Data::class.java, emptySet(), "data")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "info")

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: RuiQiAdResponse?) {
        // A null response is rejected rather than written as JSON null; callers that need null
        // must use the nullSafe() wrapper the message names.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in " +
                    ".nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.name("info")
        stringAdapter.toJson(writer, value.info)
        writer.endObject()
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): RuiQiAdResponse {
        var code: Int? = null
        var data: Data? = null
        var info: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key is repeated in the input, it is read again and the later value replaces the
            // earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    code = intAdapter.fromJson(reader) ?:
                            throw JsonDataException("Non-null value 'code' was null at ${reader.path}")
                }
                1 -> {
                    data = dataAdapter.fromJson(reader) ?:
                            throw JsonDataException("Non-null value 'data' was null at ${reader.path}")
                }
                2 -> {
                    info = stringAdapter.fromJson(reader) ?:
                            throw JsonDataException("Non-null value 'info' was null at ${reader.path}")
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Presence is checked only after the object closes, and the arguments are checked in
        // order. For {"code":0}, the check on data fails first and throws JsonDataException, so no
        // partial response is built.
        reader.endObject()
        return RuiQiAdResponse(
            code = code ?: throw JsonDataException("Required property 'code' missing at ${reader.path}"),
            data = data ?: throw JsonDataException("Required property 'data' missing at ${reader.path}"),
            info = info ?: throw JsonDataException("Required property 'info' missing at ${reader.path}")
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(RuiQiAdResponse)"
}
