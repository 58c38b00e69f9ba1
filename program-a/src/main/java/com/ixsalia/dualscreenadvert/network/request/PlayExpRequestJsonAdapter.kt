/*
 * Reads and writes a PlayExpRequest as a JSON object holding one integer key, exp, through a Moshi
 * int adapter. Reading skips any other key, and the object must contain a non-null exp.
 */
package com.ixsalia.dualscreenadvert.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PlayExpRequestJsonAdapter(moshi: Moshi) : JsonAdapter<PlayExpRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("exp")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "exp")

    override fun toString(): String = "GeneratedJsonAdapter(PlayExpRequest)"

    /**
     * A null exp throws immediately with its path, and a missing exp throws after endObject. For
     * {"exp":3,"x":[1]}, skipValue skips the whole array under x and the result holds exp 3. A
     * repeated exp keeps the last value read.
     */
    override fun fromJson(reader: JsonReader): PlayExpRequest {
        var exp: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    exp = intAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'exp' was null at ${reader.path}")
                }
            }
        }
        reader.endObject()
        return PlayExpRequest(
                exp = exp ?: throw JsonDataException("Required property 'exp' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: PlayExpRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("exp")
        intAdapter.toJson(writer, value.exp)
        writer.endObject()
    }
}
