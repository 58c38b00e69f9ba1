/*
 * Single callback that is invoked when a capture click is forwarded to it.
 */
package com.ixsalia.product.ai

interface CaptureCallback {
    fun onCaptureClick()
}
