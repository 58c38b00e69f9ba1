/*
 * Runnable for posting to a Handler; when run it shows its message through ToastUtils.showMessage.
 */
package com.ixsalia.setting.scale.presenter

import com.ixsalia.util.toast.ToastUtils

internal class ShowMessageTask(private val message: String?) : Runnable {
    override fun run() {
        ToastUtils.showMessage(message);
    }
}
