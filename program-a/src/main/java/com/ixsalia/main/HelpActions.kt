/*
 * Contract of six no-argument operations that an implementer supplies; only checkNetwork returns a
 * value.
 */
package com.ixsalia.main

interface HelpActions {
    fun checkNetwork(): Boolean
    fun rePrint()
    fun promptBeforeQuit()
    fun startFeedback()
    fun refresh()
    fun openCashBox()
}
