/*
 * Declares an empty interface that has no members of its own.
 */
package com.ixsalia.pos.acceleration

interface AccelerationMarker {
}
