/*
 * Serializable cached advert response for a platform ID, with an expiry value.
 */
package com.ixsalia.dualscreenadvert.cache

import java.io.Serializable

data class AdvertCacheEntity(
    val platformID: Int,
    val advertResponse: Any,
    val expires: Long
) : Serializable
