/*
 * Converts between JSON objects and RegisterPageData with Moshi, handing each of the five
 * properties to a child adapter that is fetched once from the Moshi instance. Writing emits all
 * five keys in a fixed order. Reading matches keys through the options table, skips unknown keys,
 * and requires attract_message and wechat_qrcode_image to be present and non-null. The exp
 * property is handled apart from the rest: a presence flag lets an explicit JSON null override the
 * constructor default, while an absent key leaves that default in place.
 */
package com.ixsalia.dualscreenadvert.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RegisterPageDataJsonAdapter(moshi: Moshi) : JsonAdapter<RegisterPageData>() {

    /**
     * Key order here fixes the indexes that selectName returns, so the when branches in fromJson
     * must be renumbered if this list changes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("exp", "attract_message", "day_settlement", "user_info", "wechat_qrcode_image")

    /**
     * Boxed Integer type, so exp can be read and written as null; emptySet means no qualifier
     * annotations are involved in the lookup.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "exp")
    private val attractMessageAdapter: JsonAdapter<AttractMessage> =
            moshi.adapter(AttractMessage::class.java, emptySet(), "attract_message")
    private val nullableDaySettlementAdapter: JsonAdapter<DaySettlement?> =
            moshi.adapter(DaySettlement::class.java, emptySet(), "day_settlement")
    private val nullableUserInfoAdapter: JsonAdapter<UserInfo?> =
            moshi.adapter(UserInfo::class.java, emptySet(), "user_info")
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "wechat_qrcode_image")

    /**
     * Throws on a null object rather than writing JSON null, while null fields inside a non-null
     * object are simply handed to their adapters as null.
     */
    override fun toJson(writer: JsonWriter, value: RegisterPageData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("exp")
        nullableIntAdapter.toJson(writer, value.exp)
        writer.name("attract_message")
        attractMessageAdapter.toJson(writer, value.attract_message)
        writer.name("day_settlement")
        nullableDaySettlementAdapter.toJson(writer, value.day_settlement)
        writer.name("user_info")
        nullableUserInfoAdapter.toJson(writer, value.user_info)
        writer.name("wechat_qrcode_image")
        stringAdapter.toJson(writer, value.wechat_qrcode_image)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): RegisterPageData {
        var exp: Int? = null
        var attract_message: AttractMessage? = null
        var day_settlement: DaySettlement? = null
        var user_info: UserInfo? = null
        var wechat_qrcode_image: String? = null
        // Tells an absent exp apart from an exp present as null, since both leave the exp local
        // itself null.
        var exp_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            // A result of -1 means a name that is not in options, and both that name and its whole
            // value are skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    exp = nullableIntAdapter.fromJson(reader)
                    exp_set = true
                }
                // An explicit null fails here at once, and an absent key is caught after the loop;
                // a repeated key keeps its last value.
                1 -> attract_message =
                        attractMessageAdapter.fromJson(reader)
                        ?: throw JsonDataException(
                                "Non-null value 'attract_message' was null at ${reader.getPath()}"
                        )
                // Null or absent both leave day_settlement and user_info null, and no later check
                // rejects that.
                2 -> day_settlement = nullableDaySettlementAdapter.fromJson(reader)
                3 -> user_info = nullableUserInfoAdapter.fromJson(reader)
                4 -> wechat_qrcode_image = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException(
                                "Non-null value 'wechat_qrcode_image' was null at ${reader.getPath()}"
                        )
            }
        }
        reader.endObject()
        // Checked after endObject, so getPath reports the path of the enclosing object.
        if (attract_message == null) {
            throw JsonDataException(
                    "Required property 'attract_message' missing at ${reader.getPath()}"
            )
        }
        if (wechat_qrcode_image == null) {
            throw JsonDataException(
                    "Required property 'wechat_qrcode_image' missing at ${reader.getPath()}"
            )
        }
        // exp keeps its constructor default unless it appeared in the JSON
        val result = RegisterPageData(
                attract_message = attract_message,
                day_settlement = day_settlement,
                user_info = user_info,
                wechat_qrcode_image = wechat_qrcode_image)
        // Example: {"exp":null,...} sets exp_set, so exp becomes null even when the default is not
        // null; without the key, result.exp is kept unchanged.
        return result.copy(exp = if (exp_set) exp else result.exp)
    }

    override fun toString(): String = "GeneratedJsonAdapter(RegisterPageData)"
}
