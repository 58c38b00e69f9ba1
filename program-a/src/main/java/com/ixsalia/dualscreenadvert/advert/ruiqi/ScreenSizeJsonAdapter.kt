/*
 * Converts ScreenSize to and from a JSON object that holds two required, non-null integers, width
 * and height. Reading accepts the keys in either order and ignores any others; writing always
 * emits width, then height.
 */
package com.ixsalia.dualscreenadvert.advert.ruiqi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

/**
 * JSON adapter for [ScreenSize].
 */
class ScreenSizeJsonAdapter(moshi: Moshi) : JsonAdapter<ScreenSize>() {
    /**
     * The position of each name in this list is the index that selectName returns and that the
     * when-branches in fromJson expect.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("width", "height")
    /**
     * This single int adapter is shared by width and height.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "width")

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: ScreenSize?) {
        // A null ScreenSize throws instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in " +
                    ".nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("width")
        intAdapter.toJson(writer, value.width)
        writer.name("height")
        intAdapter.toJson(writer, value.height)
        writer.endObject()
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ScreenSize {
        var width: Int? = null
        var height: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For {"height":1920,"depth":3,"width":1080}, the branches run 1, -1 and 0, giving
            // width 1080 and height 1920 with depth discarded.
            when (reader.selectName(options)) {
                0 ->
                    width = intAdapter.fromJson(reader) ?:
                            throw JsonDataException("Non-null value 'width' was null at ${reader.path}")
                1 ->
                    height = intAdapter.fromJson(reader) ?:
                            throw JsonDataException("Non-null value 'height' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key throws JsonDataException here; width is checked first, so input that lacks
        // both reports width.
        return ScreenSize(
            width = width ?: throw JsonDataException("Required property 'width' missing at ${reader.path}"),
            height = height ?: throw JsonDataException("Required property 'height' missing at ${reader.path}")
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(ScreenSize)"
}
