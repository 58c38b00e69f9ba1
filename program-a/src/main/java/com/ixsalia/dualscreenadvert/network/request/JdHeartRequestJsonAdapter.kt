/*
 * Converts a JdHeartRequest to and from a JSON object with the string keys udid and time, using
 * one Moshi string adapter for both values. Reading matches each key against a fixed option list
 * and skips unknown keys. It checks for missing fields only after the object closes. Writing emits
 * both keys in a fixed order.
 */
package com.ixsalia.dualscreenadvert.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class JdHeartRequestJsonAdapter(moshi: Moshi) : JsonAdapter<JdHeartRequest>() {
    /**
     * selectName returns a name's position in this list, and the when branches in fromJson are
     * keyed on it, so udid must stay at 0 and time at 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("udid", "time")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
            "udid")

    override fun toString(): String = "GeneratedJsonAdapter(JdHeartRequest)"

    /**
     * A JSON null for either key throws at once with that key's path, and a missing key throws
     * after endObject. A repeated key keeps its last value. For example,
     * {"time":"t","udid":"u","x":5} skips x and yields udid u and time t.
     */
    override fun fromJson(reader: JsonReader): JdHeartRequest {
        var udid: String? = null
        var time: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    udid = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'udid' was null at ${reader.path}")
                }
                1 -> {
                    time = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'time' was null at ${reader.path}")
                }
            }
        }
        reader.endObject()
        return JdHeartRequest(
                udid = udid ?: throw JsonDataException("Required property 'udid' missing at ${reader.path}"),
                time = time ?: throw JsonDataException("Required property 'time' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: JdHeartRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("udid")
        stringAdapter.toJson(writer, value.udid)
        writer.name("time")
        stringAdapter.toJson(writer, value.time)
        writer.endObject()
    }
}
