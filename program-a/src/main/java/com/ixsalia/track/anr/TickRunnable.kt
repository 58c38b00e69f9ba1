/*
 * Runs on the main looper, advancing the watchdog's tick count and wrapping to 0 before it
 * overflows.
 */
package com.ixsalia.track.anr

// Looper的tick runnable
internal class TickRunnable(private val watchDog: AnrWatchDog) : Runnable {

    override fun run() {
        watchDog.tickCount = (watchDog.tickCount + 1) % Int.MAX_VALUE
    }

}
