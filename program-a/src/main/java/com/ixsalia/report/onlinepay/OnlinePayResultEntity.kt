/*
 * Payment outcome; the short constructor sets isNeedRefresh false and info empty.
 */
package com.ixsalia.report.onlinepay

data class OnlinePayResultEntity(
    val isSuccess: Boolean,
    val isNeedRefresh: Boolean,
    val info: String
) {
    constructor(isSuccess: Boolean) : this(isSuccess, false, "")
}
