/*
 * When run, plays the open_pay_barcode sound through a new SoundPlayer on the dialog's context.
 */
package com.ixsalia.main

import com.ixsalia.db.R
import com.ixsalia.util.SoundPlayer

internal class OpenPayBarcodeSoundRunnable(val callback: DualScreenCallback) : Runnable {
    override fun run() {
        SoundPlayer(callback.dialog.context).play(R.raw.open_pay_barcode)
    }
}
