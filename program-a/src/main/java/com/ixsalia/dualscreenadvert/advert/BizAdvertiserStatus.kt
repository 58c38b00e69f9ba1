package com.ixsalia.dualscreenadvert.advert

/**
 * State of an ad network in the server's advertiser list (AdvertiserInfo.status); a stopped
 * network is left out of the play queue.
 */
enum class BizAdvertiserStatus(val value: Int) {
    NORMAL(0),
    STOP(1)
}
