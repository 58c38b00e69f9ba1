package com.ixsalia.pos.config2

/**
 * Marker interface with no members; implementers share only the type.
 */
interface PaymentBase
