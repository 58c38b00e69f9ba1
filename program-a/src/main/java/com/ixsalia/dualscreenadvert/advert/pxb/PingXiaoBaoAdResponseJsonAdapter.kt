/*
 * Converts PingXiaoBaoAdResponse to and from a JSON object with the keys code, message and
 * payload. Reading walks the object's names once, matches each against the options table and hands
 * its value to the int, string or list adapter obtained from Moshi at construction; unknown keys
 * are skipped. Writing emits all three keys in a fixed order through the same adapters.
 */
package com.ixsalia.dualscreenadvert.advert.pxb

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * JsonAdapter for [PingXiaoBaoAdResponse].
 */
class PingXiaoBaoAdResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PingXiaoBaoAdResponse>()  {
  /**
   * Name order here fixes the indices 0, 1 and 2 that selectName returns and the when branches
   * test; reordering one without the other would swap fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "payload")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")
  private val nullableListOfPingXiaoBaoResultDataAdapter:
      JsonAdapter<List<PingXiaoBaoResultData>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      PingXiaoBaoResultData::class.java), emptySet(), "payload")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("PingXiaoBaoAdResponse").append(')') }

  override fun fromJson(reader: JsonReader): PingXiaoBaoAdResponse {
      // Locals stay null until their key is read, so the checks after endObject can tell a missing
      // key apart; a repeated key overwrites the earlier value.
      var code: Int? = null
      var message: String? = null
      var payload: List<PingXiaoBaoResultData>? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(this.options)) {
          0 -> code = this.intAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'code' was null at ${reader.path}")
          1 -> message = this.stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'message' was null at ${reader.path}")
          // Unlike code and message, payload accepts an explicit JSON null, and an absent key also
          // leaves it null.
          2 -> payload = this.nullableListOfPingXiaoBaoResultDataAdapter.fromJson(reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // A missing code or message throws here, after the whole object has been consumed.
      return PingXiaoBaoAdResponse(
          code = code ?: throw JsonDataException("Required property 'code' missing at ${reader.path}"),
          message = message ?: throw JsonDataException(
              "Required property 'message' missing at ${reader.path}"),
          payload = payload
      )
    }

  override fun toJson(writer: JsonWriter, value: PingXiaoBaoAdResponse?) {
      if (value == null) {
        throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("code")
      this.intAdapter.toJson(writer, value.code)
      writer.name("message")
      this.stringAdapter.toJson(writer, value.message)
      writer.name("payload")
      this.nullableListOfPingXiaoBaoResultDataAdapter.toJson(writer, value.payload)
      writer.endObject()
    }
}
