/*
 * One deposit-change row, whose quantities are kept as strings from the server or sample data. The
 * getters parse and reformat them on every read.
 */
package com.ixsalia.member.report.depositrecord

import androidx.annotation.Keep
import com.ixsalia.util.ToastUtil
import com.ixsalia.util.date.DateFormats
import com.ixsalia.util.toast.StringUtils
import java.util.Date

@Keep
data class VipDepositRecordEntity(
    var id: Long = 0L,
    var oldQuantity: String = "",
    var changeQuantity: String = "",
    var newQuantity: String = "",
    var userName: String = "",
    var productName: String = "",
    var barcode: String = ""
) {
    val formatNewQuantity: String
        get() = ToastUtil.formatDouble(StringUtils.parseDouble(newQuantity))

    val formatChangeQuantity: String
        get() = ToastUtil.formatDouble(StringUtils.parseDouble(changeQuantity))

    /**
     * Treats id as milliseconds since the epoch and formats it as a date-time.
     */
    val timeFormat: String
        get() = DateFormats.DATE_TIME.get().format(Date(id))
}
