/*
 * Converts ScreenSize to and from a JSON object with integer width and height keys, which toJson
 * writes in that order. fromJson accepts the keys in any order and skips unknown ones. It requires
 * both keys to be present and non-null, and otherwise throws JsonDataException.
 */
package com.ixsalia.dualscreenadvert.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ScreenSizeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ScreenSize>() {
  private val options: JsonReader.Options = JsonReader.Options.of("width", "height")

  /**
   * This one Int adapter serves both width and height.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "width")

  override fun toJson(writer: JsonWriter, value: ScreenSize?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("width")
    intAdapter.toJson(writer, value.width)
    writer.name("height")
    intAdapter.toJson(writer, value.height)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): ScreenSize {
    var width: Int? = null
    var height: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          width = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'width' was null at ${reader.path}")
        }
        1 -> {
          height = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'height' was null at ${reader.path}")
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Missing keys are detected only after the whole object has been consumed, so input holding
    // just a width value gets through the loop and fails here, naming height.
    reader.endObject()
    return ScreenSize(
        width = width ?: throw JsonDataException("Required property 'width' missing at ${reader.path}"),
        height = height ?: throw JsonDataException("Required property 'height' missing at ${reader.path}")
    )
  }

  /**
   * 39 is just an initial buffer size, and the 32-character result fits within it.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ScreenSize").append(')') }
}
