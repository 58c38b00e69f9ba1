/*
 * When run, passes its message, which may be null, to ToastUtils.showMessage.
 */
package com.ixsalia.setting.scale.presenter

import com.ixsalia.util.toast.ToastUtils

internal class ShowToastTask(private val message: String?) : Runnable {
    override fun run() {
        ToastUtils.showMessage(message);
    }
}
