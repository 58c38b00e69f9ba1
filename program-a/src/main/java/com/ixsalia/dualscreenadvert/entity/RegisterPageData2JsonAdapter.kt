/*
 * Converts RegisterPageData2 to and from JSON using Moshi adapters for nullable Int, nullable
 * DaySettlement and String. Only wechat_qrcode_image must be present and non-null; the other three
 * keys may be missing or null. A flag tracks exp, so a missing key keeps the constructor default
 * of 0 while an explicit null stays null.
 */
package com.ixsalia.dualscreenadvert.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.io.IOException

class RegisterPageData2JsonAdapter(moshi: Moshi) : JsonAdapter<RegisterPageData2>() {

    private val options = JsonReader.Options.of("exp", "day_settlement",
            "user_register_status", "wechat_qrcode_image")

    /**
     * This single adapter serves both exp and user_register_status. Because it uses the object Int
     * type, JSON null reads back as null.
     */
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "exp")

    private val nullableDaySettlementAdapter = moshi.adapter<DaySettlement?>(DaySettlement::class.java,
            emptySet(), "day_settlement")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(),
            "wechat_qrcode_image")

    override fun toString(): String = "GeneratedJsonAdapter(RegisterPageData2)"

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): RegisterPageData2 {
        reader.beginObject()
        var exp: Int? = null
        // This flag separates "exp missing" from "exp present but null"; the nullable variable
        // alone cannot tell the two apart.
        var exp_set = false
        var day_settlement: DaySettlement? = null
        var user_register_status: Int? = null
        var wechat_qrcode_image: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    exp = nullableIntAdapter.fromJson(reader)
                    exp_set = true
                }
                // day_settlement and user_register_status have no constructor default, so a
                // missing key and an explicit null both end up as null.
                1 -> day_settlement = nullableDaySettlementAdapter.fromJson(reader)
                2 -> user_register_status = nullableIntAdapter.fromJson(reader)
                3 -> wechat_qrcode_image = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'wechat_qrcode_image' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // exp is left out of the constructor call so its default of 0 applies, and copy replaces
        // it only when the key was read. For example, {"wechat_qrcode_image":"q"} gives exp 0,
        // {"exp":null,...} gives null, and {"exp":5,...} gives 5.
        return RegisterPageData2(
                day_settlement = day_settlement,
                user_register_status = user_register_status,
                wechat_qrcode_image = wechat_qrcode_image
                        ?: throw JsonDataException("Required property 'wechat_qrcode_image' missing at ${reader.path}")
        ).let {
            if (exp_set) it.copy(exp = exp) else it
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: RegisterPageData2?) {
        // As in DaySettlementJsonAdapter, a null top-level value must be wrapped with nullSafe()
        // before it can be written.
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All four names are written every time; null fields are passed as null to their nullable
        // adapters rather than skipped.
        writer.beginObject()
        writer.name("exp")
        nullableIntAdapter.toJson(writer, value_.exp)
        writer.name("day_settlement")
        nullableDaySettlementAdapter.toJson(writer, value_.day_settlement)
        writer.name("user_register_status")
        nullableIntAdapter.toJson(writer, value_.user_register_status)
        writer.name("wechat_qrcode_image")
        stringAdapter.toJson(writer, value_.wechat_qrcode_image)
        writer.endObject()
    }
}
