/*
 * Shows each non-null response's message as a toast and ignores null emissions; as a singleton
 * object it is shared by every observer registration.
 */
package com.ixsalia.member.report.deposit

import androidx.lifecycle.Observer
import com.ixsalia.util.network.entity.LqkResponse as NetworkResponse
import com.ixsalia.util.toast.ToastUtils

/**
 * 错误消息观察者
 */
internal object ErrorObserver : Observer<NetworkResponse?> {
    override fun onChanged(errorMessage: NetworkResponse?) {
        errorMessage?.let {
            ToastUtils.showMessage(errorMessage.message)
        }
    }
}
