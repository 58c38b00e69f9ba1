/*
 * Maps RequestUrl to and from a JSON object with string keys name and url, reusing one String
 * adapter for both. Reading skips unknown keys and rejects a JSON null or a missing key for either
 * property, so every decoded RequestUrl has both values.
 */
package com.ixsalia.dualscreenadvert.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RequestUrlJsonAdapter(moshi: Moshi) : JsonAdapter<RequestUrl>() {

    /**
     * Index 0 is name and index 1 is url, and the when branches in fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "url")

    /**
     * Shared by both properties; the "name" argument only labels this lookup.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Both keys are always written, name first.
     */
    override fun toJson(writer: JsonWriter, value: RequestUrl?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): RequestUrl {
        var name: String? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // The String adapter yields null for a JSON null, which this elvis turns into an
                // error; a repeated key overwrites the earlier value.
                0 -> name = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException(
                                "Non-null value 'name' was null at ${reader.getPath()}"
                        )
                1 -> url = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException(
                                "Non-null value 'url' was null at ${reader.getPath()}"
                        )
            }
        }
        reader.endObject()
        // Example: {"name":"a"} ends the loop with url still null, so the url check throws a
        // missing-property error at the object's path.
        if (name == null) {
            throw JsonDataException(
                    "Required property 'name' missing at ${reader.getPath()}"
            )
        }
        if (url == null) {
            throw JsonDataException(
                    "Required property 'url' missing at ${reader.getPath()}"
            )
        }
        return RequestUrl(name, url)
    }

    override fun toString(): String = "GeneratedJsonAdapter(RequestUrl)"
}
