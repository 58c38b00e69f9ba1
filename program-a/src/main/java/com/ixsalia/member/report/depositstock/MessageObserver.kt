/*
 * A single shared observer that toasts the text of each non-null response; null emissions are
 * silently ignored.
 */
package com.ixsalia.member.report.depositstock

import androidx.lifecycle.Observer

import com.ixsalia.util.network.entity.LqkResponse
import com.ixsalia.util.toast.ToastUtils

internal object MessageObserver : Observer<LqkResponse?> {
    override fun onChanged(message: LqkResponse?) {
        if (message != null) ToastUtils.showMessage(message.message)
    }
}
