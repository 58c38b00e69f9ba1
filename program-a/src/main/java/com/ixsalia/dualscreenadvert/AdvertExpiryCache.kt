/*
 * LRU cache of AdvertCacheEntity values keyed by Int, where each entry's expiry handed to LruCache
 * is the entity's expires field.
 */
package com.ixsalia.dualscreenadvert

import com.ixsalia.dualscreenadvert.cache.AdvertCacheEntity
import com.ixsalia.dualscreenadvert.cache.LruCache

class AdvertExpiryCache (maxSize: Int) : LruCache<Int, AdvertCacheEntity>(maxSize) {

    override fun expiryOf(value: AdvertCacheEntity): Long? {
        return expiresAt(value)
    }

    protected fun expiresAt(mapValue: AdvertCacheEntity): Long {
        return mapValue.expires
    }
}
