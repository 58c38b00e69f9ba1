/*
 * Maps ShopInfo to and from a JSON object with eight keys, one per constructor property. A Long
 * adapter, an Int adapter and one shared String adapter cover them: _id uses the Long adapter,
 * shopType the Int adapter, and the six text fields the String adapter. Writing emits all eight
 * keys in declaration order. Reading matches keys by index through the options table, skips
 * unknown keys, and requires every key to be present with a non-null value before the constructor
 * runs.
 */
package com.ixsalia.dualscreenadvert.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ShopInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ShopInfo>() {

    /**
     * Positions 0 through 7 must line up with the when branches in fromJson, and inserting a key
     * shifts every later index.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of(
                    "_id",
                    "shopName",
                    "shopType",
                    "shopIndustrys",
                    "province",
                    "city",
                    "district",
                    "shopAddress"
            )

    /**
     * Requested for the primitive long class, since _id is a non-null Long in ShopInfo and never
     * needs to carry null.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
            Long::class.javaPrimitiveType!!,
            emptySet(),
            "_id")
    /**
     * Shared by shopName, shopIndustrys, province, city, district and shopAddress; the shopName
     * argument only labels the lookup.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "shopName")


    /**
     * Primitive int adapter for shopType, the only Int property.
     */
    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "shopType")

    /**
     * Throws on a null ShopInfo instead of writing JSON null, so the adapter must be wrapped with
     * nullSafe when null has to be written.
     */
    override fun toJson(writer: JsonWriter, value: ShopInfo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_id")
        longAdapter.toJson(writer, value._id)
        writer.name("shopName")
        stringAdapter.toJson(writer, value.shopName)
        writer.name("shopType")
        intAdapter.toJson(writer, value.shopType)
        writer.name("shopIndustrys")
        stringAdapter.toJson(writer, value.shopIndustrys)
        writer.name("province")
        stringAdapter.toJson(writer, value.province)
        writer.name("city")
        stringAdapter.toJson(writer, value.city)
        writer.name("district")
        stringAdapter.toJson(writer, value.district)
        writer.name("shopAddress")
        stringAdapter.toJson(writer, value.shopAddress)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ShopInfo {
        // Each local starts null so the checks after the loop can tell a missing key from a
        // present one.
        var _id: Long? = null
        var shopName: String? = null
        var shopType: Int? = null
        var shopIndustrys: String? = null
        var province: String? = null
        var city: String? = null
        var district: String? = null
        var shopAddress: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's position in options, or -1 for any other name; on -1
            // the name and its entire value are skipped, including nested objects or arrays.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null for any key fails immediately in its branch, and a later duplicate
                // key replaces the earlier value.
                0 -> _id = longAdapter.fromJson(reader)
                        ?: throw JsonDataException(
                                "Non-null value '_id' was null at ${reader.getPath()}"
                        )
                1 -> shopName = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException(
                                "Non-null value 'shopName' was null at ${reader.getPath()}"
                        )
                2 -> shopType = intAdapter.fromJson(reader)
                        ?: throw JsonDataException(
                                "Non-null value 'shopType' was null at ${reader.getPath()}"
                        )
                3 -> shopIndustrys = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException(
                                "Non-null value 'shopIndustrys' was null at ${reader.getPath()}"
                        )
                4 -> province = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException(
                                "Non-null value 'province' was null at ${reader.getPath()}"
                        )
                5 -> city = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException(
                                "Non-null value 'city' was null at ${reader.getPath()}"
                        )
                6 -> district = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException(
                                "Non-null value 'district' was null at ${reader.getPath()}"
                        )
                7 -> shopAddress = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException(
                                "Non-null value 'shopAddress' was null at ${reader.getPath()}"
                        )
            }
        }
        // endObject comes before the required checks, so their getPath refers to the object just
        // closed.
        reader.endObject()

        // Checks run in declaration order, so only the first missing property is reported; for
        // example, an object with only _id and shopName fails on shopType.
        if (_id == null) {
            throw JsonDataException(
                    "Required property '_id' missing at ${reader.getPath()}"
            )
        }
        if (shopName == null) {
            throw JsonDataException(
                    "Required property 'shopName' missing at ${reader.getPath()}"
            )
        }
        if (shopType == null) {
            throw JsonDataException(
                    "Required property 'shopType' missing at ${reader.getPath()}"
            )
        }
        if (shopIndustrys == null) {
            throw JsonDataException(
                    "Required property 'shopIndustrys' missing at ${reader.getPath()}"
            )
        }
        if (province == null) {
            throw JsonDataException(
                    "Required property 'province' missing at ${reader.getPath()}"
            )
        }
        if (city == null) {
            throw JsonDataException(
                    "Required property 'city' missing at ${reader.getPath()}"
            )
        }
        if (district == null) {
            throw JsonDataException(
                    "Required property 'district' missing at ${reader.getPath()}"
            )
        }
        if (shopAddress == null) {
            throw JsonDataException(
                    "Required property 'shopAddress' missing at ${reader.getPath()}"
            )
        }
        // Arguments are positional and follow the constructor's declared order, which here matches
        // the options order.
        return ShopInfo(_id, shopName, shopType, shopIndustrys, province, city, district, shopAddress)
    }

    override fun toString(): String = "GeneratedJsonAdapter(ShopInfo)"
}
