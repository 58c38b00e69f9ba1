/*
 * Single-method callback that hands a result message string back.
 */
package com.ixsalia.main.callback

interface ResultCallback {
    fun onResult(resultMsg: String)
}
