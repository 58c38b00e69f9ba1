/*
 * Converts Slots to and from JSON with Moshi, writing slotId under the key "slot-id" and the other
 * three fields under their own names. toJson writes the four fields in a fixed order. fromJson
 * matches keys through an index table, skips unknown keys, rejects explicit nulls and requires all
 * four fields.
 */
package com.ixsalia.dualscreenadvert.advert.pxb

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SlotsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Slots>() {
  /**
   * The index of each name here must match the numbered branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("slot-id", "width", "height",
      "type")

  /**
   * This one adapter serves both string fields, and the Int adapter below serves width and height.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "slotId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "width")

  override fun toJson(writer: JsonWriter, value: Slots?) {
    if (value == null) {
      // This adapter never writes a null Slots itself.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("slot-id")
    stringAdapter.toJson(writer, value.slotId)
    writer.name("width")
    intAdapter.toJson(writer, value.width)
    writer.name("height")
    intAdapter.toJson(writer, value.height)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): Slots {
    var slotId: String? = null
    var width: Int? = null
    var height: Int? = null
    var type: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null fails at once; if a key appears twice, the later value wins.
        0 -> slotId = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'slotId' was null at ${reader.path}")
        1 -> width = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'width' was null at ${reader.path}")
        2 -> height = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'height' was null at ${reader.path}")
        3 -> type = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'type' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checked only after the whole object is read, so any absent key fails here with the object's
    // path.
    return Slots(
        slotId = slotId ?: throw JsonDataException("Required property 'slotId' missing at ${reader.path}"),
        width = width ?: throw JsonDataException("Required property 'width' missing at ${reader.path}"),
        height = height ?: throw JsonDataException("Required property 'height' missing at ${reader.path}"),
        type = type ?: throw JsonDataException("Required property 'type' missing at ${reader.path}")
    )
  }

  override fun toString(): String = "GeneratedJsonAdapter(Slots)"
}
