/*
 * Handles the confirm button of the template list: while no template is selected it shows a prompt
 * and stays, otherwise it goes back so the selection is returned.
 */
package com.ixsalia.print.selflabel

import android.view.View
import com.ixsalia.sapphire.R
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.util.ToastUtil

class ConfirmClickListener(private val activity: TagTemplateListActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        if (activity.model.selectedTemplate.value == null) {
            ToastUtil.showToast(R.string.pos_please_select_template)
            return
        }
        activity.onBackPressed()
    }
}
