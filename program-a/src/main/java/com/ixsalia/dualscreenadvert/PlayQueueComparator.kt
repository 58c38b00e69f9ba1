/*
 * Sorts pendingQueue by higher status first, with equal statuses falling back to ascending
 * priority, so priority 1 precedes priority 3.
 */
package com.ixsalia.dualscreenadvert

import com.ixsalia.dualscreenadvert.entity.AdvertiserInfo
import java.util.Comparator

object PlayQueueComparator: Comparator<AdvertiserInfo> {
    override fun compare(o1: AdvertiserInfo, o2: AdvertiserInfo): Int {
        val statusOff = o2.status - o1.status
        if (statusOff == 0) {
            return o1.priority - o2.priority
        }
        return statusOff
    }
}
