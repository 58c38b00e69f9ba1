/*
 * Binds each not-yet-uploaded order record to a list row, showing its tablet number, formatted
 * time, received amount and product name. The row time is rendered with the report's date-time
 * pattern, and its date half is then swapped for a today or yesterday word or shortened. Both
 * convert and formatDisplayDate change the one shared Time field, so each must finish with it
 * before the other reuses it.
 */
package com.ixsalia.report.adapter

import android.text.format.Time
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.entity.OrderOdcUploadEntity
import com.ixsalia.report.models.BaseReportModel
import com.ixsalia.sapphire.R

class NoUploadAdapter protected constructor() : BaseQuickAdapter<OrderOdcUploadEntity, BaseViewHolder>(0) {
    override fun convert(helper: BaseViewHolder?, item: OrderOdcUploadEntity?) {
        helper ?: return
        item ?: return

        // Rows with a null physical inventory ID show an empty number instead of the prefixed
        // text.
        helper.setText(R.id.tv_number, item.nPhysicalInventoryID?.let { RootApplication.getApplication().getString(R.string.tablet_no) + it }?:"")

        time.set(item.nDateTime)
        // The pattern must contain a space, or reading split[1] throws.
        val split = time.format(BaseReportModel.getDateTimePattern()).split(" ").toTypedArray()
        helper.setText(com.ixsalia.meituan.R.id.tv_time, "${formatDisplayDate(split[0])} ${split[1]}")
        helper.setText(com.ixsalia.sapphire.R.id.tv_money, item.fReceived.toString())
        helper.setText(com.ixsalia.sapphire.R.id.tv_order_info, item.sProductName)
    }

    /**
     * 把日期转换成 修饰词 或 简化形式
     */
    fun formatDisplayDate(sDate: String): String? {
        datePattern = BaseReportModel.getDateTimePattern()?.substringBefore(" ")
        time.setToNow()
        val today = time.format(datePattern)
        val thisYear = "" + time.year
        // Stepping back one day and then normalizing rolls over month and year starts, which gives
        // yesterday.
        time.monthDay -= 1
        time.normalize(false)
        val yesterday = time.format(datePattern)

        var newDate: String? = sDate
        if (today == sDate) {
            newDate = todayText
        } else if (yesterday == sDate) {
            newDate = yesterdayText
        } else if (sDate.startsWith(thisYear)) {
            // Drops a leading four-digit year and its separator, so yyyy-MM-dd becomes MM-dd.
            newDate = sDate.substring(5)
        } else if (sDate.endsWith(thisYear) && sDate.length > 5) {
            newDate = sDate.substring(0, sDate.length - 5)
        }
        return newDate
    }

    private var todayText: String? = RootApplication.getApplication().getString(R.string.pos_today)
    private var yesterdayText: String? = RootApplication.getApplication().getString(R.string.pos_yesterday)
    val time: Time by lazy(LazyThreadSafetyMode.NONE) {
        android.text.format.Time()
    }

    private var datePattern: String? = null

}
