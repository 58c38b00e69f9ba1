/*
 * Reads and writes ClientOnlineRequest as a JSON object whose only known key is operateType, an
 * Int parsed by an adapter taken from the supplied Moshi instance. Other keys are skipped, name
 * and value alike, so extra fields in the input do not break parsing.
 */
package com.ixsalia.dualscreenadvert.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

internal class ClientOnlineRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ClientOnlineRequest>() {

  private val options: JsonReader.Options   = JsonReader.Options.of("operateType")

  private val intAdapter: JsonAdapter<Int>   = moshi.adapter(Int::class.java, kotlin.collections.emptySet(), "operateType")

  override fun toString(): String =  "GeneratedJsonAdapter(" + "ClientOnlineRequest" + ")"

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): ClientOnlineRequest {
    var operateType: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName yields 0 for operateType and -1 for any other name, and a null operateType
      // value throws.
      when (reader.selectName(options)) {
        0 -> operateType = intAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'operateType' was null at " + reader.path)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If operateType never appeared, as in the input {"x":1}, the object ends with it still null
    // and this throws.
    return ClientOnlineRequest(
        operateType = operateType ?: throw JsonDataException("Required property 'operateType' missing at " + reader.path)
        )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: ClientOnlineRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("operateType")
    intAdapter.toJson(writer, value.operateType)
    writer.endObject()
  }
}
