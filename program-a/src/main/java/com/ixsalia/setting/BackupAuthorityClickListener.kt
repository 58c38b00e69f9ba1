/*
 * Records each click through TrackViewHelper, then toasts a message saying backup authority is
 * insufficient. It changes no state and does nothing more.
 */
package com.ixsalia.setting

import android.view.View
import com.ixsalia.meituan.R
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.util.toast.ToastUtils

/**
 * 点击时提示备份权限不足
 */
internal class BackupAuthorityClickListener(private val paymentDetailActivity: PaymentDetailActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Track
        TrackViewHelper.trackViewOnClick(view)

        // Operate
        ToastUtils.showMessage(paymentDetailActivity.getString(R.string.backup_insufficient_authority))
    }
}
