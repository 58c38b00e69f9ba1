/*
 * Converts a Material to and from a flat JSON object of eight keys, four read as Int and four as
 * String. Both directions go through two shared child adapters taken from the Moshi instance
 * passed in. Reading accepts keys in any order and skips unknown ones. It builds the Material only
 * after the object closes, so every one of the eight keys must be present with a non-null value.
 * Writing needs a non-null Material and always emits all eight keys in one fixed order.
 */
package com.ixsalia.dualscreenadvert.advert.simulation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MaterialJsonAdapter(moshi: Moshi) : JsonAdapter<Material>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson depend on this exact order; reordering one means renumbering the other.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("height", "material_type", "md5", "show_time", "size", "title", "url", "width")
    /**
     * One Int adapter serves height, show_time, size and width; the trailing name only labels
     * errors raised while Moshi looks the adapter up.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "height")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "material_type")
    override fun toJson(writer: JsonWriter, value: Material?) {
        // A null Material is refused instead of being written as JSON null; wrapping the adapter
        // with nullSafe() allows it.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("height")
        intAdapter.toJson(writer, value.height)
        writer.name("material_type")
        stringAdapter.toJson(writer, value.material_type)
        writer.name("md5")
        stringAdapter.toJson(writer, value.md5)
        writer.name("show_time")
        intAdapter.toJson(writer, value.show_time)
        writer.name("size")
        intAdapter.toJson(writer, value.size)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("width")
        intAdapter.toJson(writer, value.width)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): Material {
        reader.beginObject()
        var height: Int? = null
        var material_type: String? = null
        var md5: String? = null
        var show_time: Int? = null
        var size: Int? = null
        var title: String? = null
        var url: String? = null
        var width: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key present with JSON null fails at once, whereas an absent key fails only
                // when the Material is built; if a key repeats, the later value wins.
                0 -> height = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'height' was null at ${reader.path}")
                1 -> material_type = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'material_type' was null at ${reader.path}")
                2 -> md5 = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'md5' was null at ${reader.path}")
                3 -> show_time = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'show_time' was null at ${reader.path}")
                4 -> size = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'size' was null at ${reader.path}")
                5 -> title = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'title' was null at ${reader.path}")
                6 -> url = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'url' was null at ${reader.path}")
                7 -> width = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'width' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue drops the whole value, nested arrays and objects included, so the
                    // loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each missing key throws here, after endObject, so the reported path is the one past the
        // closed object.
        return Material(
                height = height ?: throw JsonDataException("Required property 'height' missing at ${reader.path}"),
                material_type = material_type ?: throw JsonDataException("Required property 'material_type' missing at ${reader.path}"),
                md5 = md5 ?: throw JsonDataException("Required property 'md5' missing at ${reader.path}"),
                show_time = show_time ?: throw JsonDataException("Required property 'show_time' missing at ${reader.path}"),
                size = size ?: throw JsonDataException("Required property 'size' missing at ${reader.path}"),
                title = title ?: throw JsonDataException("Required property 'title' missing at ${reader.path}"),
                url = url ?: throw JsonDataException("Required property 'url' missing at ${reader.path}"),
                width = width ?: throw JsonDataException("Required property 'width' missing at ${reader.path}")
        )
    }

    /**
     * Names the adapter in logs and debug output.
     */
    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(").append("Material").append(')')
    }
}
