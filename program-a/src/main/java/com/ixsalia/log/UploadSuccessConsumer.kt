/*
 * Shows a toast from a string resource on the main thread for whatever boolean the upload job
 * emits.
 */
package com.ixsalia.log

import com.ixsalia.infrastructure.R
import com.ixsalia.util.ToastUtil
import io.reactivex.functions.Consumer

internal object UploadSuccessConsumer : Consumer<Boolean> {
    override fun accept(t: Boolean) {
        ToastUtil.show(R.string.pos_report_export_mail_send_suc)
    }
}
