/*
 * Click handler that tracks the click and then shows a toast with the
 * backup_insufficient_authority string, taken from the meituan R class. It changes no state.
 */
package com.ixsalia.setting

import android.view.View
import com.ixsalia.meituan.R
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.util.toast.ToastUtils

/**
 * 备份权限不足的提示监听器
 */
internal class BackupAuthorityClickListener2(
    private val activity: PaymentDetailActivity
) : View.OnClickListener {
    
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        ToastUtils.showMessage(activity.getString(R.string.backup_insufficient_authority))
    }
}
