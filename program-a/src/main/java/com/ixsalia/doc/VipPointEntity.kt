/*
 * Mutable wrapper around a single Long point count, starting at zero.
 */
package com.ixsalia.doc

data class VipPointEntity(
    var point: Long = 0
)
