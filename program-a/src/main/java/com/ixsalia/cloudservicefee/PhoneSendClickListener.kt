/*
 * Click handler that records the click for tracking, then has the activity's presenter send a code
 * to the trimmed text of the phone field.
 */
package com.ixsalia.cloudservicefee

import android.widget.AutoCompleteTextView
import com.ixsalia.sapphire.R
import com.ixsalia.track.util.TrackViewHelper

class PhoneSendClickListener(private val activity: CloudServiceSmsActivity) : android.view.View.OnClickListener {

    override fun onClick(v: android.view.View) {
        TrackViewHelper.trackViewOnClick(v)
        val phone = activity.findViewById<AutoCompleteTextView>(R.id.l_userPhone)!!.text.toString()
        activity.mPresenter.sendCode(phone.trim())
    }
}
