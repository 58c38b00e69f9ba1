package com.ixsalia.main

import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * Receives the rapid settlement dialog's paid message (what 1, the order number in obj, the payment
 * in arg1) on the main thread and settles the order.
 */
internal class SettlementMessageHandler(private val dialog: PosActivityRapidSettlementDialog) : Handler(Looper.getMainLooper()) {
    override fun handleMessage(msg: Message) {
        if (msg.what == 1) {
            dialog.handleSettlement(msg)
        }
    }
}
