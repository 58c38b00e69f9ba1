/*
 * Converts AdvertiserInfo objects to and from JSON objects using Moshi's streaming reader and
 * writer. Reading matches each key against a fixed name table and parses its value with one of
 * five delegate adapters, which are looked up once from the given Moshi instance. Each value is
 * held in a local variable, and the required fields are checked and the result built only after
 * the object closes. Writing emits all eleven keys in a fixed order through the same delegates.
 */
package com.ixsalia.dualscreenadvert.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AdvertiserInfoJsonAdapter(
        moshi: Moshi
) : JsonAdapter<AdvertiserInfo>() {
    /**
     * Each name's index here is its branch number in fromJson's when, so inserting or reordering a
     * name means renumbering those branches; selectName returns -1 for any key not listed.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("platform_id",
        "platform_name", "play_interval", "priority", "token", "channelId", "status", "slotId",
        "size", "requestUrl", "ad_show_type")

    /**
     * This one adapter serves platform_id, play_interval, priority and status, none of which
     * accepts null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "platform_id")

    /**
     * Shared by platform_name, token and channelId; a JSON null for any of them ends parsing with
     * a JsonDataException that carries the reader's path.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "platform_name")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "slotId")

    /**
     * The element type is passed through Types.newParameterizedType because List::class.java alone
     * would give a raw list; a JSON null gives a null list.
     */
    private val nullableListOfRequestUrlAdapter: JsonAdapter<List<RequestUrl>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RequestUrl::class.java),
            emptySet(), "requestUrl")

    /**
     * Unlike intAdapter, this uses the boxed Integer type, so ad_show_type can be read and written
     * as JSON null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "ad_show_type")

    override fun fromJson(reader: JsonReader): AdvertiserInfo {
        // Null here means the key has not been seen yet; a key repeated in the input overwrites
        // the earlier value, so the last occurrence wins.
        var platform_id: Int? = null
        var platform_name: String? = null
        var play_interval: Int? = null
        var priority: Int? = null
        var token: String? = null
        var channelId: String? = null
        var status: Int? = null
        var slotId: String? = null
        var size: String? = null
        var requestUrl: List<RequestUrl>? = null
        var ad_show_type: Int? = null
        // A null ad_show_type alone cannot tell an explicit JSON null from an absent key. For
        // {"ad_show_type":null} the flag becomes true and the result gets null; with the key
        // absent, the flag stays false and the default is kept.
        var ad_show_type_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    platform_id = intAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'platform_id' was null at ${reader.path}")
                }
                1 -> {
                    platform_name = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'platform_name' was null at ${reader.path}")
                }
                2 -> {
                    play_interval = intAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'play_interval' was null at ${reader.path}")
                }
                3 -> {
                    priority = intAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'priority' was null at ${reader.path}")
                }
                4 -> {
                    token = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'token' was null at ${reader.path}")
                }
                5 -> {
                    channelId = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'channelId' was null at ${reader.path}")
                }
                6 -> {
                    status = intAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'status' was null at ${reader.path}")
                }
                7 -> {
                    // slotId, size and requestUrl may be null or missing; in both cases they end
                    // up null in the result.
                    slotId = nullableStringAdapter.fromJson(reader)
                }
                8 -> {
                    size = nullableStringAdapter.fromJson(reader)
                }
                9 -> {
                    requestUrl = nullableListOfRequestUrlAdapter.fromJson(reader)
                }
                10 -> {
                    ad_show_type = nullableIntAdapter.fromJson(reader)
                    ad_show_type_set = true
                }
                -1 -> {
                    // An unknown key is consumed, name then value, and ignored, so extra fields do
                    // not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // status and ad_show_type are left out here so the constructor's defaults apply, and the
        // copy below replaces them only when the JSON supplied them. Required fields are checked
        // in argument order, so the first one missing, from platform_id to channelId, names the
        // exception.
        var result = AdvertiserInfo(
                platform_id = platform_id ?: throw JsonDataException(
                "Required property 'platform_id' missing at ${reader.path}"),
                platform_name = platform_name ?: throw JsonDataException(
                "Required property 'platform_name' missing at ${reader.path}"),
                play_interval = play_interval ?: throw JsonDataException(
                "Required property 'play_interval' missing at ${reader.path}"),
                priority = priority ?: throw JsonDataException(
                "Required property 'priority' missing at ${reader.path}"),
                token = token ?: throw JsonDataException(
                "Required property 'token' missing at ${reader.path}"),
                channelId = channelId ?: throw JsonDataException(
                "Required property 'channelId' missing at ${reader.path}"),
                slotId = slotId,
                size = size,
                requestUrl = requestUrl
        )
        // Properties with defaults are applied only when present in the JSON
        return result.copy(
                status = status ?: result.status,
                ad_show_type = if (ad_show_type_set) ad_show_type else result.ad_show_type
        )
    }

    /**
     * Every key is written, including status and ad_show_type, in the same order as the name
     * table; a null value is refused rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: AdvertiserInfo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("platform_id")
        intAdapter.toJson(writer, value.platform_id)
        writer.name("platform_name")
        stringAdapter.toJson(writer, value.platform_name)
        writer.name("play_interval")
        intAdapter.toJson(writer, value.play_interval)
        writer.name("priority")
        intAdapter.toJson(writer, value.priority)
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.name("channelId")
        stringAdapter.toJson(writer, value.channelId)
        writer.name("status")
        intAdapter.toJson(writer, value.status)
        writer.name("slotId")
        nullableStringAdapter.toJson(writer, value.slotId)
        writer.name("size")
        nullableStringAdapter.toJson(writer, value.size)
        writer.name("requestUrl")
        nullableListOfRequestUrlAdapter.toJson(writer, value.requestUrl)
        writer.name("ad_show_type")
        nullableIntAdapter.toJson(writer, value.ad_show_type)
        writer.endObject()
    }

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("AdvertiserInfo").append(')')
    }
}
