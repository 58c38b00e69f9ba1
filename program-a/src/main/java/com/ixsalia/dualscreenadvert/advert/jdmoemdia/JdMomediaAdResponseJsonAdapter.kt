/*
 * Converts JdMomediaAdResponse to and from JSON with Moshi. Each field is handled by an adapter
 * built once in the constructor. The payload adapter comes from the first of the supplied type
 * arguments, so callers must pass the concrete T. Reading accepts keys in any order and skips
 * unknown ones, but rejects a null or missing code or msg.
 */
package com.ixsalia.dualscreenadvert.advert.jdmoemdia

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import java.lang.reflect.Type

class JdMomediaAdResponseJsonAdapter<T>(
  moshi: Moshi,
  types: Array<out Type>
) : JsonAdapter<JdMomediaAdResponse<T>>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "msg", "data")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(),
      "code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "msg")

  /**
   * T is taken from types[0], so an empty types array makes construction throw.
   */
  private val nullableTNullableAnyAdapter: JsonAdapter<T> = moshi.adapter(types[0], emptySet(), "data")

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: JdMomediaAdResponse<T>?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value.code)
    writer.name("msg")
    stringAdapter.toJson(writer, value.msg)
    writer.name("data")
    nullableTNullableAnyAdapter.toJson(writer, value.data)
    writer.endObject()
  }

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): JdMomediaAdResponse<T> {
    var code: Int? = null
    var msg: String? = null
    var data: T? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the matching index into options, or -1 for a name not listed there.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> code = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'code' was null at ${reader.path}")
        1 -> msg = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'msg' was null at ${reader.path}")
        // An explicit null and an absent data key both leave the payload null.
        2 -> data = nullableTNullableAnyAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // A missing code or msg is reported only after the whole object has been read.
    return JdMomediaAdResponse<T>(
        code = code ?: throw JsonDataException("Required property 'code' missing at ${reader.path}"),
        msg = msg ?: throw JsonDataException("Required property 'msg' missing at ${reader.path}"),
        data = data
        )
  }

  override fun toString(): String = "GeneratedJsonAdapter(JdMomediaAdResponse)"
}
