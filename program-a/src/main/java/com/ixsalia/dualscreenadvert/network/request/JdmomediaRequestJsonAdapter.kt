/*
 * Maps a JdmomediaRequest to and from a JSON object with six keys. The constructor fetches the
 * Moshi adapters once: one string adapter for request_id and appid, one int adapter for times and
 * type, and one each for Device and Network. fromJson fills local nullable slots in any key order
 * and builds the request after the object closes. toJson writes all six keys in the order of the
 * option list.
 */
package com.ixsalia.dualscreenadvert.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class JdmomediaRequestJsonAdapter(moshi: Moshi) : JsonAdapter<JdmomediaRequest>() {
    /**
     * selectName returns each name's index in this list, and the when branches in fromJson are
     * keyed by those indices, so reordering names means renumbering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("request_id", "appid", "device",
            "network", "times", "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
            "request_id")

    /**
     * Serves the only optional field, and fromJson stores its result without a null check.
     */
    private val nullableDeviceAdapter: JsonAdapter<Device> = moshi.adapter<Device>(Device::class.java,
            emptySet(), "device")

    private val networkAdapter: JsonAdapter<Network> = moshi.adapter<Network>(Network::class.java,
            emptySet(), "network")

    /**
     * Shared by both times and type, even though its label says times.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "times")

    override fun toString(): String = "GeneratedJsonAdapter(JdmomediaRequest)"

    /**
     * Every field except device must be present and non-null. A JSON null throws immediately with
     * the key's path, and an absent key throws after endObject. If device is absent, it stays
     * null. Key order does not matter, and a duplicate key keeps its last value, so
     * {"type":2,"type":5,...} yields type 5.
     */
    override fun fromJson(reader: JsonReader): JdmomediaRequest {
        var request_id: String? = null
        var appid: String? = null
        var device: Device? = null
        var network: Network? = null
        var times: Int? = null
        var type: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    request_id = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'request_id' was null at ${reader.path}")
                }
                1 -> {
                    appid = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'appid' was null at ${reader.path}")
                }
                // Unlike the other branches this has no null check, so "device": null leaves
                // device null, which matches the nullable constructor parameter.
                2 -> device = nullableDeviceAdapter.fromJson(reader)
                3 -> {
                    network = networkAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'network' was null at ${reader.path}")
                }
                4 -> {
                    times = intAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'times' was null at ${reader.path}")
                }
                5 -> {
                    type = intAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'type' was null at ${reader.path}")
                }
            }
        }
        reader.endObject()
        return JdmomediaRequest(
                request_id = request_id ?: throw JsonDataException("Required property 'request_id' missing at ${reader.path}"),
                appid = appid ?: throw JsonDataException("Required property 'appid' missing at ${reader.path}"),
                device = device,
                network = network ?: throw JsonDataException("Required property 'network' missing at ${reader.path}"),
                times = times ?: throw JsonDataException("Required property 'times' missing at ${reader.path}"),
                type = type ?: throw JsonDataException("Required property 'type' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: JdmomediaRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("request_id")
        stringAdapter.toJson(writer, value.request_id)
        writer.name("appid")
        stringAdapter.toJson(writer, value.appid)
        // The device key is written even when value.device is null, so what follows the name is
        // left to nullableDeviceAdapter.
        writer.name("device")
        nullableDeviceAdapter.toJson(writer, value.device)
        writer.name("network")
        networkAdapter.toJson(writer, value.network)
        writer.name("times")
        intAdapter.toJson(writer, value.times)
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.endObject()
    }
}
