/*
 * Holds a response body with its code and the send and receive times in milliseconds.
 */
package com.ixsalia.util.response

data class NetworkResponseEntity<out T>(
        val receivedResponseAtMillis: Long,
        val sentRequestAtMillis: Long,
        val code: Int,
        val body: T
)
