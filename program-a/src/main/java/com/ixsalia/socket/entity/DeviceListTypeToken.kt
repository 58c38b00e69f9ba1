/*
 * Carries the generic List<SerialDeviceEntity> type so Gson can deserialize device lists.
 */
package com.ixsalia.socket.entity

import com.google.gson.reflect.TypeToken

class DeviceListTypeToken internal constructor() : TypeToken<List<SerialDeviceEntity>>() {
}
