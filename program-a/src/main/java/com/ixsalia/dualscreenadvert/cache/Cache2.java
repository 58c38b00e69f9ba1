/*
 * Generic key/value cache type that declares no methods; LruCache implements it.
 */
package com.ixsalia.dualscreenadvert.cache;

public interface Cache2<K, V> {

}
