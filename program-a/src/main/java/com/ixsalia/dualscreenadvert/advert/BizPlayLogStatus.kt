package com.ixsalia.dualscreenadvert.advert

/**
 * Billing state of one ad play as written to the play log: not billed yet, billed, the
 * billing URL answered an error, or it timed out (HTTP 408).
 */
enum class BizPlayLogStatus(val status: Int) {
    BILL_NONE(0),
    NORMAL(1),
    BILL_FAIL(2),
    BILL_OUT_TIME(3)
}
