/*
 * Opens the cloud service fee screen from the tip dialog's no-purchase-record text, then closes
 * the dialog; the activity is started from the dialog's ActivityRoot context.
 */
package com.ixsalia.cloudservicefee.dialog

import android.content.Intent
import android.view.View
import com.ixsalia.cloudservicefee.CloudServiceFeeActivity
import com.ixsalia.track.util.TrackViewHelper

internal class RecordClickListener internal constructor(private val dialog: CloudServiceTipDialog) : View.OnClickListener {

    override fun onClick(view: View) {
        TrackViewHelper.trackViewOnClick(view)
        val intent = Intent(dialog.mContext, CloudServiceFeeActivity::class.java)
        dialog.mContext.startActivity(intent)
        dialog.dismiss()
    }
}
