/*
 * Converts AttractMessage to and from a JSON object with two string keys, using one string adapter
 * for both. Reading collects each value into a local variable, skips unknown keys and builds the
 * object only after the closing brace. A JSON null or a missing key for either field throws
 * JsonDataException with the reader's path. Writing always emits both keys in the name table's
 * order.
 */
package com.ixsalia.dualscreenadvert.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AttractMessageJsonAdapter(
        moshi: Moshi
) : JsonAdapter<AttractMessage>() {
    /**
     * Indexes 0 and 1 are the branch numbers in fromJson's when, so this order must stay in step
     * with them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("attract_register_message",
        "authentication_total")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "attract_register_message")

    override fun fromJson(reader: JsonReader): AttractMessage {
        var attract_register_message: String? = null
        var authentication_total: String? = null
        reader.beginObject()
        // If a key appears twice, the later value replaces the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    attract_register_message = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'attract_register_message' was null at ${reader.path}")
                }
                1 -> {
                    authentication_total = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'authentication_total' was null at ${reader.path}")
                }
                -1 -> {
                    // A key outside the table is skipped along with its value, so extra fields do
                    // not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AttractMessage(
                attract_register_message = attract_register_message ?: throw JsonDataException(
                "Required property 'attract_register_message' missing at ${reader.path}"),
                authentication_total = authentication_total ?: throw JsonDataException(
                "Required property 'authentication_total' missing at ${reader.path}")
        )
    }

    /**
     * A null value throws instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: AttractMessage?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("attract_register_message")
        stringAdapter.toJson(writer, value.attract_register_message)
        writer.name("authentication_total")
        stringAdapter.toJson(writer, value.authentication_total)
        writer.endObject()
    }

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("AttractMessage").append(')')
    }
}
