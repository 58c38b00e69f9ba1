/*
 * Converts a DaySettlement to and from a JSON object with six fields. Key names are matched
 * through a precompiled options table, and each value is handed to a String or Int adapter
 * obtained from Moshi. Reading requires all six keys to be present and non-null, skips unknown
 * keys, and throws JsonDataException with the reader path on failure. Writing emits all six fields
 * in a fixed order and rejects a null value.
 */
package com.ixsalia.dualscreenadvert.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.io.IOException

class DaySettlementJsonAdapter(moshi: Moshi) : JsonAdapter<DaySettlement>() {

    /**
     * The position of each name here is the case number selectName returns in fromJson; for
     * example "play_num" is index 3. Reordering this list means renumbering the when branches to
     * match.
     */
    private val options = JsonReader.Options.of("amount", "totalIncome", "canCashOutAmount", "play_num",
            "settlement_time", "incomeDesc")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(),
            "amount")

    /**
     * This adapter is looked up by the primitive int type, unlike the object-type Int adapter used
     * for nullable fields in RegisterPageData2JsonAdapter.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(),
            "play_num")

    override fun toString(): String = "GeneratedJsonAdapter(DaySettlement)"

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): DaySettlement {
        reader.beginObject()
        // Every field starts as null so the constructor call below can tell keys that never
        // appeared. A duplicate key simply overwrites the earlier value.
        var amount: String? = null
        var totalIncome: String? = null
        var canCashOutAmount: String? = null
        var play_num: Int? = null
        var settlement_time: String? = null
        var incomeDesc: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with a JSON null value is rejected here. This is separate
                // from the missing-key check after the loop, so the two error messages tell null
                // apart from absent.
                0 -> amount = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'amount' was null at ${reader.path}")
                1 -> totalIncome = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'totalIncome' was null at ${reader.path}")
                2 -> canCashOutAmount = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'canCashOutAmount' was null at ${reader.path}")
                3 -> play_num = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'play_num' was null at ${reader.path}")
                4 -> settlement_time = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'settlement_time' was null at ${reader.path}")
                5 -> incomeDesc = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'incomeDesc' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // This consumes the closing brace, so any enclosing adapter's reader is positioned just
        // after this object.
        reader.endObject()

        // A field that is still null here never appeared in the object. For example,
        // {"amount":"1"} fails on totalIncome first, because the named arguments are evaluated in
        // the order they are written.
        return DaySettlement(
                amount = amount ?: throw JsonDataException("Required property 'amount' missing at ${reader.path}"),
                totalIncome = totalIncome ?: throw JsonDataException("Required property 'totalIncome' missing at ${reader.path}"),
                canCashOutAmount = canCashOutAmount ?: throw JsonDataException("Required property 'canCashOutAmount' missing at ${reader.path}"),
                play_num = play_num ?: throw JsonDataException("Required property 'play_num' missing at ${reader.path}"),
                settlement_time = settlement_time ?: throw JsonDataException("Required property 'settlement_time' missing at ${reader.path}"),
                incomeDesc = incomeDesc ?: throw JsonDataException("Required property 'incomeDesc' missing at ${reader.path}")
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: DaySettlement?) {
        // The adapter does not handle null itself; callers who need null written must wrap it with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // The output order follows these calls, not the options table, although the two match
        // here.
        writer.beginObject()
        writer.name("amount")
        stringAdapter.toJson(writer, value_.amount)
        writer.name("totalIncome")
        stringAdapter.toJson(writer, value_.totalIncome)
        writer.name("canCashOutAmount")
        stringAdapter.toJson(writer, value_.canCashOutAmount)
        writer.name("play_num")
        intAdapter.toJson(writer, value_.play_num)
        writer.name("settlement_time")
        stringAdapter.toJson(writer, value_.settlement_time)
        writer.name("incomeDesc")
        stringAdapter.toJson(writer, value_.incomeDesc)
        writer.endObject()
    }
}
