/*
 * If the upgrade request throws, the stack trace is printed and loading cleared so the user can
 * tap again.
 */
package com.ixsalia.main.memberupgrade

import com.ixsalia.main.memberupgrade.MemberUpgradeDialog.Companion.setSwitching
import io.reactivex.functions.Consumer

internal class UpgradeErrorConsumer(private val dialog: MemberUpgradeDialog) :
    Consumer<Throwable> {

    override fun accept(e: Throwable) {
        e.printStackTrace()
        setSwitching(dialog, false)
    }

}
