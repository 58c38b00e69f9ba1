/*
 * Logs the message, or the throwable's text when there is none, and tells the caller the dialog
 * was not shown.
 */
package com.ixsalia

import com.ixsalia.util.log.AppLogger
import io.reactivex.functions.Consumer

/**
 * 获取认证结果失败的处理。
 */
internal class VerificationErrorConsumer(private val dialog: CertificationDialog) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        AppLogger.errorMessage(throwable.message ?: throwable.toString())
        dialog.showDialog.invoke(false)
    }
}
