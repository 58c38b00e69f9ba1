/*
 * Maps MaterialEntry to and from a JSON object with seven keys using Moshi. Reading matches each
 * key through the options table, skips unknown keys, and builds the result by copying a default
 * MaterialEntry, so any key absent from the JSON keeps that default. The string fields accept
 * null, while width, height and show_time reject an explicit null.
 */
package com.ixsalia.dualscreenadvert.advert.jdmoemdia

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * MaterialEntry 的 JSON 适配器
 */
internal class MaterialEntryJsonAdapter(moshi: Moshi) : com.squareup.moshi.JsonAdapter<MaterialEntry>() {
    /**
     * A name's position in this list is the index selectName returns, so the when branches below
     * must keep the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "type", "width", "height", "url", "show_time", "md5")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet<Annotation>(), "title")

    /**
     * One Int adapter is shared by width, height and show_time.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet<Annotation>(), "width")

    override fun toJson(writer: JsonWriter, value: MaterialEntry?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all seven fields in the same order as options.
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("width")
        intAdapter.toJson(writer, value.width)
        writer.name("height")
        intAdapter.toJson(writer, value.height)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.name("show_time")
        intAdapter.toJson(writer, value.show_time)
        writer.name("md5")
        nullableStringAdapter.toJson(writer, value.md5)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): MaterialEntry {
        reader.beginObject()
        var title: String? = null
        // The *Set flags tell an explicit JSON null apart from a missing key: a present null
        // overrides the default, while a missing key keeps it.
        var titleSet = false
        var type: String? = null
        var typeSet = false
        // The Int fields need no flag, because null here can only mean the key was missing; an
        // explicit JSON null throws below.
        var width: Int? = null
        var height: Int? = null
        var url: String? = null
        var urlSet = false
        var showTime: Int? = null
        var md5: String? = null
        var md5Set = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> run {
                    // -1 means the name is not in options; skipping both the name and its value
                    // keeps the reader aligned with the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    titleSet = true
                }
                1 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    typeSet = true
                }
                2 -> {
                    // An explicit null fails with the reader's current path in the message.
                    width = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'width' was null at ${reader.path}")
                }
                3 -> {
                    height = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'height' was null at ${reader.path}")
                }
                4 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    urlSet = true
                }
                5 -> {
                    showTime = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'show_time' was null at ${reader.path}")
                }
                6 -> {
                    md5 = nullableStringAdapter.fromJson(reader)
                    md5Set = true
                }
            }
        }
        // Consumes the closing brace, so the reader is left just past this object before the
        // result is built.
        reader.endObject()
        // The no-argument constructor supplies the defaults for every field not present in the
        // JSON.
        val result = MaterialEntry()
        return result.copy(
                title = if (titleSet) title else result.title,
                type = if (typeSet) type else result.type,
                width = width ?: result.width,
                height = height ?: result.height,
                url = if (urlSet) url else result.url,
                show_time = showTime ?: result.show_time,
                md5 = if (md5Set) md5 else result.md5
        )
    }

    /**
     * Fixed label naming the adapted type, used in debug output.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "MaterialEntry" + ")"
    }
}
