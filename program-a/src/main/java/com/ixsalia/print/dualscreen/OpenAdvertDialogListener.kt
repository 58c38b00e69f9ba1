/*
 * Click handler that first reports the click to TrackViewHelper and then opens an AgreementDialog
 * on the fragment's context. The context!! throws if the fragment is not attached.
 */
package com.ixsalia.print.dualscreen

import android.view.View
import com.ixsalia.dualscreenadvert.dialog.AgreementDialog
import com.ixsalia.track.util.TrackViewHelper

class OpenAdvertDialogListener internal constructor(private val fragment: DualScreenAdvertFragment2) : View.OnClickListener {
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        AgreementDialog(fragment.context!!).show()
    }

}
