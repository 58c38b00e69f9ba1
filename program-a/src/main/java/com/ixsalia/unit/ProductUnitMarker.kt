package com.ixsalia.unit

/**
 * Has no members, so implementing it adds no behaviour.
 */
interface ProductUnitMarker {
}
