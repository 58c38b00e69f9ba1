/*
 * Converts AdvertResponse<T> to and from a JSON object with the keys 'advertiser' and 't'. The
 * payload's adapter is chosen at construction from the first element of types. When reading, both
 * keys are required and must be non-null, unknown keys are skipped, and the response is built only
 * after the closing brace.
 */
package com.ixsalia.dualscreenadvert.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Type

class AdvertResponseJsonAdapter<T>(moshi: Moshi, types: Array<Type>) : JsonAdapter<AdvertResponse<T>>() {
    private val options: JsonReader.Options = JsonReader.Options.of("advertiser", "t")
    private val advertiserInfoAdapter: JsonAdapter<AdvertiserInfo> = moshi.adapter(
            AdvertiserInfo::class.java, emptySet(), "advertiser")
    /**
     * types[0] is the runtime type bound to T, so types must hold at least one element; a null
     * payload read through this adapter is still rejected in fromJson.
     */
    private val tNullableAnyAdapter: JsonAdapter<T> = moshi.adapter(types[0], emptySet(), "t")

  override fun toJson(writer: JsonWriter, response: AdvertResponse<T>?) {
    if (response == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
        writer.name("advertiser")
        this.advertiserInfoAdapter.toJson(writer, response.advertiser)
        writer.name("t")
        this.tNullableAnyAdapter.toJson(writer, response.t)
      writer.endObject()
  }

  override fun fromJson(reader: JsonReader): AdvertResponse<T> {
    var advertiser: AdvertiserInfo? = null
    var t: T? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name: skip it together with its value.
          reader.skipName()
          reader.skipValue()
        }
        0 -> advertiser = this.advertiserInfoAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'advertiser' was null at " + reader.path)
        // The payload is decoded entirely by the adapter for types[0], so its JSON shape depends
        // on T, such as an object or a list.
        1 -> t = this.tNullableAnyAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 't' was null at " + reader.path)
      }
    }
    reader.endObject()

    // The advertiser check runs first, so an object missing both keys reports only 'advertiser'.
    return AdvertResponse(
        advertiser = advertiser ?: throw JsonDataException("Required property 'advertiser' missing at " + reader.path),
        t = t ?: throw JsonDataException("Required property 't' missing at " + reader.path)
    )
  }

  /**
   * Returns GeneratedJsonAdapter(AdvertResponse) without the type argument; its 36 characters fit
   * within the initial capacity of 40.
   */
  override fun toString(): String {
    val sb = StringBuilder(40)
    sb.append("GeneratedJsonAdapter(").append("AdvertResponse").append(')')
    return sb.toString()
  }
}
