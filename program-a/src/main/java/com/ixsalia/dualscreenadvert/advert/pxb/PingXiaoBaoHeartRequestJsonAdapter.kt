/*
 * Reads and writes PingXiaoBaoHeartRequest as a JSON object keyed device-uuid, up-time, slots, ip,
 * longitude and latitude. fromJson scans the object once, dispatching each recognised name by its
 * position in the options table to a string, double or slot-list adapter obtained from Moshi when
 * this adapter is built, and skips anything else; after the object closes it requires every field.
 * toJson writes all six keys in declaration order. One string adapter serves all three text fields
 * and one double adapter both coordinates.
 */
package com.ixsalia.dualscreenadvert.advert.pxb

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PingXiaoBaoHeartRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PingXiaoBaoHeartRequest>() {
  /**
   * These are the JSON names, not the Kotlin property names; their order gives the when indices 0
   * to 5 in fromJson.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("device-uuid", "up-time", "slots", "ip", "longitude", "latitude")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.java, emptySet(), "deviceUUID")

  private val arrayListOfSlotsAdapter: JsonAdapter<ArrayList<Slots>> = moshi.adapter(
      Types.newParameterizedType(ArrayList::class.java, Slots::class.java), emptySet(), "slots")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
      Double::class.java, emptySet(), "longitude")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("PingXiaoBaoHeartRequest").append(')') }

  override fun fromJson(reader: JsonReader): PingXiaoBaoHeartRequest {
      var deviceUUID: String? = null
      var upTime: String? = null
      var slots: ArrayList<Slots>? = null
      var ip: String? = null
      var longitude: Double? = null
      var latitude: Double? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(this.options)) {
          // A key that is present but null fails here at once; messages use the property name, so
          // a null device-uuid is reported as 'deviceUUID'.
          0 -> deviceUUID = this.stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'deviceUUID' was null at ${reader.path}")
          1 -> upTime = this.stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'upTime' was null at ${reader.path}")
          2 -> slots = this.arrayListOfSlotsAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'slots' was null at ${reader.path}")
          3 -> ip = this.stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'ip' was null at ${reader.path}")
          4 -> longitude = this.doubleAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'longitude' was null at ${reader.path}")
          5 -> latitude = this.doubleAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'latitude' was null at ${reader.path}")
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // skipName drops the unmatched name and skipValue then discards its whole value,
            // nested arrays or objects included, so the loop resumes at the next name.
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // Any of the six keys never seen is still null here and throws, with reader.path now
      // pointing at the enclosing object rather than at a field.
      return PingXiaoBaoHeartRequest(
          deviceUUID = deviceUUID ?: throw JsonDataException(
              "Required property 'deviceUUID' missing at ${reader.path}"),
          upTime = upTime ?: throw JsonDataException(
              "Required property 'upTime' missing at ${reader.path}"),
          slots = slots ?: throw JsonDataException(
              "Required property 'slots' missing at ${reader.path}"),
          ip = ip ?: throw JsonDataException("Required property 'ip' missing at ${reader.path}"),
          longitude = longitude ?: throw JsonDataException(
              "Required property 'longitude' missing at ${reader.path}"),
          latitude = latitude ?: throw JsonDataException(
              "Required property 'latitude' missing at ${reader.path}")
      )
    }

  override fun toJson(writer: JsonWriter, value: PingXiaoBaoHeartRequest?) {
      if (value == null) {
        throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("device-uuid")
      this.stringAdapter.toJson(writer, value.deviceUUID)
      writer.name("up-time")
      this.stringAdapter.toJson(writer, value.upTime)
      writer.name("slots")
      this.arrayListOfSlotsAdapter.toJson(writer, value.slots)
      writer.name("ip")
      this.stringAdapter.toJson(writer, value.ip)
      writer.name("longitude")
      this.doubleAdapter.toJson(writer, value.longitude)
      writer.name("latitude")
      this.doubleAdapter.toJson(writer, value.latitude)
      writer.endObject()
    }
}
