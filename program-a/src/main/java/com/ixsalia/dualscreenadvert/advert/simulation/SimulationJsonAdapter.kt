/*
 * Reads and writes a Simulation as a four-key JSON object through child adapters from the given
 * Moshi. code and data tolerate null or absence and stay null, while msg and request_id must be
 * present and non-null. Unknown keys are skipped, and a repeated key keeps its last value.
 */
package com.ixsalia.dualscreenadvert.advert.simulation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SimulationJsonAdapter(moshi: Moshi) : JsonAdapter<Simulation>() {
    /**
     * Index order here drives the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "request_id")
    /**
     * javaObjectType asks for the boxed Integer so a JSON null reads as null instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "code")
    private val nullableDataAdapter: JsonAdapter<Data?> = moshi.adapter(Data::class.java, emptySet(), "data")
    /**
     * The one String adapter serves both msg and request_id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "msg")
    override fun toJson(writer: JsonWriter, value: Simulation?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        nullableIntAdapter.toJson(writer, value.code)
        writer.name("data")
        nullableDataAdapter.toJson(writer, value.data)
        writer.name("msg")
        stringAdapter.toJson(writer, value.msg)
        writer.name("request_id")
        stringAdapter.toJson(writer, value.request_id)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): Simulation {
        reader.beginObject()
        var code: Int? = null
        var data: Data? = null
        var msg: String? = null
        var requestId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null or missing code stays null, which SimulationAdvert treats as a failed
                // fetch.
                0 -> code = nullableIntAdapter.fromJson(reader)
                1 -> data = nullableDataAdapter.fromJson(reader)
                2 -> msg = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'msg' was null at ${reader.path}")
                3 -> requestId = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'request_id' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing msg or request_id is detected only after the object is fully read, so the
        // error path points past it.
        return Simulation(
                code = code,
                data = data,
                msg = msg ?: throw JsonDataException("Required property 'msg' missing at ${reader.path}"),
                request_id = requestId ?: throw JsonDataException("Required property 'request_id' missing at ${reader.path}")
        )
    }

    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(").append("Simulation").append(')')
    }
}
