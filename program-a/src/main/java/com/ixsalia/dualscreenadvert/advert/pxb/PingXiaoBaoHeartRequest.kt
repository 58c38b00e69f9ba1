/*
 * Heartbeat body for a device: its identifier, an uptime string, a list of slots, an IP address
 * and a position, with JSON key names set for the two hyphenated fields.
 */
package com.ixsalia.dualscreenadvert.advert.pxb

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PingXiaoBaoHeartRequest(
		@Json(name = "device-uuid") val deviceUUID: String,
		@Json(name = "up-time") val upTime: String,
		val slots: ArrayList<Slots>,
		val ip: String,
		val longitude: Double,
		val latitude: Double
) {
		override fun equals(other: Any?): Boolean {
				if (this === other) return true
				if (other !is PingXiaoBaoHeartRequest) return false

				if (deviceUUID != other.deviceUUID) return false
				if (upTime != other.upTime) return false
				if (slots != other.slots) return false
				if (ip != other.ip) return false
				// compareTo rather than != makes NaN equal to NaN and 0.0 differ from -0.0,
				// matching Double.hashCode so equal objects hash alike.
				if (longitude.compareTo(other.longitude) != 0) return false
				if (latitude.compareTo(other.latitude) != 0) return false

				return true
		}

		override fun hashCode(): Int {
				// Each step multiplies by 31 and adds the next field's hash; Int overflow simply
				// wraps.
				var result = deviceUUID.hashCode()
				result = 31 * result + upTime.hashCode()
				result = 31 * result + slots.hashCode()
				result = 31 * result + ip.hashCode()
				result = 31 * result + longitude.hashCode()
				result = 31 * result + latitude.hashCode()
				return result
		}

		override fun toString(): String {
				return "PingXiaoBaoHeartRequest(deviceUUID=$deviceUUID, upTime=$upTime, slots=$slots, ip=$ip, longitude=$longitude, latitude=$latitude)"
		}
}
