/*
 * Converts SimulateAdvert to and from a JSON object with the keys simulateStrategy and
 * switch_simulate. Writing emits both keys in a fixed order through the two delegate adapters.
 * Reading walks the object's names, matches them against the options table and builds the instance
 * only after the object is closed. The list may be absent or null, but switch_simulate must appear
 * with a non-null value or a JsonDataException is thrown.
 */
package com.ixsalia.dualscreenadvert.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SimulateAdvertJsonAdapter(moshi: Moshi): JsonAdapter<SimulateAdvert>() {

    /**
     * Index order here must match the when branches in fromJson: 0 is simulateStrategy and 1 is
     * switch_simulate.
     */
    private val options = JsonReader.Options.of("simulateStrategy", "switch_simulate")
    private val nullableListOfAdvertiserInfoAdapter: JsonAdapter<List<AdvertiserInfo>?> = moshi.adapter(Types.newParameterizedType(List::class.java, AdvertiserInfo::class.java), emptySet(), "simulateStrategy")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "switch_simulate")

    override fun toJson(writer: JsonWriter, value: SimulateAdvert?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("simulateStrategy")
        nullableListOfAdvertiserInfoAdapter.toJson(writer, value.simulateStrategy)
        writer.name("switch_simulate")
        booleanAdapter.toJson(writer, value.switch_simulate)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): SimulateAdvert {
        var simulateStrategy: List<AdvertiserInfo>? = null
        var switch_simulate: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // For {"switch_simulate":true,"x":5}, the first name selects 1 and "x" yields -1,
            // giving SimulateAdvert(null, true); a repeated key simply overwrites the earlier
            // value.
            when (reader.selectName(options)) {
                0 -> simulateStrategy = nullableListOfAdvertiserInfoAdapter.fromJson(reader)
                1 -> {
                    switch_simulate = booleanAdapter.fromJson(reader)
                    switch_simulate ?: throw JsonDataException("Non-null value 'switch_simulate' was null at ${reader.path}")
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SimulateAdvert(
                simulateStrategy, switch_simulate ?: throw JsonDataException("Required property 'switch_simulate' missing at ${reader.path}")
        )
    }
    override fun toString(): String {
        return "GeneratedJsonAdapter(SimulateAdvert)"
    }
}
