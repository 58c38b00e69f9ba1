/*
 * Converts AdvertDefaultImage to and from a JSON object holding a single default_ad_image string,
 * and hands the string itself to Moshi's String adapter. Reading matches names against a prebuilt
 * options table and skips unknown keys. It fails with JsonDataException when the field is null or
 * absent.
 */
package com.ixsalia.dualscreenadvert.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
class AdvertDefaultImageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdvertDefaultImage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("default_ad_image")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "default_ad_image")

  override fun toString(): String = "GeneratedJsonAdapter(AdvertDefaultImage)"

  override fun fromJson(reader: JsonReader): AdvertDefaultImage {
    var default_ad_image: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for default_ad_image and -1 for any other name.
      when (reader.selectName(options)) {
        0 -> default_ad_image = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'default_ad_image' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A repeated key keeps its last value, and a missing key throws here.
    return AdvertDefaultImage(
        default_ad_image = default_ad_image ?: throw JsonDataException("Required property 'default_ad_image' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: AdvertDefaultImage?) {
    // Null input throws rather than being written as JSON null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("default_ad_image")
    stringAdapter.toJson(writer, value.default_ad_image)
    writer.endObject()
  }
}
