/*
 * Reads and writes Device as a JSON object with nested objects under screen_size and udid. Each
 * nested value is handed to a ScreenSize or Udid adapter obtained from the same Moshi instance, so
 * those types' own field rules apply inside. The reader loop gathers both values into nullable
 * locals, and the constructor call afterwards rejects any that stayed absent.
 */
package com.ixsalia.dualscreenadvert.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

internal class DeviceJsonAdapter(moshi: Moshi) : JsonAdapter<Device>() {

  /**
   * The keys match the property names exactly, including the underscore in screen_size.
   */
  private val options: JsonReader.Options   = JsonReader.Options.of("screen_size", "udid")

  private val screenSizeAdapter: JsonAdapter<ScreenSize>   = moshi.adapter(ScreenSize::class.java, kotlin.collections.emptySet(), "screen_size")

  private val udidAdapter: JsonAdapter<Udid> = moshi.adapter(Udid::class.java, kotlin.collections.emptySet(), "udid")

  override fun toString(): String =  "GeneratedJsonAdapter(" + "Device" + ")"

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): Device {
    var screen_size: ScreenSize? = null
    var udid: Udid? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> screen_size = screenSizeAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'screen_size' was null at " + reader.path)
        1 -> udid = udidAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'udid' was null at " + reader.path)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards a whole nested object or array, not just one token.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing nested object throws here; a present but empty object is left to the nested
    // adapter to judge.
    return Device(
        screen_size = screen_size ?: throw JsonDataException("Required property 'screen_size' missing at " +
            reader.path),
        udid = udid ?: throw JsonDataException("Required property 'udid' missing at " + reader.path)
        )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: Device?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("screen_size")
    screenSizeAdapter.toJson(writer, value.screen_size)
    writer.name("udid")
    udidAdapter.toJson(writer, value.udid)
    writer.endObject()
  }
}
