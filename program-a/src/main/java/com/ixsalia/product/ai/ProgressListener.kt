/*
 * Callback contract that receives a progress count against a total, plus status text.
 */
package com.ixsalia.product.ai

interface ProgressListener {
    fun onProgress(total: Int, current: Int)

    fun onMessage(message: String)
}
