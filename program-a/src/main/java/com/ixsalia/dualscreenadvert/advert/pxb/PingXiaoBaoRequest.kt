/*
 * Ad request parameters for one slot: device identifier, slot id, a quantity, IP address, a type
 * string and a position, with hyphenated JSON names for the device and slot fields. Equality and
 * hashing are written out over all seven properties.
 */
package com.ixsalia.dualscreenadvert.advert.pxb

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PingXiaoBaoRequest(
		@Json(name = "device-uuid") val deviceUUID: String,
		@Json(name = "slot-id") val slotId: String,
		val quantity: Int,
		val ip: String,
		val type: String,
		val longitude: Double,
		val latitude: Double
) {
		override fun equals(other: Any?): Boolean {
				if (this === other) return true
				if (other !is PingXiaoBaoRequest) return false

				if (deviceUUID != other.deviceUUID) return false
				if (slotId != other.slotId) return false
				if (quantity != other.quantity) return false
				if (ip != other.ip) return false
				if (type != other.type) return false
				// Coordinates compare with compareTo, so NaN matches NaN and 0.0 does not match
				// -0.0, consistent with hashCode.
				if (longitude.compareTo(other.longitude) != 0) return false
				if (latitude.compareTo(other.latitude) != 0) return false

				return true
		}

		override fun hashCode(): Int {
				var result = deviceUUID.hashCode()
				result = 31 * result + slotId.hashCode()
				// quantity is already an Int, so it is added directly as its own hash.
				result = 31 * result + quantity
				result = 31 * result + ip.hashCode()
				result = 31 * result + type.hashCode()
				result = 31 * result + longitude.hashCode()
				result = 31 * result + latitude.hashCode()
				return result
		}

		override fun toString(): String {
				return "PingXiaoBaoRequest(deviceUUID=$deviceUUID, slotId=$slotId, quantity=$quantity, ip=$ip, type=$type, longitude=$longitude, latitude=$latitude)"
		}
}
