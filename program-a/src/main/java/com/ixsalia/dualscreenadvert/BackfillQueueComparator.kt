/*
 * Orders testQueue by descending status, then ascending priority; e.g. status 1 with priority 5
 * sorts before status 0 with priority 1.
 */
package com.ixsalia.dualscreenadvert

import com.ixsalia.dualscreenadvert.entity.AdvertiserInfo
import java.util.Comparator

object BackfillQueueComparator : Comparator<AdvertiserInfo> {

    override fun compare(a: AdvertiserInfo, b: AdvertiserInfo): Int {
        val statusOff = b.status - a.status
        if (statusOff == 0) {
            return a.priority - b.priority
        }
        return statusOff
    }
}
