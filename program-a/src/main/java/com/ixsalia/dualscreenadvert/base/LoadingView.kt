/*
 * Declares how a request loading indicator is shown and hidden.
 */
package com.ixsalia.dualscreenadvert.base

interface LoadingView {
    fun showRequestLoading()
    fun hideRequestLoading()
}
