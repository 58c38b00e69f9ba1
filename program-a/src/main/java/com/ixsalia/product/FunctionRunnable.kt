package com.ixsalia.product

/**
 * 把 `() -> Any` lambda 包装成 Runnable.
 */
internal class FunctionRunnable(
    private val function: () -> Any,
) : Runnable {
    override fun run() {
        // The return value is dropped; Any lets callers pass lambdas that return something.
        function()
    }
}
