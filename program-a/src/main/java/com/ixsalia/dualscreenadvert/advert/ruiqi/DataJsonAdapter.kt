/*
 * Converts Data to and from a JSON object with the keys adKey, adMaterial and requestId. The
 * nested adMaterial object is handed to an AdMaterial adapter obtained from Moshi, so its own
 * required-field rules apply inside this one. All three properties are required and non-null; a
 * null value or a missing key raises JsonDataException. Unknown keys are skipped.
 */
package com.ixsalia.dualscreenadvert.advert.ruiqi

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DataJsonAdapter(
    moshi: Moshi
) : com.squareup.moshi.JsonAdapter<Data>() {

    /**
     * Indices 0, 1 and 2 returned by selectName follow this order, matching the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adKey", "adMaterial", "requestId")

    private val stringAdapter: com.squareup.moshi.JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "adKey")

    /**
     * Moshi resolves this for AdMaterial, so a malformed nested object fails inside that adapter
     * before control returns here.
     */
    private val adMaterialAdapter: com.squareup.moshi.JsonAdapter<AdMaterial> = moshi.adapter(AdMaterial::class.java, kotlin.collections.emptySet(), "adMaterial")

    override fun toJson(
        writer: JsonWriter,
        value: Data?
    ) {
        // Writing null is refused; wrap the adapter with nullSafe() to emit a JSON null instead.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("adKey")
        this.stringAdapter.toJson(writer, value.adKey)
        writer.name("adMaterial")
        this.adMaterialAdapter.toJson(writer, value.adMaterial)
        writer.name("requestId")
        this.stringAdapter.toJson(writer, value.requestId)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): Data {
        // Slots start null so that absence can be detected after the loop; a repeated key keeps
        // only its last value.
        var adKey: String? = null
        var adMaterial: AdMaterial? = null
        var requestId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    adKey = this.stringAdapter.fromJson(reader)

                    if (adKey == null) {
                        throw JsonDataException("Non-null value 'adKey' was null at ${reader.path}")
                    }
                }
                1 -> {
                    // A nested "adMaterial": null is caught here, while a present object with
                    // missing fields has already thrown inside the nested adapter.
                    adMaterial = this.adMaterialAdapter.fromJson(reader)

                    if (adMaterial == null) {
                        throw JsonDataException("Non-null value 'adMaterial' was null at ${reader.path}")
                    }
                }
                2 -> {
                    requestId = this.stringAdapter.fromJson(reader)

                    if (requestId == null) {
                        throw JsonDataException("Non-null value 'requestId' was null at ${reader.path}")
                    }
                }
                -1 -> {
                    // The unmatched name is still pending after selectName, so it is skipped
                    // before its value, which may be a whole nested object or array.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Missing properties are checked in argument order: with adKey and requestId both absent,
        // only adKey is named in the error.
        return Data(
                adKey = adKey ?: throw JsonDataException("Required property 'adKey' missing at ${reader.path}"),
                adMaterial = adMaterial ?: throw JsonDataException("Required property 'adMaterial' missing at ${reader.path}"),
                requestId = requestId ?: throw JsonDataException("Required property 'requestId' missing at ${reader.path}")
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(Data)"
}
