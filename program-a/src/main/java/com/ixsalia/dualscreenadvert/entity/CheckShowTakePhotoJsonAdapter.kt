/*
 * Converts CheckShowTakePhoto to and from a JSON object holding the single integer isMonitor
 * through Moshi. fromJson reads names until the object ends, skipping unknown ones, and throws
 * JsonDataException when isMonitor is null or absent. toJson refuses a null entity.
 */
package com.ixsalia.dualscreenadvert.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CheckShowTakePhotoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CheckShowTakePhoto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("isMonitor")
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "isMonitor")

  override fun toJson(writer: JsonWriter, value_: CheckShowTakePhoto?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isMonitor")
    intAdapter.toJson(writer, value_.isMonitor)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): CheckShowTakePhoto {
    reader.beginObject()
    var isMonitor: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for isMonitor fails here rather than at the missing-property check
        // below.
        0 -> isMonitor = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'isMonitor' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With input {} the loop ends at once and this check throws, so a default of zero is never
    // assumed.
    if (isMonitor == null) {
      throw JsonDataException("Required property 'isMonitor' missing at ${reader.path}")
    }
    return CheckShowTakePhoto(
        isMonitor = isMonitor
    )
  }

  override fun toString(): String = "GeneratedJsonAdapter(CheckShowTakePhoto)"
}
