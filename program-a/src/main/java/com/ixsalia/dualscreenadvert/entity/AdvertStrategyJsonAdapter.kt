/*
 * Turns AdvertStrategy objects into JSON and back with Moshi. The constructor asks the Moshi
 * instance once for an adapter per field type, and both directions reuse them. fromJson reads the
 * object's keys, matches each one against the options table, and keeps the values in nullable
 * locals until the object ends. It then builds the AdvertStrategy, throwing JsonDataException for
 * any required field that is missing. toJson writes the eight fields back under the same names, in
 * a fixed order.
 */
package com.ixsalia.dualscreenadvert.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AdvertStrategyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdvertStrategy>() {
  /**
   * selectName returns a position in this list, so the order here must match the branches of the
   * when in fromJson; reordering names without updating them would store values in the wrong
   * fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ad_position_id",
      "is_register", "ad_switch", "play_logs_number", "play_strategy", "time", "config", "simulate")

  /**
   * Shared by ad_position_id and play_logs_number; the name only labels the adapter lookup.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "ad_position_id")

  /**
   * Serves both is_register and ad_switch.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "is_register")

  private val listOfAdvertiserInfoAdapter: JsonAdapter<List<AdvertiserInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AdvertiserInfo::class.java),
      emptySet(), "play_strategy")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "time")

  /**
   * config is the only field typed nullable, so a JSON null or an absent key is accepted and
   * leaves it null.
   */
  private val nullableConfigAdapter: JsonAdapter<Config?> = moshi.adapter(Config::class.java,
      emptySet(), "config")

  private val simulateAdvertAdapter: JsonAdapter<SimulateAdvert> =
      moshi.adapter(SimulateAdvert::class.java, emptySet(), "simulate")

  override fun toString(): String = "GeneratedJsonAdapter(AdvertStrategy)"

  override fun fromJson(reader: JsonReader): AdvertStrategy {
    // Each local stays null until its key is read, so after the loop null means the key never
    // appeared. An explicit JSON null for a required field is rejected inside the loop instead.
    var ad_position_id: Int? = null
    var is_register: Boolean? = null
    var ad_switch: Boolean? = null
    var play_logs_number: Int? = null
    var play_strategy: List<AdvertiserInfo>? = null
    var time: String? = null
    var config: Config? = null
    var simulate: SimulateAdvert? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key such as "time" selects index 5, and an unknown key gives -1. If a key repeats, the
      // later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> ad_position_id = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'ad_position_id' was null at ${reader.path}")
        1 -> is_register = booleanAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'is_register' was null at ${reader.path}")
        2 -> ad_switch = booleanAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'ad_switch' was null at ${reader.path}")
        3 -> play_logs_number = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'play_logs_number' was null at ${reader.path}")
        4 -> play_strategy = listOfAdvertiserInfoAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'play_strategy' was null at ${reader.path}")
        5 -> time = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'time' was null at ${reader.path}")
        6 -> config = nullableConfigAdapter.fromJson(reader)
        7 -> simulate = simulateAdvertAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'simulate' was null at ${reader.path}")
        -1 -> {
          // Unknown names are dropped together with their values, so extra keys in the input do
          // not fail parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing required key fails here with the reader's current path. For example, input without
    // "simulate" throws rather than building a partial object.
    return AdvertStrategy(
        ad_position_id = ad_position_id ?: throw JsonDataException("Required property 'ad_position_id' missing at ${reader.path}"),
        is_register = is_register ?: throw JsonDataException("Required property 'is_register' missing at ${reader.path}"),
        ad_switch = ad_switch ?: throw JsonDataException("Required property 'ad_switch' missing at ${reader.path}"),
        play_logs_number = play_logs_number ?: throw JsonDataException(
            "Required property 'play_logs_number' missing at ${reader.path}"),
        play_strategy = play_strategy ?: throw JsonDataException(
            "Required property 'play_strategy' missing at ${reader.path}"),
        time = time ?: throw JsonDataException("Required property 'time' missing at ${reader.path}"),
        config = config,
        simulate = simulate ?: throw JsonDataException("Required property 'simulate' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: AdvertStrategy?) {
    // A null value is rejected here, so nullable values need the adapter's nullSafe() wrapper.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ad_position_id")
    intAdapter.toJson(writer, value.ad_position_id)
    writer.name("is_register")
    booleanAdapter.toJson(writer, value.is_register)
    writer.name("ad_switch")
    booleanAdapter.toJson(writer, value.ad_switch)
    writer.name("play_logs_number")
    intAdapter.toJson(writer, value.play_logs_number)
    writer.name("play_strategy")
    listOfAdvertiserInfoAdapter.toJson(writer, value.play_strategy)
    writer.name("time")
    stringAdapter.toJson(writer, value.time)
    writer.name("config")
    nullableConfigAdapter.toJson(writer, value.config)
    writer.name("simulate")
    simulateAdvertAdapter.toJson(writer, value.simulate)
    writer.endObject()
  }
}
