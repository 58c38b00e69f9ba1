/*
 * Converts RuiQiRequest to and from a JSON object with the keys requestId, appId, appSecret and
 * deviceEntry. The three string keys are required and must not be null, while deviceEntry may be
 * absent or null. Writing emits all four keys in a fixed order. Reading accepts them in any order,
 * skips unknown keys and checks the required ones only after the object closes.
 */
package com.ixsalia.dualscreenadvert.advert.ruiqi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

/**
 * JSON adapter for [RuiQiRequest].
 */
class RuiQiRequestJsonAdapter(moshi: Moshi) : JsonAdapter<RuiQiRequest>() {
    /**
     * Order matters: selectName returns the position in this list, and the when-branches in
     * fromJson use that position as 0 to 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "requestId",
        "appId",
        "appSecret",
        "deviceEntry"
    )
    /**
     * This one string adapter is shared by requestId, appId and appSecret.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "requestId")
    private val nullableDeviceAdapter: JsonAdapter<Device?> = moshi.adapter(Device::class.java, emptySet(), "deviceEntry")

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: RuiQiRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in " +
                    ".nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(writer, value.requestId)
        writer.name("appId")
        stringAdapter.toJson(writer, value.appId)
        writer.name("appSecret")
        stringAdapter.toJson(writer, value.appSecret)
        writer.name("deviceEntry")
        nullableDeviceAdapter.toJson(writer, value.deviceEntry)
        writer.endObject()
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): RuiQiRequest {
        var requestId: String? = null
        var appId: String? = null
        var appSecret: String? = null
        var deviceEntry: Device? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    requestId = stringAdapter.fromJson(reader) ?:
                            throw JsonDataException("Non-null value 'requestId' was null at ${reader.path}")
                1 ->
                    appId = stringAdapter.fromJson(reader) ?:
                            throw JsonDataException("Non-null value 'appId' was null at ${reader.path}")
                2 ->
                    appSecret = stringAdapter.fromJson(reader) ?:
                            throw JsonDataException("Non-null value 'appSecret' was null at ${reader.path}")
                // Unlike the string branches, this branch accepts null, so an explicit JSON null
                // and an absent key both leave deviceEntry null.
                3 ->
                    deviceEntry = nullableDeviceAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unknown name was skipped above, so this discards its value, including
                    // any nested object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"requestId":"r1","appId":"a"}, the appSecret check throws JsonDataException because
        // appSecret was never set.
        return RuiQiRequest(
            requestId = requestId ?: throw JsonDataException("Required property 'requestId' missing at ${reader.path}"),
            appId = appId ?: throw JsonDataException("Required property 'appId' missing at ${reader.path}"),
            appSecret = appSecret ?: throw JsonDataException("Required property 'appSecret' missing at ${reader.path}"),
            deviceEntry = deviceEntry
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(RuiQiRequest)"
}
