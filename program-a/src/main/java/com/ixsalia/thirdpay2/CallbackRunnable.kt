/*
 * Runs the dialog's stored callBack lambda; clientNotify hands it to ThreadUtils.runInMainThread.
 */
package com.ixsalia.thirdpay2

internal class CallbackRunnable(private val dialog: ThirdPlatformPayDialog) : Runnable {
    override fun run() {
        ThirdPlatformPayDialog.getCallBack(dialog).invoke()
    }
}
