/*
 * Tracks the click, then starts TagTemplatePrintSettingActivity from the presenter's context to
 * open tag template print settings.
 */
package com.ixsalia.main

import android.content.Intent
import android.view.View
import com.ixsalia.print.barcode.TagTemplatePrintSettingActivity
import com.ixsalia.track.util.TrackViewHelper

internal class PrintSettingClickListener(val presenter: TagLabelPresenter) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        presenter.getContext().startActivity(Intent(presenter.getContext(), TagTemplatePrintSettingActivity::class.java))
    }
}
