/*
 * Opens the SMS screen for the stored phone number when the tip dialog's auth text is tapped, then
 * closes that dialog.
 */
package com.ixsalia.cloudservicefee.dialog

import android.view.View
import com.ixsalia.basic.RootApplication
import com.ixsalia.cloudservicefee.CloudServiceSmsActivity
import com.ixsalia.track.util.TrackViewHelper

internal class BindPhoneClickListener internal constructor(private val dialog: CloudServiceTipDialog) : View.OnClickListener {

    override fun onClick(view: View) {
        TrackViewHelper.trackViewOnClick(view)
        // The number is read at tap time, so it is whatever is stored when the user taps.
        val phone = RootApplication.getIxsaliaPreferenceManager().getPhone()
        CloudServiceSmsActivity.start(dialog.mContext, phone, false, "toAuthBindPhone")
        dialog.dismiss()
    }
}
