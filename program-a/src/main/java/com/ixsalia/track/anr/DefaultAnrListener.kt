/*
 * Fallback listener whose onBlock rethrows the stall error on the watchdog thread and whose onAnr
 * ignores it.
 */
package com.ixsalia.track.anr

/**
 * 默认listener的实现
 */
class DefaultAnrListener internal constructor() : AnrWatchDog.AnrListener {
    override fun onBlock(e: ANRError) {
        throw e
    }

    override fun onAnr(isAnr: Boolean, blockCount: Int, variant: ANRError) {
    }
}
