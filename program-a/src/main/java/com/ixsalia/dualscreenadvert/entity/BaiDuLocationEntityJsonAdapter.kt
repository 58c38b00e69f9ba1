/*
 * Converts BaiDuLocationEntity to and from a JSON object of eight string fields through Moshi.
 * Both directions share the options table and a single String adapter. toJson writes the fields in
 * a fixed order. fromJson collects them in any order into nullable locals, then checks each one
 * and builds the entity. A field that is null in the input or absent from it fails with
 * JsonDataException, while names outside the eight are skipped.
 */
package com.ixsalia.dualscreenadvert.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BaiDuLocationEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BaiDuLocationEntity>() {
  /**
   * The indexes 0 to 7 that selectName returns follow this order, so the when branches in fromJson
   * must keep the same numbering.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("longitude", "latitude",
      "province", "city", "area", "street", "address", "poi")
  /**
   * A single String adapter is reused for all eight fields, since each one is a plain string.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "longitude")

  /**
   * Writes every field unconditionally; a null entity is rejected rather than written as JSON
   * null.
   */
  override fun toJson(writer: JsonWriter, value_: BaiDuLocationEntity?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("longitude")
    stringAdapter.toJson(writer, value_.longitude)
    writer.name("latitude")
    stringAdapter.toJson(writer, value_.latitude)
    writer.name("province")
    stringAdapter.toJson(writer, value_.province)
    writer.name("city")
    stringAdapter.toJson(writer, value_.city)
    writer.name("area")
    stringAdapter.toJson(writer, value_.area)
    writer.name("street")
    stringAdapter.toJson(writer, value_.street)
    writer.name("address")
    stringAdapter.toJson(writer, value_.address)
    writer.name("poi")
    stringAdapter.toJson(writer, value_.poi)
    writer.endObject()
  }

  /**
   * A name seen twice keeps the last value read, since each branch simply overwrites its local.
   */
  override fun fromJson(reader: JsonReader): BaiDuLocationEntity {
    reader.beginObject()
    var longitude: String? = null
    var latitude: String? = null
    var province: String? = null
    var city: String? = null
    var area: String? = null
    var street: String? = null
    var address: String? = null
    var poi: String? = null
    while (reader.hasNext()) {
      // selectName matches the next name against options and returns -1 for any name not listed.
      when (reader.selectName(options)) {
        0 -> longitude = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'longitude' was null at ${reader.path}")
        1 -> latitude = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'latitude' was null at ${reader.path}")
        2 -> province = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'province' was null at ${reader.path}")
        3 -> city = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'city' was null at ${reader.path}")
        4 -> area = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'area' was null at ${reader.path}")
        5 -> street = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'street' was null at ${reader.path}")
        6 -> address = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'address' was null at ${reader.path}")
        7 -> poi = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'poi' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys are caught only here, one at a time in field order: for {"longitude":"1"} the
    // next check throws for latitude, and the remaining six are never reported.
    if (longitude == null) {
      throw JsonDataException("Required property 'longitude' missing at ${reader.path}")
    }
    if (latitude == null) {
      throw JsonDataException("Required property 'latitude' missing at ${reader.path}")
    }
    if (province == null) {
      throw JsonDataException("Required property 'province' missing at ${reader.path}")
    }
    if (city == null) {
      throw JsonDataException("Required property 'city' missing at ${reader.path}")
    }
    if (area == null) {
      throw JsonDataException("Required property 'area' missing at ${reader.path}")
    }
    if (street == null) {
      throw JsonDataException("Required property 'street' missing at ${reader.path}")
    }
    if (address == null) {
      throw JsonDataException("Required property 'address' missing at ${reader.path}")
    }
    if (poi == null) {
      throw JsonDataException("Required property 'poi' missing at ${reader.path}")
    }
    return BaiDuLocationEntity(
        longitude = longitude,
        latitude = latitude,
        province = province,
        city = city,
        area = area,
        street = street,
        address = address,
        poi = poi
    )
  }

  override fun toString(): String = "GeneratedJsonAdapter(BaiDuLocationEntity)"
}
