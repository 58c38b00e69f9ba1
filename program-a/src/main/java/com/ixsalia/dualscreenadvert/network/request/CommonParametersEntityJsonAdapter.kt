/*
 * Maps CommonParametersEntity to and from a JSON object holding two string keys, userName and
 * clientUniqueNumber. Both keys share one String adapter from the Moshi instance. fromJson
 * collects the values into nullable locals while looping over the object, then checks that both
 * are present after endObject. toJson requires a non-null value and writes userName before
 * clientUniqueNumber.
 */
package com.ixsalia.dualscreenadvert.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

internal class CommonParametersEntityJsonAdapter(moshi: Moshi) : JsonAdapter<CommonParametersEntity>() {

  private val options: JsonReader.Options   = JsonReader.Options.of("userName", "clientUniqueNumber")

  /**
   * One String adapter is reused for both properties, since both are plain non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "userName")

  override fun toString(): String =  "GeneratedJsonAdapter(" + "CommonParametersEntity" + ")"

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): CommonParametersEntity {
    var userName: String? = null
    var clientUniqueNumber: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> userName = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'userName' was null at " + reader.path)
        // Null values throw here, while empty strings pass through unchanged.
        1 -> clientUniqueNumber = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'clientUniqueNumber' was null at " + reader.path)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For the input {"userName":"a"} the loop ends with clientUniqueNumber still null, so this
    // throws for that key.
    return CommonParametersEntity(
        userName = userName ?: throw JsonDataException("Required property 'userName' missing at " + reader.path),
        clientUniqueNumber = clientUniqueNumber ?: throw JsonDataException(
            "Required property 'clientUniqueNumber' missing at " + reader.path)
        )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: CommonParametersEntity?) {
    // Nullable values must be written through nullSafe(); a raw null here is rejected before
    // anything is written.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userName")
    stringAdapter.toJson(writer, value.userName)
    writer.name("clientUniqueNumber")
    stringAdapter.toJson(writer, value.clientUniqueNumber)
    writer.endObject()
  }
}
