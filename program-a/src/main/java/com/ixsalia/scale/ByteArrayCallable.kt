/*
 * Callable that returns the byte array given at construction, including null.
 */
package com.ixsalia.scale

import java.util.concurrent.Callable

internal class ByteArrayCallable(private val value: ByteArray?) : Callable<ByteArray?> {
    override fun call(): ByteArray? {
        return value
    }
}
