/*
 * Reads and writes UserInfo as a JSON object with eight fixed keys. Three delegate adapters cover
 * the field types: one for required strings, one for integers shared by the four Int fields, and
 * one for the two optional strings. fromJson collects each matched value into a nullable local and
 * rejects an explicit null for a required field as soon as it is read. After the object closes, it
 * throws for any required field that never appeared. toJson writes every key in the same order as
 * the options table.
 */
package com.ixsalia.dualscreenadvert.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserInfoJsonAdapter(moshi: Moshi): JsonAdapter<UserInfo>() {

    /**
     * Each key's position is the index selectName returns, so it must stay aligned with the
     * numbered branches in fromJson; reordering one without the other assigns values to the wrong
     * fields.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("address", "area", "city", "mobile", "province", "user_register_status", "user_register_status_desc", "user_register_unpass_message")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "address")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "area")
    /**
     * Requests the same String type as stringAdapter; the only difference in use is that its
     * results are not null-checked.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "user_register_status_desc")


    /**
     * A null UserInfo is refused, and the nullSafe() wrapper is the route for writing null. Null
     * optional strings may be emitted or dropped depending on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, userInfo: UserInfo?) {
        if (userInfo == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("address")
        stringAdapter.toJson(writer, userInfo.address)
        writer.name("area")
        intAdapter.toJson(writer, userInfo.area)
        writer.name("city")
        intAdapter.toJson(writer, userInfo.city)
        writer.name("mobile")
        stringAdapter.toJson(writer, userInfo.mobile)
        writer.name("province")
        intAdapter.toJson(writer, userInfo.province)
        writer.name("user_register_status")
        intAdapter.toJson(writer, userInfo.user_register_status)
        writer.name("user_register_status_desc")
        nullableStringAdapter.toJson(writer, userInfo.user_register_status_desc)
        writer.name("user_register_unpass_message")
        nullableStringAdapter.toJson(writer, userInfo.user_register_unpass_message)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): UserInfo {
        var address: String? = null
        var area: Int? = null
        var city: Int? = null
        var mobile: String? = null
        var province: Int? = null
        var user_register_status: Int? = null
        var user_register_status_desc: String? = null
        var user_register_unpass_message: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A matched name is consumed by selectName; a repeated key overwrites the earlier
            // local, so {"area":1,"area":2} yields area 2.
            when (reader.selectName(options)) {
                0 -> {
                    address = stringAdapter.fromJson(reader)
                    // Catches an explicit JSON null for a required string and reports the path of
                    // that field.
                    address ?: throw JsonDataException("Non-null value 'address' was null at ${reader.path}")
                }
                1 -> {
                    area = intAdapter.fromJson(reader)
                    area ?: throw JsonDataException("Non-null value 'area' was null at ${reader.path}")
                }
                2 -> {
                    city = intAdapter.fromJson(reader)
                    city ?: throw JsonDataException("Non-null value 'city' was null at ${reader.path}")
                }
                3 -> {
                    mobile = stringAdapter.fromJson(reader)
                    mobile ?: throw JsonDataException("Non-null value 'mobile' was null at ${reader.path}")
                }
                4 -> {
                    province = intAdapter.fromJson(reader)
                    province ?: throw JsonDataException("Non-null value 'province' was null at ${reader.path}")
                }
                5 -> {
                    user_register_status = intAdapter.fromJson(reader)
                    user_register_status ?: throw JsonDataException("Non-null value 'user_register_status' was null at ${reader.path}")
                }
                6 -> {
                    user_register_status_desc = nullableStringAdapter.fromJson(reader)
                }
                7 -> {
                    user_register_unpass_message = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName alone would leave the unknown value in the stream, so the value is
                    // skipped as well.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Required fields that never appeared are still null here and throw; for an object lacking
        // "mobile" the error names mobile, while missing optional fields simply become null.
        return UserInfo(address = address ?: throw JsonDataException("Required property 'address' missing at ${reader.path}"),
                area = area ?: throw JsonDataException("Required property 'area' missing at ${reader.path}"),
                city = city ?: throw JsonDataException("Required property 'city' missing at ${reader.path}"),
                mobile = mobile ?: throw JsonDataException("Required property 'mobile' missing at ${reader.path}"),
                province = province ?: throw JsonDataException("Required property 'province' missing at ${reader.path}"),
                user_register_status = user_register_status ?: throw JsonDataException("Required property 'user_register_status' missing at ${reader.path}"),
                user_register_status_desc = user_register_status_desc,
                user_register_unpass_message = user_register_unpass_message)
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(UserInfo)"
    }

}
