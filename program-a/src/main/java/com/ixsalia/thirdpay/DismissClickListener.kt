/*
 * Click handler that records the click through TrackViewHelper, then dismisses the given payment
 * dialog fragment.
 */
package com.ixsalia.thirdpay

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class DismissClickListener (fragment: ThirdPlatformPayDialogFragment):View.OnClickListener{
    val fragment = fragment
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        fragment.dismiss()
    }


}
