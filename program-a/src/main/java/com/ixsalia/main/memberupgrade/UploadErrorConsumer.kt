/*
 * If the member sync throws, the trace is printed and loading cleared; unlike a false result, no
 * retry dialog appears.
 */
package com.ixsalia.main.memberupgrade

import com.ixsalia.main.memberupgrade.MemberUpgradeDialog.Companion.setSwitching
import io.reactivex.functions.Consumer

internal class UploadErrorConsumer(private val dialog: MemberUpgradeDialog) :
    Consumer<Throwable> {

    override fun accept(e: Throwable) {
        e.printStackTrace()
        setSwitching(dialog, false)
    }

}
