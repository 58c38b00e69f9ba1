/*
 * Reads and writes a Network as a JSON object with the string keys connection_type and
 * operator_type, both handled by one Moshi string adapter. Reading accepts the keys in any order,
 * skips unknown ones and checks that both are present after the object closes. Writing emits the
 * two keys in a fixed order.
 */
package com.ixsalia.dualscreenadvert.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NetworkJsonAdapter(moshi: Moshi) : JsonAdapter<Network>() {
    /**
     * Index 0 is connection_type and 1 is operator_type, and the when branches in fromJson rely on
     * these positions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("connection_type", "operator_type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
            "connection_type")

    override fun toString(): String = "GeneratedJsonAdapter(Network)"

    /**
     * For example, {"operator_type":"x","connection_type":"y"} gives connection_type y and
     * operator_type x. {"connection_type":null} throws a non-null error at once, while {} throws a
     * missing-property error for connection_type after endObject.
     */
    override fun fromJson(reader: JsonReader): Network {
        var connection_type: String? = null
        var operator_type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    connection_type = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'connection_type' was null at ${reader.path}")
                }
                1 -> {
                    operator_type = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'operator_type' was null at ${reader.path}")
                }
            }
        }
        reader.endObject()
        return Network(
                connection_type = connection_type ?: throw JsonDataException("Required property 'connection_type' missing at ${reader.path}"),
                operator_type = operator_type ?: throw JsonDataException("Required property 'operator_type' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: Network?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("connection_type")
        stringAdapter.toJson(writer, value.connection_type)
        writer.name("operator_type")
        stringAdapter.toJson(writer, value.operator_type)
        writer.endObject()
    }
}
