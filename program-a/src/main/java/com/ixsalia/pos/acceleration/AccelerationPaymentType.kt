/*
 * Marks Int values that carry the acceleration payment type; it is kept in source only.
 */
package com.ixsalia.pos.acceleration

@Retention(AnnotationRetention.SOURCE)
annotation class AccelerationPaymentType {
    companion object
}
