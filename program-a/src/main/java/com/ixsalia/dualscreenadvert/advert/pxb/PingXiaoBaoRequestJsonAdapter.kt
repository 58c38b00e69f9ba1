/*
 * Converts PingXiaoBaoRequest to and from a JSON object whose keys are hyphenated, such as
 * "device-uuid" and "slot-id", while the Kotlin properties are camel case. fromJson walks the
 * object once, matches each key against options and keeps its value in a nullable local. Only
 * after the object closes does it build the request, throwing JsonDataException for any key that
 * never appeared. toJson writes all seven keys in one fixed order. The three value adapters are
 * taken from the Moshi instance given to the constructor and are shared by every call.
 */
package com.ixsalia.dualscreenadvert.advert.pxb

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PingXiaoBaoRequestJsonAdapter(moshi: Moshi) : JsonAdapter<PingXiaoBaoRequest>() {

  /**
   * The position of each name here is the index that selectName returns, so the when branches 0 to
   * 6 in fromJson depend on this exact order; inserting a name in the middle shifts every later
   * branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("device-uuid",
      "slot-id", "quantity", "ip", "type", "longitude", "latitude")

  /**
   * One string adapter serves deviceUUID, slotId, ip and type; the last argument only labels the
   * property.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "deviceUUID")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "quantity")

  /**
   * Shared by longitude and latitude.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "longitude")

  override fun toString(): String = "GeneratedJsonAdapter(PingXiaoBaoRequest)"

  /**
   * Locals start as null so that a key that never appeared can be told apart from one that was
   * read; if a key repeats, the later value overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): PingXiaoBaoRequest {
    var deviceUUID: String? = null
    var slotId: String? = null
    var quantity: Int? = null
    var ip: String? = null
    var type: String? = null
    var longitude: Double? = null
    var latitude: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives -1 for any name not in options; for {"device-uuid":"a","extra":1},
      // "extra" takes the -1 branch and is dropped together with its value.
      when (reader.selectName(options)) {
        // A key that is present but holds JSON null fails here at once, with a message unlike the
        // missing-key error thrown after the loop.
        0 -> deviceUUID = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'deviceUUID' was null at ${reader.path}")
        1 -> slotId = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'slotId' was null at ${reader.path}")
        2 -> quantity = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'quantity' was null at ${reader.path}")
        3 -> ip = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'ip' was null at ${reader.path}")
        4 -> type = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'type' was null at ${reader.path}")
        5 -> longitude = doubleAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'longitude' was null at ${reader.path}")
        6 -> latitude = doubleAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'latitude' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value leaves the reader at the next key, so the loop
          // can continue.
          reader.skipValue()
        }
      }
    }
    // Required keys are checked only after the whole object is consumed, so they can arrive in any
    // order.
    reader.endObject()
    // The checks run in argument order, so when several keys are absent only the first one is
    // reported; an object lacking both "ip" and "type" reports ip.
    return PingXiaoBaoRequest(
        deviceUUID = deviceUUID ?: throw JsonDataException(
            "Required property 'deviceUUID' missing at ${reader.path}"),
        slotId = slotId ?: throw JsonDataException(
            "Required property 'slotId' missing at ${reader.path}"),
        quantity = quantity ?: throw JsonDataException(
            "Required property 'quantity' missing at ${reader.path}"),
        ip = ip ?: throw JsonDataException("Required property 'ip' missing at ${reader.path}"),
        type = type ?: throw JsonDataException(
            "Required property 'type' missing at ${reader.path}"),
        longitude = longitude ?: throw JsonDataException(
            "Required property 'longitude' missing at ${reader.path}"),
        latitude = latitude ?: throw JsonDataException(
            "Required property 'latitude' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: PingXiaoBaoRequest?) {
    // A null request cannot be written by this adapter directly; the message points callers to the
    // nullSafe wrapper instead.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The keys written here match the names in options, so output from toJson can be read back by
    // fromJson.
    writer.name("device-uuid")
    stringAdapter.toJson(writer, value.deviceUUID)
    writer.name("slot-id")
    stringAdapter.toJson(writer, value.slotId)
    writer.name("quantity")
    intAdapter.toJson(writer, value.quantity)
    writer.name("ip")
    stringAdapter.toJson(writer, value.ip)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("longitude")
    doubleAdapter.toJson(writer, value.longitude)
    writer.name("latitude")
    doubleAdapter.toJson(writer, value.latitude)
    writer.endObject()
  }
}
