/*
 * Reads and writes LqkAdvertNetWorkNoMessageResponse<T> as JSON through Moshi, resolving the
 * adapter for T from the type arguments passed in alongside Moshi. Reading matches names against a
 * fixed options table, requires result and msg_no, treats data as optional, and skips any other
 * key. Writing emits result, msg_no and data in that order, with data written by the T adapter
 * even when null.
 */
package com.ixsalia.dualscreenadvert.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Type

class LqkAdvertNetWorkNoMessageResponseJsonAdapter<T>(
  moshi: Moshi,
  types: Array<out Type>
) : JsonAdapter<LqkAdvertNetWorkNoMessageResponse<T>>() {
  private val options: JsonReader.Options = JsonReader.Options.of("result", "msg_no", "data")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "result")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "msg_no")

  /**
   * types[0] is the concrete argument for T, so the data adapter depends on how this adapter was
   * requested; an empty types array fails here at construction.
   */
  private val nullableTNullableAnyAdapter: JsonAdapter<T?> = moshi.adapter(types[0], emptySet(),
      "data")

  override fun toString(): String = "GeneratedJsonAdapter(LqkAdvertNetWorkNoMessageResponse)"

  override fun toJson(writer: JsonWriter, value: LqkAdvertNetWorkNoMessageResponse<T>?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    booleanAdapter.toJson(writer, value.result)
    writer.name("msg_no")
    intAdapter.toJson(writer, value.msg_no)
    writer.name("data")
    nullableTNullableAnyAdapter.toJson(writer, value.data)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): LqkAdvertNetWorkNoMessageResponse<T> {
    var result: Boolean? = null
    var msgNo: Int? = null
    var data: T? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> result = booleanAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'result' was null at ${reader.path}")
        1 -> msgNo = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'msg_no' was null at ${reader.path}")
        // Unlike result and msg_no, a JSON null for data is accepted and simply stored as null.
        2 -> data = nullableTNullableAnyAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // data stays null both when the key was absent and when it held null; only result and msg_no
    // cause a missing-property error.
    return LqkAdvertNetWorkNoMessageResponse(
        result = result ?: throw JsonDataException("Required property 'result' missing at ${reader.path}"),
        msg_no = msgNo ?: throw JsonDataException("Required property 'msg_no' missing at ${reader.path}"),
        data = data
    )
  }
}
