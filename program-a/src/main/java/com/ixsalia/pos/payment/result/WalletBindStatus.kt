/*
 * Holds a wallet's bind status code and bind URL.
 */
package com.ixsalia.pos.payment.result

data class WalletBindStatus(
    val status: Int,
    val bindUrl: String
) {
    override fun toString(): String {
        return "WalletBindStatus(status=$status, bindUrl=$bindUrl)"
    }
}
