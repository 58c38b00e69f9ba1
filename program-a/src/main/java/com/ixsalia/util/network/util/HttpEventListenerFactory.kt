/*
 * Creates one HttpEventListener per OkHttp call. Each gets the next id from an atomic counter
 * starting at 1, the request URL and the current nanoTime.
 */
package com.ixsalia.util.network.util

import okhttp3.Call
import okhttp3.EventListener
import java.util.concurrent.atomic.AtomicLong

class HttpEventListenerFactory internal constructor() : EventListener.Factory {
    /**
     * getAndIncrement keeps ids distinct even when calls are created on several threads at once.
     */
    private val callIdCounter = AtomicLong(1)

    override fun create(call: Call): EventListener {
        return HttpEventListener(callIdCounter.getAndIncrement(), call.request().url(), System.nanoTime())
    }
}
