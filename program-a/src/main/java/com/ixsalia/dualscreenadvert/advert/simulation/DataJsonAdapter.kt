/*
 * Converts Data to and from JSON with Moshi, delegating each field to an adapter obtained from the
 * given Moshi instance. fromJson matches keys through options, skips unknown ones, and builds Data
 * only after the whole object is read; toJson writes the three fields in a fixed order.
 */
package com.ixsalia.dualscreenadvert.advert.simulation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class DataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Data>() {

    /**
     * The order of names here defines the indices 0, 1 and 2 matched in fromJson, so any
     * reordering must be mirrored there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ad_tracking",
            "adslot_id",
            "materials")


    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "ad_tracking")


    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "adslot_id")


    private val listOfMaterialAdapter: JsonAdapter<List<Material>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Material::class.java),
        emptySet(), "materials")


    override fun toJson(writer: JsonWriter,value: Data?) {
        // A null value is refused outright; writing a nullable Data needs this adapter wrapped
        // with nullSafe.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("ad_tracking")
        listOfStringAdapter.toJson(writer, value.ad_tracking)
        writer.name("adslot_id")
        stringAdapter.toJson(writer, value.adslot_id)
        writer.name("materials")
        listOfMaterialAdapter.toJson(writer, value.materials)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): Data {
        var ad_tracking: List<String>? = null
        var adslot_id: String? = null
        var materials: List<Material>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped together with their values; a repeated known
            // key overwrites the earlier value.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a field fails at once here, while an absent field
                // fails only after endObject.
                0 -> ad_tracking = listOfStringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'ad_tracking' was null at ${reader.getPath()}")
                1 -> adslot_id = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'adslot_id' was null at ${reader.getPath()}")
                2 -> materials = listOfMaterialAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'materials' was null at ${reader.getPath()}")
            }
        }
        reader.endObject()
        // Any of the three properties never seen in the object makes construction throw
        // JsonDataException.
        return Data(
            ad_tracking = ad_tracking ?: throw JsonDataException("Required property 'ad_tracking' missing at ${reader.getPath()}"),
            adslot_id = adslot_id ?: throw JsonDataException("Required property 'adslot_id' missing at ${reader.getPath()}"),
            materials = materials ?: throw JsonDataException("Required property 'materials' missing at ${reader.getPath()}")
        )
    }


    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("Data").append(')')
    }
}
