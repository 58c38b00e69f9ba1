package com.ixsalia.dualscreenadvert

import com.ixsalia.dualscreenadvert.cache.AdvertCacheEntity
import com.ixsalia.dualscreenadvert.cache.LruCache

class AdvertExpiryCache (maxSize: Int) : LruCache<Any, Any>(maxSize) {

    /**
     * Weight is the entry's expires value, so every value must be an AdvertCacheEntity or the cast
     * throws.
     */
    override fun weigh(value: Any): Long {
        return expiresAt(value as AdvertCacheEntity)
    }

    protected fun expiresAt(mapValue: AdvertCacheEntity): Long {
        return mapValue.expires
    }
}
