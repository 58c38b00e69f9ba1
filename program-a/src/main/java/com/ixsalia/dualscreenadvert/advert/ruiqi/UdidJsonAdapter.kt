/*
 * Converts Udid to and from a JSON object whose androidId, imei and mac keys are all required,
 * non-null strings. Writing emits them in that fixed order. Reading takes them in any order, skips
 * other keys and builds the Udid only after the object closes.
 */
package com.ixsalia.dualscreenadvert.advert.ruiqi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

/**
 * JSON adapter for [Udid].
 */
class UdidJsonAdapter(moshi: Moshi) : JsonAdapter<Udid>() {
    /**
     * selectName returns the position of each name in this list, which must match the 0, 1 and 2
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("androidId", "imei", "mac")
    /**
     * Shared by all three properties, since each is a plain String.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "androidId")

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: Udid?) {
        // Null input throws NullPointerException, so this adapter never writes a Udid as JSON
        // null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in " +
                    ".nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("androidId")
        stringAdapter.toJson(writer, value.androidId)
        writer.name("imei")
        stringAdapter.toJson(writer, value.imei)
        writer.name("mac")
        stringAdapter.toJson(writer, value.mac)
        writer.endObject()
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Udid {
        var androidId: String? = null
        var imei: String? = null
        var mac: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An explicit null, as in {"imei":null}, throws at once, while a repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                0 ->
                    androidId = stringAdapter.fromJson(reader) ?:
                            throw JsonDataException("Non-null value 'androidId' was null at ${reader.path}")
                1 ->
                    imei = stringAdapter.fromJson(reader) ?:
                            throw JsonDataException("Non-null value 'imei' was null at ${reader.path}")
                2 ->
                    mac = stringAdapter.fromJson(reader) ?:
                            throw JsonDataException("Non-null value 'mac' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each absent key throws JsonDataException that names it; an empty object {} fails on
        // androidId.
        return Udid(
            androidId = androidId ?: throw JsonDataException("Required property 'androidId' missing at ${reader.path}"),
            imei = imei ?: throw JsonDataException("Required property 'imei' missing at ${reader.path}"),
            mac = mac ?: throw JsonDataException("Required property 'mac' missing at ${reader.path}")
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(Udid)"
}
