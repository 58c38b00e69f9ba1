/*
 * Runnable singleton that, when run, asks AutomaticWarningManager to prompt its next warning.
 */
package com.ixsalia.product

internal object ClearWarningRunnable : Runnable {
    override fun run() {
        AutomaticWarningManager.promptNextWarning()
    }
}
