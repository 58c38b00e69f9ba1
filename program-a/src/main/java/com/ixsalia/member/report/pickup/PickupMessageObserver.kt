/*
 * Shows the message of each non-null response it observes as a toast; a null value, used to clear
 * errors, shows nothing.
 */
package com.ixsalia.member.report.pickup

import androidx.lifecycle.Observer
import com.ixsalia.util.network.entity.LqkResponse
import com.ixsalia.util.toast.ToastUtils

internal object PickupMessageObserver : Observer<LqkResponse?> {
    override fun onChanged(t: LqkResponse?) {
        t?.let {
            ToastUtils.showMessage(it.message)
        }
    }
}
