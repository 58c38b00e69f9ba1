/*
 * Sends broadcast results to one of two callbacks chosen by the method extra, where a missing
 * method means 1004 and a missing result means 0.
 */
package com.ixsalia.opentable.common.connect

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ConnectMsgReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // 根据 "method" 分发 "result"
        when (intent.getIntExtra("method", 1004)) {
            1004 -> onResult(intent.getIntExtra("result", 0))
            1005 -> onResultIntent(intent.getIntExtra("result", 0), intent)
        }
    }

    /**
     * These must be assigned before a matching broadcast arrives, or the access throws.
     */
    lateinit var onResultIntent: (result: Int, intent: Intent) -> Unit
    lateinit var onResult: (result: Int) -> Unit
}
