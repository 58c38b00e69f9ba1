/*
 * Runnable that shows the connection-failed toast, using the edit activity's underlying activity
 * both as context and for the string lookup.
 */
package com.ixsalia.print.selflabel

import com.ixsalia.sapphire.R
import com.ixsalia.util.toast.ToastUtils

class ConnectFailedToastRunnable(
  private val activity: NewTagTemplateEditActivity,
) : Runnable {
  override fun run() {
    ToastUtils.showToast(activity.activity, activity.activity.getString(R.string.printer_notify_connected_failed))
  }
}
