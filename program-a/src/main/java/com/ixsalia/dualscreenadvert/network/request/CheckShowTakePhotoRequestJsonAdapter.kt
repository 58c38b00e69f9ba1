/*
 * Converts CheckShowTakePhotoRequest to and from a JSON object with the keys platformId and
 * imageUrl. When reading, each key is matched against a fixed options table, and its value is
 * handed to an Int or String adapter from the shared Moshi instance. The object is only built once
 * the closing brace has been consumed. When writing, both keys are emitted in a fixed order.
 */
package com.ixsalia.dualscreenadvert.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

internal class CheckShowTakePhotoRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CheckShowTakePhotoRequest>() {

  /**
   * The index order here fixes what selectName returns: 0 is platformId and 1 is imageUrl.
   */
  private val options: JsonReader.Options   = JsonReader.Options.of("platformId", "imageUrl")

  private val intAdapter: JsonAdapter<Int>   = moshi.adapter(Int::class.java, kotlin.collections.emptySet(), "platformId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "imageUrl")

  override fun toString(): String =  "GeneratedJsonAdapter(" + "CheckShowTakePhotoRequest" + ")"

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): CheckShowTakePhotoRequest {
    var platformId: Int? = null
    var imageUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for either key fails at once, while a repeated key simply overwrites the
        // earlier value.
        0 -> platformId = intAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'platformId' was null at " + reader.path)
        1 -> imageUrl = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'imageUrl' was null at " + reader.path)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the object leaves its local null, so construction throws an error naming
    // that key.
    return CheckShowTakePhotoRequest(
        platformId = platformId ?: throw JsonDataException("Required property 'platformId' missing at " + reader.path),
        imageUrl = imageUrl ?: throw JsonDataException("Required property 'imageUrl' missing at " + reader.path)
        )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: CheckShowTakePhotoRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("platformId")
    intAdapter.toJson(writer, value.platformId)
    writer.name("imageUrl")
    stringAdapter.toJson(writer, value.imageUrl)
    writer.endObject()
  }
}
