/*
 * Converts Device to and from a JSON object with the keys screenSize and udid, delegating each
 * nested object to the adapter Moshi supplies for its type. Reading matches names against a
 * two-entry option list, skips unknown keys, and requires both properties to be present and
 * non-null; otherwise it throws JsonDataException.
 */
package com.ixsalia.dualscreenadvert.advert.ruiqi

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DeviceJsonAdapter(
    moshi: Moshi
) : com.squareup.moshi.JsonAdapter<Device>() {

    /**
     * selectName returns 0 for screenSize and 1 for udid, the order the when branches rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("screenSize", "udid")

    private val screenSizeAdapter: com.squareup.moshi.JsonAdapter<ScreenSize> = moshi.adapter(ScreenSize::class.java, kotlin.collections.emptySet(), "screenSize")

    private val udidAdapter: com.squareup.moshi.JsonAdapter<Udid> = moshi.adapter(Udid::class.java, kotlin.collections.emptySet(), "udid")

    override fun toJson(
        writer: JsonWriter,
        value: Device?
    ) {
        // A null Device is refused; callers needing null output must use nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("screenSize")
        this.screenSizeAdapter.toJson(writer, value.screenSize)
        writer.name("udid")
        this.udidAdapter.toJson(writer, value.udid)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): Device {
        // Both slots start null so the final step can detect a key that never appeared.
        var screenSize: ScreenSize? = null
        var udid: Udid? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites its earlier value, and each nested value is fully read by
            // its own adapter before the loop continues.
            when (reader.selectName(this.options)) {
                0 -> {
                    screenSize = this.screenSizeAdapter.fromJson(reader)

                    if (screenSize == null) {
                        throw JsonDataException("Non-null value 'screenSize' was null at ${reader.path}")
                    }
                }
                1 -> {
                    udid = this.udidAdapter.fromJson(reader)

                    if (udid == null) {
                        throw JsonDataException("Non-null value 'udid' was null at ${reader.path}")
                    }
                }
                -1 -> {
                    // The name is not consumed by a failed selectName, so it must be skipped
                    // before skipValue discards the value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // If both keys are missing, the error reports screenSize, because its check runs first.
        return Device(
                screenSize = screenSize ?: throw JsonDataException("Required property 'screenSize' missing at ${reader.path}"),
                udid = udid ?: throw JsonDataException("Required property 'udid' missing at ${reader.path}")
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(Device)"
}
