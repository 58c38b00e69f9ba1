package com.ixsalia.network.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ixsalia.log.TrackLogger

/**
 * Package added, removed or replaced on the device (the login screen listens while it is open):
 * each event is recorded with its package name.
 */
class AppInstallReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val packageName = intent.data?.schemeSpecificPart ?: ""
        TrackLogger.trackInfoLog("AppInstallReceiver", intent.action + " " + packageName)
    }
}
