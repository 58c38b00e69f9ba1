/*
 * Reads and writes a LeJuLiangResponse as a JSON object with the keys adnum, return_code, adtype,
 * message and ads. The three Int fields share one Moshi Int adapter, message uses the String
 * adapter, and ads uses a list adapter that Moshi builds for List<LeJuLiangResultData>, so each
 * element is parsed by the adapter Moshi holds for that element type. The four scalar keys must be
 * present and non-null. ads may be missing or null, and it then stays null. Unknown keys are
 * skipped.
 */
package com.ixsalia.dualscreenadvert.advert.lejuliang

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class LeJuLiangResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LeJuLiangResponse>() {
    /**
     * selectName returns the index into this list, mapping adnum to 0, return_code to 1, adtype to
     * 2, message to 3 and ads to 4; the when branches in fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adnum", "return_code",
            "adtype", "message", "ads")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "adnum")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "message")

    /**
     * The parameterized type keeps the element type LeJuLiangResultData, which a plain
     * List::class.java would lose, so Moshi can pick the element adapter.
     */
    private val nullableListOfLeJuLiangResultDataAdapter: JsonAdapter<List<LeJuLiangResultData>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
            LeJuLiangResultData::class.java), emptySet(), "ads")

    /**
     * A null response throws instead of producing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: LeJuLiangResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("adnum")
        intAdapter.toJson(writer, value.adnum)
        writer.name("return_code")
        intAdapter.toJson(writer, value.return_code)
        writer.name("adtype")
        intAdapter.toJson(writer, value.adtype)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("ads")
        // ads goes to the list adapter as it is; it is the only field here without a null check.
        nullableListOfLeJuLiangResultDataAdapter.toJson(writer, value.ads)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): LeJuLiangResponse {
        var adnum: Int? = null
        var return_code: Int? = null
        var adtype: Int? = null
        var message: String? = null
        var ads: List<LeJuLiangResultData>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> adnum = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'adnum' was null at ${reader.path}")
                1 -> return_code = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'return_code' was null at ${reader.path}")
                2 -> adtype = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'adtype' was null at ${reader.path}")
                3 -> message = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'message' was null at ${reader.path}")
                // There is no null check on this branch, so both a JSON null and an absent ads key
                // leave ads null.
                4 -> ads = nullableListOfLeJuLiangResultDataAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each required scalar that never appeared raises JsonDataException naming the property;
        // ads passes through whether or not it was read.
        return LeJuLiangResponse(
                adnum = adnum ?: throw JsonDataException("Required property 'adnum' missing at ${reader.path}"),
                return_code = return_code ?: throw JsonDataException("Required property 'return_code' missing at ${reader.path}"),
                adtype = adtype ?: throw JsonDataException("Required property 'adtype' missing at ${reader.path}"),
                message = message ?: throw JsonDataException("Required property 'message' missing at ${reader.path}"),
                ads = ads
        )
    }

    /**
     * Identifies the adapter by its target type when it is printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(LeJuLiangResponse)"
}
