/*
 * Wraps an optional product cache snapshot in one immutable data holder.
 */
package com.ixsalia.main.poscache

data class PosCacheEntity(val posCacheProductEntity: PosCacheProductEntity?)
