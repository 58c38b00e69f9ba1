/*
 * Adapts a Kotlin lambda to Runnable, discarding whatever value it returns.
 */
package com.ixsalia.socket

internal class FunctionRunnable(private val function: () -> Any) : Runnable {
    override fun run() {
        function()
    }
}
