/*
 * Converts UpgradeBusinessEntity to and from a JSON object with eight fixed keys, sharing one
 * string adapter and one int adapter taken from Moshi at construction. toJson writes every key in
 * a fixed order and refuses a null entity. fromJson accepts keys in any order, matches them
 * against a prebuilt option table and skips unknown keys. All eight properties are required and
 * non-null: an explicit null fails as soon as it is read, while an absent key fails only after the
 * whole object is consumed.
 */
package com.ixsalia.businessstatistics.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class UpgradeBusinessEntityJsonAdapter(moshi: Moshi) :
    JsonAdapter<UpgradeBusinessEntity>() {
    /**
     * Key order here defines the indices that selectName returns, so the when branches in fromJson
     * must follow the same order, and a new key needs both an entry here and a matching branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "account",
        "industryVersion",
        "appVersion",
        "upgradeVersion",
        "clientUniqueNumber",
        "clientType",
        "screenType",
        "actionType"
    )
    /**
     * Shared by all five string properties, although only "account" is passed to Moshi as the
     * field name.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "account")
    /**
     * Uses the primitive int class so Moshi supplies its int adapter, shared by industryVersion,
     * screenType and actionType.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "industryVersion")

    @Throws(IOException::class)
    override fun toJson(
        writer: JsonWriter,
        value: UpgradeBusinessEntity?
    ) {
        // A null entity is refused rather than written as JSON null, so callers that need null
        // output must wrap the adapter with nullSafe().
        value ?: throw NullPointerException(
            "value was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("account")
        stringAdapter.toJson(writer, value.account)
        writer.name("industryVersion")
        intAdapter.toJson(writer, value.industryVersion)
        writer.name("appVersion")
        stringAdapter.toJson(writer, value.appVersion)
        writer.name("upgradeVersion")
        stringAdapter.toJson(writer, value.upgradeVersion)
        writer.name("clientUniqueNumber")
        stringAdapter.toJson(writer, value.clientUniqueNumber)
        writer.name("clientType")
        stringAdapter.toJson(writer, value.clientType)
        writer.name("screenType")
        intAdapter.toJson(writer, value.screenType)
        writer.name("actionType")
        intAdapter.toJson(writer, value.actionType)
        writer.endObject()
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): UpgradeBusinessEntity {
        reader.beginObject()
        // Each slot stays null until its key is seen, so after the loop null means the key was
        // absent; a duplicate key overwrites the earlier value.
        var account: String? = null
        var industryVersion: Int? = null
        var appVersion: String? = null
        var upgradeVersion: String? = null
        var clientUniqueNumber: String? = null
        var clientType: String? = null
        var screenType: Int? = null
        var actionType: Int? = null

        while (reader.hasNext()) {
            // selectName returns the option index, 0 through 7, or -1 for an unknown name; for
            // example, "upgradeVersion" yields 3.
            when (reader.selectName(options)) {
                // A key that is present with an explicit null fails here at once, before any later
                // keys are read.
                0 -> account = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'account' was null at ${reader.path}"
                )

                1 -> industryVersion = intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'industryVersion' was null at ${reader.path}"
                )

                2 -> appVersion = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'appVersion' was null at ${reader.path}"
                )

                3 -> upgradeVersion = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'upgradeVersion' was null at ${reader.path}"
                )

                4 -> clientUniqueNumber =
                    stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'clientUniqueNumber' was null at ${reader.path}"
                    )

                5 -> clientType = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'clientType' was null at ${reader.path}"
                )

                6 -> screenType = intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'screenType' was null at ${reader.path}"
                )

                7 -> actionType = intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'actionType' was null at ${reader.path}"
                )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both skips are needed: skipping only the name would leave the unknown value
                    // to be read as the next key.
                    reader.skipValue()
                }
            }
        }
        // The closing brace is consumed before the required-property checks, so those errors
        // report the reader's path after the object.
        reader.endObject()
        // The checks run in parameter order, so when several keys are missing only the first one
        // in this order is named.
        return UpgradeBusinessEntity(
            account = account
                ?: throw JsonDataException("Required property 'account' missing at ${reader.path}"),
            industryVersion = industryVersion
                ?: throw JsonDataException("Required property 'industryVersion' missing at ${reader.path}"),
            appVersion = appVersion
                ?: throw JsonDataException("Required property 'appVersion' missing at ${reader.path}"),
            upgradeVersion = upgradeVersion
                ?: throw JsonDataException("Required property 'upgradeVersion' missing at ${reader.path}"),
            clientUniqueNumber = clientUniqueNumber
                ?: throw JsonDataException(
                    "Required property 'clientUniqueNumber' missing at ${reader.path}"
                ),
            clientType = clientType
                ?: throw JsonDataException("Required property 'clientType' missing at ${reader.path}"),
            screenType = screenType
                ?: throw JsonDataException("Required property 'screenType' missing at ${reader.path}"),
            actionType = actionType
                ?: throw JsonDataException("Required property 'actionType' missing at ${reader.path}")
        )

    }

    /**
     * Fixed label that identifies the adapter and its target type when printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(UpgradeBusinessEntity)"
    }
}
