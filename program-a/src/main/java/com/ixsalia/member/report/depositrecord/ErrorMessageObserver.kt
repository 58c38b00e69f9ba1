/*
 * Shows each non-null response's message as a toast, and one shared instance serves every
 * registration.
 */
package com.ixsalia.member.report.depositrecord

import androidx.lifecycle.Observer
import com.ixsalia.util.network.entity.LqkResponse
import com.ixsalia.util.toast.ToastUtils

internal object ErrorMessageObserver : Observer<LqkResponse?> {
    override fun onChanged(t: LqkResponse?) {
        if (t != null) {
            ToastUtils.showMessage(t.message)
        }
    }
}
