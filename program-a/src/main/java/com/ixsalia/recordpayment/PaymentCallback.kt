/*
 * Receives the waiting state and the validation result from checkAsync on the main thread.
 */
package com.ixsalia.recordpayment

interface PaymentCallback {
    fun onValidated(isValid: Boolean)
    fun showWaiting(isWaiting: Boolean)
}
