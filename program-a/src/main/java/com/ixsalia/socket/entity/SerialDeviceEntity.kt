/*
 * Holds one serial device as reported in device-list JSON, filled by Gson through the serialized
 * key names, with parseList turning a JSON array into a list. Only alias, address and device are
 * readable from outside; the other fields are used by equals, hashCode and toString, which all
 * compare or print the same twelve fields.
 */
package com.ixsalia.socket.entity

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * 串口设备实体类
 *
 */
class SerialDeviceEntity {
    /**
     * The lateinit fields have no default, so the JSON must supply these keys; if a key is absent,
     * reading the field, including inside equals, hashCode or toString, throws.
     */
    @SerializedName("portName")
    private lateinit var portName: String

    @SerializedName("alias")
    lateinit var alias: String
        private set

    @SerializedName("functionType")
    private var functionType: Int = 0

    @SerializedName("address")
    lateinit var address: String
        private set

    @SerializedName("baudRate")
    private var baudRate: Int = 0

    @SerializedName("dataBits")
    private var dataBits: Int = 0

    @SerializedName("stopBits")
    private var stopBits: Int = 0

    @SerializedName("device")
    lateinit var device: String
        private set

    @SerializedName("deviceType")
    private lateinit var deviceType: String

    @SerializedName("parity")
    private lateinit var parity: String

    /**
     * This JSON key is snake_case, unlike the camelCase keys of the other fields.
     */
    @SerializedName("connected_by_me")
    private var connectedByMe: Boolean = false

    @SerializedName("isConnected")
    private var isConnected: Boolean = false

    companion object {
        fun parseList(json: String): List<SerialDeviceEntity> {
            // The TypeToken subclass keeps the List element type at runtime, which erasure would
            // otherwise lose; a new Gson instance is built on each call.
            val type = DeviceListTypeToken().type
            return Gson().fromJson<List<SerialDeviceEntity>>(json, type)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SerialDeviceEntity) return false
        return portName == other.portName && isConnected == other.isConnected &&
                deviceType == other.deviceType && address == other.address &&
                alias == other.alias && functionType == other.functionType &&
                baudRate == other.baudRate && dataBits == other.dataBits &&
                stopBits == other.stopBits && parity == other.parity &&
                device == other.device && connectedByMe == other.connectedByMe
    }

    override fun hashCode(): Int {
        // Folds the same fields equals compares with the usual multiplier of 31, mapping booleans
        // to 1 or 0, so equal entities hash equally.
        var result = portName.hashCode()
        result = 31 * result + (if (isConnected) 1 else 0)
        result = 31 * result + deviceType.hashCode()
        result = 31 * result + address.hashCode()
        result = 31 * result + alias.hashCode()
        result = 31 * result + functionType
        result = 31 * result + baudRate
        result = 31 * result + dataBits
        result = 31 * result + stopBits
        result = 31 * result + parity.hashCode()
        result = 31 * result + device.hashCode()
        result = 31 * result + (if (connectedByMe) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "SerialDeviceEntity(portName=" + portName + ", isConnected=" + this.isConnected + ", deviceType=" + deviceType + ", address=" + address + ", alias=" + alias + ", functionType=" + functionType + ", baudRate=" + baudRate + ", dataBits=" + dataBits + ", stopBits=" + stopBits + ", parity=" + parity + ", device=" + device + ", connectedByMe=" + connectedByMe + ")"
    }
}
