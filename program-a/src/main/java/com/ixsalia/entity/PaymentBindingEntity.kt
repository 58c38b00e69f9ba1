/*
 * Pairs a payment function with two passageways, A and B, and an activation flag for each;
 * equality and copying come from these five fields.
 */
package com.ixsalia.entity

data class PaymentBindingEntity(
    val paymentFunction: String,
    val passagewayA: String,
    val passagewayB: String,
    val aActivated: Boolean,
    val bActivated: Boolean
) {
    override fun toString(): String {
        return "BindingEntity(paymentFunction=$paymentFunction, passagewayA=$passagewayA, passagewayB=$passagewayB" +
                ", aActivated=$aActivated, bActivated=$bActivated)"
    }
}
