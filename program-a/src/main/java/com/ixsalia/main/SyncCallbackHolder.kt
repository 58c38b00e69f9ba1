package com.ixsalia.main

import com.ixsalia.db.sync.SyncHelper

/**
 * Holds the callback for data sync.
 */
object SyncCallbackHolder : SyncHelper.SyncCallback {
    /**
     * One process-wide slot; setting a callback replaces the previous one, and null clears it.
     */
    private var callBack: Callback2? = null

    fun setCallBack(callBack: Callback2?) {
        this.callBack = callBack
    }

    interface Callback2

}
