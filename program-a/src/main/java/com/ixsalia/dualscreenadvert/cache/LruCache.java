/*
 * Size-bounded cache that keeps its entries in access order and evicts the least recently used
 * ones once their summed size exceeds maxSize. put adds the new entry's size, subtracts the size
 * of any value it replaces, and then trimToSize evicts from the head of the LinkedHashMap until
 * the total fits. get counts hits and misses, and it drops an entry whose expiryOf time is earlier
 * than the current time. Subclasses can override sizeOf, expiryOf and entryRemoved. The map and
 * the counters are guarded by the instance lock.
 */
package com.ixsalia.dualscreenadvert.cache;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache<K, V> implements Cache2<K, V>  {

    private final LinkedHashMap<K, V> map;

    private int size;
    private final int maxSize;

    private int putCount;
    private int hitCount;
    private int missCount;
    private int evictionCount;

    public final long maxAge = Long.MAX_VALUE;

    public LruCache(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("Max size must be positive.");
        }
        this.maxSize = maxSize;
        // The third argument true selects access order, so every get or put moves the key to the
        // tail and the head is always the least recently used entry.
        this.map = new LinkedHashMap<K, V>(0, 0.75f, true);
    }

    /**
     * Returns an absolute time in epoch milliseconds after which the value counts as expired. The
     * default of Long.MAX_VALUE means a value never expires.
     */
    protected Long expiryOf(V value) {
        return Long.MAX_VALUE;
    }

    public V get(K key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }

        V mapValue;
        synchronized (this) {
            mapValue = map.get(key);
            if (mapValue != null) {
                // An entry whose expiry lies before the current time is removed and then counted
                // as a miss.
                boolean isMaxAge = expiryOf(mapValue) < System.currentTimeMillis();
                if (!isMaxAge) {
                    hitCount++;
                    return mapValue;
                }else{
                    remove(key);
                }
            }

            missCount++;
        }

        return null;
    }

    public void put(K key, V value) {
        if (key == null || value == null) {
            throw new NullPointerException("key == null || value == null");
        }

        synchronized (this) {
            putCount++;
            // The new size is added before the map put and the previous value's size is subtracted
            // after it, so replacing a key keeps the total exact. With the default sizeOf of 1,
            // size equals the number of entries.
            size += safeSizeOf(key, value);
            V previous = map.put(key, value);
            if (previous != null) {
                size -= safeSizeOf(key, previous);
            }
        }

        // Trimming runs outside the lock taken above, and each pass of its loop takes the lock
        // again.
        trimToSize(maxSize);
    }

    private void trimToSize(int maxSize) {
        while (true) {
            K key;
            V value;
            synchronized (this) {
                // Catches a sizeOf that reports different values for the same entry over time.
                if (size < 0 || (map.isEmpty() && size != 0)) {
                    throw new IllegalStateException(getClass().getName()
                            + ".sizeOf() is reporting inconsistent results!");
                }

                // Example with maxSize 3 and unit sizes: putting a fourth key raises size to 4, so
                // the head entry, the least recently used one, is evicted and size drops back to
                // 3.
                if (size <= maxSize || map.isEmpty()) {
                    break;
                }

                Map.Entry<K, V> toEvict = map.entrySet().iterator().next();
                key = toEvict.getKey();
                value = toEvict.getValue();
                map.remove(key);
                size -= safeSizeOf(key, value);
                evictionCount++;
            }
        }
    }

    protected void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {
    }

    public final V remove(K key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }

        V previous;
        synchronized (this) {
            previous = map.remove(key);
            if (previous != null) {
                size -= safeSizeOf(key, previous);
            }
        }

        if (previous != null) {
            // Subclass hook, called after the lock is released, with evicted set to false and no
            // new value.
            entryRemoved(false, key, previous, null);
        }

        return previous;
    }

    private int safeSizeOf(K key, V value) {
        int result = sizeOf(key, value);
        if (result < 0) {
            throw new IllegalStateException("Negative size: " + key + "=" + value);
        }
        return result;
    }

    /**
     * The default counts every entry as 1. An override must return non-negative values, or
     * safeSizeOf throws.
     */
    protected int sizeOf(K key, V value) {
        return 1;
    }

}
