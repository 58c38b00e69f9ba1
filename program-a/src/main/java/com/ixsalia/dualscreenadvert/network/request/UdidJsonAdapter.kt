/*
 * Converts Udid to and from a JSON object with three string keys: android_id, imei and device_id.
 * A single String adapter from Moshi handles all three. Reading ignores unknown keys and throws
 * JsonDataException if any of the three is missing or null. Writing throws NullPointerException
 * for a null Udid.
 */
package com.ixsalia.dualscreenadvert.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UdidJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Udid>() {
  /**
   * The key names equal the property names, and their positions 0 to 2 select the branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("android_id", "imei", "device_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "android_id")

  override fun toJson(writer: JsonWriter, value: Udid?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("android_id")
    stringAdapter.toJson(writer, value.android_id)
    writer.name("imei")
    stringAdapter.toJson(writer, value.imei)
    writer.name("device_id")
    stringAdapter.toJson(writer, value.device_id)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): Udid {
    var android_id: String? = null
    var imei: String? = null
    var device_id: String? = null
    // beginObject throws if the input is not a JSON object, such as a bare string.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> android_id = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'android_id' was null at ${reader.path}")
        1 -> imei = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'imei' was null at ${reader.path}")
        2 -> device_id = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'device_id' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object holding only android_id and imei gets through the loop but fails here on
    // device_id.
    return Udid(
        android_id = android_id ?: throw JsonDataException("Required property 'android_id' missing at ${reader.path}"),
        imei = imei ?: throw JsonDataException("Required property 'imei' missing at ${reader.path}"),
        device_id = device_id ?: throw JsonDataException("Required property 'device_id' missing at ${reader.path}")
    )
  }

  /**
   * 26 is an initial capacity that exactly fits the 26-character result
   * GeneratedJsonAdapter(Udid).
   */
  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Udid").append(')') }
}
