/*
 * Tracks the click and opens the template list, passing the presenter's current tagTemplateEntity.
 */
package com.ixsalia.main

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class SearchClickListener(val presenter: TagLabelPresenter) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        presenter.openTemplateList(presenter.tagTemplateEntity)
    }
}
