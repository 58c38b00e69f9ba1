package com.ixsalia.product

internal object ResetWarningRunnable : Runnable {
    /**
     * Same as ClearWarningRunnable: advances to the next warning prompt.
     */
    override fun run() {
        AutomaticWarningManager.promptNextWarning()
    }
}
