/*
 * Converts SubmitUserInfoRequest to and from a JSON object with five keys. Province, city and area
 * go through one shared Int adapter, and address and mobile through one shared String adapter.
 * toJson writes the keys in declaration order. fromJson reads them in any order, ignores unknown
 * keys, and throws JsonDataException when any of the five is missing or null.
 */
package com.ixsalia.dualscreenadvert.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SubmitUserInfoRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SubmitUserInfoRequest>() {
  /**
   * The index of each name here selects a branch in fromJson, from 0 for province to 4 for mobile.
   * Reordering the names without changing the branches would store values in the wrong fields.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("province", "city", "area", "address", "mobile")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "province")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "address")

  override fun toJson(writer: JsonWriter, value: SubmitUserInfoRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("province")
    intAdapter.toJson(writer, value.province)
    writer.name("city")
    intAdapter.toJson(writer, value.city)
    writer.name("area")
    intAdapter.toJson(writer, value.area)
    writer.name("address")
    stringAdapter.toJson(writer, value.address)
    writer.name("mobile")
    stringAdapter.toJson(writer, value.mobile)
    writer.endObject()
  }

  /**
   * Each field starts as null, so after the loop a null means that key never appeared.
   */
  override fun fromJson(reader: JsonReader): SubmitUserInfoRequest {
    var province: Int? = null
    var city: Int? = null
    var area: Int? = null
    var address: String? = null
    var mobile: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        0 -> province = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'province' was null at ${reader.path}")
        1 -> city = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'city' was null at ${reader.path}")
        2 -> area = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'area' was null at ${reader.path}")
        3 -> address = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'address' was null at ${reader.path}")
        4 -> mobile = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'mobile' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in parameter order, so input lacking both city and mobile reports city.
    return SubmitUserInfoRequest(
        province = province ?: throw JsonDataException("Required property 'province' missing at ${reader.path}"),
        city = city ?: throw JsonDataException("Required property 'city' missing at ${reader.path}"),
        area = area ?: throw JsonDataException("Required property 'area' missing at ${reader.path}"),
        address = address ?: throw JsonDataException("Required property 'address' missing at ${reader.path}"),
        mobile = mobile ?: throw JsonDataException("Required property 'mobile' missing at ${reader.path}")
    )
  }

  /**
   * 47 is only a starting capacity for the 43-character string built here.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("SubmitUserInfoRequest").append(')') }
}
