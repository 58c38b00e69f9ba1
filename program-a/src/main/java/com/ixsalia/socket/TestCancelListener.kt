/*
 * When the test dialog is cancelled, cancels the activity's running test job; nothing happens if
 * there is none.
 */
package com.ixsalia.socket

import android.content.DialogInterface
import kotlinx.coroutines.Job

/**
 * 取消测试任务
 */
internal class TestCancelListener(private val activity: HardwareSockerSettingActivity) : DialogInterface.OnCancelListener {
    override fun onCancel(dialogInterface: DialogInterface?) {
        val job: Job? = activity.testJob
        job?.cancel()
    }
}
