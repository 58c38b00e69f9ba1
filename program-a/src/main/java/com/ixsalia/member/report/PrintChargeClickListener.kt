/*
 * Sends a receipt for the shown member charge through printToAllPrinters.
 */
package com.ixsalia.member.report

import android.view.View
import com.ixsalia.paytype.PayTypeHelper
import com.ixsalia.print.usage.receipt.model.ReceiptPrinter2
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.util.toast.StringUtils
import java.util.Date

/**
 * Print member charge click listener
 */
class PrintChargeClickListener(val record: MemberChargeDetailRecord) : View.OnClickListener {

    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        // Without a member there is nothing to print, so the click is ignored. Below, vip is read
        // again with !! because record.vip is not smart cast after this check.
        if (null == record.vip) {
            return
        }
        val printer = ReceiptPrinter2.getInstance(record)
        // The pay type name is looked up from both the pay type and its child type.
        val payTypeName = PayTypeHelper.resolvePayTypeName(record.payTypeID, record.childPayTypeID)
        printer.printToAllPrinters(
                printer.buildChargeReceipt(
                        Date(record.nOperationTime),
                        record.vip!!.name,
                        StringUtils.maskNumber(record.vip!!.phone, "******"),
                        StringUtils.maskNumber(record.vip!!.card, "******"),
                        record.fOldAmount,
                        record.fReceived,
                        record.fIncrementAmount,
                        null,
                        payTypeName)
        )
    }
}
