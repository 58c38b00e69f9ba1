/*
 * Writes stall reports to the info log with the error, labelling onAnr calls ANR or BLOCK by the
 * flag and adding the blocked milliseconds.
 */
package com.ixsalia.track.anr

import com.ixsalia.track.util.LogHelper

/**
 * 输出日志的Anr Listener的实现
 */
class LoggingAnrListener : AnrWatchDog.AnrListener {
    override fun onAnr(isAnr: Boolean, blockCount: Int, variant: ANRError) {
        LogHelper.info((if (isAnr) " type: ANR" else " type: BLOCK")
                + "\nblock cost: " + blockCount + "ms"
                , variant)
    }

    override fun onBlock(e: ANRError) {
        LogHelper.info(" block cause: ", e)
    }
}
