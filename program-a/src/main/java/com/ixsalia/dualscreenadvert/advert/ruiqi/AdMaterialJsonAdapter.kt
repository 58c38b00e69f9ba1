/*
 * Converts AdMaterial to and from a JSON object with the keys height, showTime, title, url and
 * width. Reading walks the object's names once, matches each against a fixed option list, and
 * decodes the value with a shared Int or String adapter. Unknown names are skipped. Every property
 * is required and non-null, so an explicit null or an absent key ends in a JsonDataException.
 */
package com.ixsalia.dualscreenadvert.advert.ruiqi

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AdMaterialJsonAdapter(
    moshi: Moshi
) : com.squareup.moshi.JsonAdapter<AdMaterial>() {

    /**
     * The position of each name here is the index selectName returns, so this order must match the
     * when branches below, from height at 0 to width at 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("height", "showTime", "title", "url", "width")

    /**
     * The same Int adapter instance serves height, showTime and width.
     */
    private val intAdapter: com.squareup.moshi.JsonAdapter<Int> = moshi.adapter(Int::class.java, kotlin.collections.emptySet(), "height")

    private val stringAdapter: com.squareup.moshi.JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "title")

    override fun toJson(
        writer: JsonWriter,
        value: AdMaterial?
    ) {
        // A null root value cannot be written as an object; callers that need null output must
        // wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are always written in this same fixed order, whatever order they had in the input
        // that was read.
        writer.beginObject()
        writer.name("height")
        this.intAdapter.toJson(writer, value.height)
        writer.name("showTime")
        this.intAdapter.toJson(writer, value.showTime)
        writer.name("title")
        this.stringAdapter.toJson(writer, value.title)
        writer.name("url")
        this.stringAdapter.toJson(writer, value.url)
        writer.name("width")
        this.intAdapter.toJson(writer, value.width)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): AdMaterial {
        // Each slot stays null until its key is read, which lets the final step tell a missing key
        // from a present one.
        var height: Int? = null
        var showTime: Int? = null
        var title: String? = null
        var url: String? = null
        var width: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(this.options)) {
                0 -> {
                    height = this.intAdapter.fromJson(reader)

                    // An explicit JSON null, such as "height": null, is rejected here and is not
                    // reported as a missing property.
                    if (height == null) {
                        throw JsonDataException("Non-null value 'height' was null at ${reader.path}")
                    }
                }
                1 -> {
                    showTime = this.intAdapter.fromJson(reader)

                    if (showTime == null) {
                        throw JsonDataException("Non-null value 'showTime' was null at ${reader.path}")
                    }
                }
                2 -> {
                    title = this.stringAdapter.fromJson(reader)

                    if (title == null) {
                        throw JsonDataException("Non-null value 'title' was null at ${reader.path}")
                    }
                }
                3 -> {
                    url = this.stringAdapter.fromJson(reader)

                    if (url == null) {
                        throw JsonDataException("Non-null value 'url' was null at ${reader.path}")
                    }
                }
                4 -> {
                    width = this.intAdapter.fromJson(reader)

                    if (width == null) {
                        throw JsonDataException("Non-null value 'width' was null at ${reader.path}")
                    }
                }
                -1 -> {
                    // selectName returns -1 without consuming the name, so both the name and its
                    // value must be skipped before the loop can continue; an extra "id": 5 is
                    // simply ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The elvis checks run in argument order, so if both height and url are absent the error
        // names height only; reader.path is read after endObject here.
        return AdMaterial(
            height = height ?: throw JsonDataException("Required property 'height' missing at ${reader.path}"),
                showTime = showTime ?: throw JsonDataException("Required property 'showTime' missing at ${reader.path}"),
                title = title ?: throw JsonDataException("Required property 'title' missing at ${reader.path}"),
                url = url ?: throw JsonDataException("Required property 'url' missing at ${reader.path}"),
                width = width ?: throw JsonDataException("Required property 'width' missing at ${reader.path}")
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(AdMaterial)"
}
