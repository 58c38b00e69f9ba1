/*
 * Runnable, posted to the main thread, that adds the floating window through its manager.
 */
package com.ixsalia.dualscreenadvert.advert

import com.ixsalia.dualscreenadvert.floatingview.FloatingWindowManager

internal object FloatingAddTask : Runnable {
    override fun run() {
        FloatingWindowManager.get().add()
    }
}
