/*
 * Hides the tag template waiting dialog through the print runnable's presenter.
 */
package com.ixsalia.main

internal class DismissWaitingTask(private val runnable: PrintTaskRunnable) : Runnable {
    override fun run() {
        runnable.presenter.tagTemplateCallback.showWaitingDialog(false)
    }
}
