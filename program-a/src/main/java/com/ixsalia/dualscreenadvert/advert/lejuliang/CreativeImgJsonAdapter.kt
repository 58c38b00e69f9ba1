/*
 * Converts a CreativeImg to and from a JSON object with the keys creative_url, height and width,
 * passing each value through Moshi's own String and Int adapters. Writing always emits all three
 * keys in that fixed order. Reading accepts the keys in any order and skips unknown ones. It fails
 * with JsonDataException when any of the three is null or absent.
 */
package com.ixsalia.dualscreenadvert.advert.lejuliang

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CreativeImgJsonAdapter(moshi: Moshi) : JsonAdapter<CreativeImg>() {
    /**
     * The position of each name here is the number selectName returns in fromJson: 0 is
     * creative_url, 1 is height and 2 is width, so reordering these names without changing the
     * when branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("creative_url",
            "height", "width")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "creativeUrl")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "height")

    /**
     * A null CreativeImg is rejected rather than written as JSON null; callers who need nulls must
     * wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: CreativeImg?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("creative_url")
        stringAdapter.toJson(writer, value.creativeUrl)
        writer.name("height")
        intAdapter.toJson(writer, value.height)
        writer.name("width")
        intAdapter.toJson(writer, value.width)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): CreativeImg {
        // Each local starts as null, so a value still null after the loop means its key never
        // appeared; a repeated key simply overwrites the earlier value.
        var creativeUrl: String? = null
        var height: Int? = null
        var width: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options.
            when (reader.selectName(options)) {
                0 -> creativeUrl = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'creativeUrl' was null at ${reader.path}")
                1 -> height = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'height' was null at ${reader.path}")
                2 -> width = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'width' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is checked only after the whole object is consumed, so the error path points at
        // the end of the object rather than at a field.
        return CreativeImg(
                creativeUrl = creativeUrl ?: throw JsonDataException("Required property 'creativeUrl' missing at ${reader.path}"),
                height = height ?: throw JsonDataException("Required property 'height' missing at ${reader.path}"),
                width = width ?: throw JsonDataException("Required property 'width' missing at ${reader.path}")
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(CreativeImg)"
}
