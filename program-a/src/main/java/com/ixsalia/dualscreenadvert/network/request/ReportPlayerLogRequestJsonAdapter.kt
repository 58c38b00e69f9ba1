/*
 * Converts a ReportPlayerLogRequest to and from a JSON object with one key, playLogs. The array
 * under that key is handled by a List<PlayLog> adapter, which is fetched from the Moshi instance
 * when this adapter is constructed. Writing refuses a null request. Reading skips unknown keys and
 * throws JsonDataException when playLogs is absent or explicitly null.
 */
package com.ixsalia.dualscreenadvert.network.request

import com.ixsalia.dualscreenadvert.room.entity.PlayLog
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ReportPlayerLogRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReportPlayerLogRequest>() {
  /**
   * selectName matches each key against this table, giving 0 for playLogs and -1 for any other
   * key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("playLogs")

  private val listOfPlayLogAdapter: JsonAdapter<List<PlayLog>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PlayLog::class.java), emptySet(),
      "playLogs")

  override fun toJson(writer: JsonWriter, value: ReportPlayerLogRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("playLogs")
    listOfPlayLogAdapter.toJson(writer, value.playLogs)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): ReportPlayerLogRequest {
    var playLogs: List<PlayLog>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // If playLogs appears more than once, each later value replaces the earlier one, so the
          // last one read is kept.
          playLogs = listOfPlayLogAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'playLogs' was null at ${reader.path}")
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ReportPlayerLogRequest(
        playLogs = playLogs ?: throw JsonDataException("Required property 'playLogs' missing at ${reader.path}")
    )
  }

  /**
   * 46 is only a starting buffer size, and the 44 characters produced fit within it.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("ReportPlayerLogRequest").append(')') }
}
