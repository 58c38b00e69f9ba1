package com.ixsalia.setting.scale.fragment

import com.ixsalia.util.ToastUtil

/**
 * Simple runnable that shows a message via ToastUtil.
 */
internal class ToastRunnable(
    private val message: String
) : java.lang.Runnable {
    override fun run() {
        // The message is captured when built and shown whenever this runs.
        ToastUtil.showToast(message)
    }
}
