/*
 * Converts Config to and from a JSON object with the single string wechat_qrcode_image through
 * Moshi. fromJson skips any other names and throws JsonDataException when the field is null or
 * missing, so every returned Config holds a non-null string. toJson throws NullPointerException on
 * a null Config.
 */
package com.ixsalia.dualscreenadvert.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Config>() {
  private val options: JsonReader.Options = JsonReader.Options.of("wechat_qrcode_image")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "wechat_qrcode_image")

  override fun toJson(writer: JsonWriter, value_: Config?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("wechat_qrcode_image")
    stringAdapter.toJson(writer, value_.wechat_qrcode_image)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): Config {
    reader.beginObject()
    var wechat_qrcode_image: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> wechat_qrcode_image = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'wechat_qrcode_image' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty string passes this check; only absence is rejected.
    if (wechat_qrcode_image == null) {
      throw JsonDataException("Required property 'wechat_qrcode_image' missing at ${reader.path}")
    }
    return Config(
        wechat_qrcode_image = wechat_qrcode_image
    )
  }

  override fun toString(): String = "GeneratedJsonAdapter(Config)"
}
