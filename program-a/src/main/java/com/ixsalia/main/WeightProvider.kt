/*
 * Supplies a weight value and a switch that shows or hides a waiting dialog.
 */
package com.ixsalia.main

interface WeightProvider {
    val weight: Double

    fun showWaitingDialog(isShow: Boolean)
}
