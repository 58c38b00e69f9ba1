package com.ixsalia.util.network.util

import com.tencent.smtt.export.external.interfaces.SslErrorHandler

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * A simple callback for OkHttp requests to handle the outcome of an SSL error handling probe.
 *
 * This callback does not inspect the response code. Its sole responsibility is to notify the
 * WebView whether to proceed with loading or cancel the request.
 */
class SslProceedCallback(private val handler: SslErrorHandler?) : Callback {

    /**
     * Called when the request fails due to network errors, including SSL handshake failures.
     * In that case the WebView does not proceed.
     */
    override fun onFailure(call: Call, e: IOException) {
        // Cancel loading in the WebView.
        handler?.cancel()
    }

    /**
     * Called when an HTTP response is successfully received.
     * We treat any response from the server as a successful certificate validation.
     */
    override fun onResponse(call: Call, response: Response) {
        // Close the response to release its resources.
        response.close()
        // Allow the WebView to proceed with loading the URL.
        handler?.proceed()
    }
}
