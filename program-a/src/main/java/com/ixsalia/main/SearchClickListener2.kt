/*
 * Search button handler: takes the search field's trimmed text and stores it as the dialog's
 * search text. It then turns scale search off and refreshes the results.
 */
package com.ixsalia.main

import android.view.View

import com.ixsalia.track.util.TrackViewHelper

internal class SearchClickListener2(private val dialog: AiSearchImageDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        AiSearchImageDialog.getEtSearchProduct(dialog)?.let { edittext ->
            val query = edittext.text.toString().trim { it <= ' ' }
            AiSearchImageDialog.setSearchText(dialog, query)
            AiSearchImageDialog.setScaleSearch(dialog, false)
            AiSearchImageDialog.refreshSearch(dialog, false)
        }
    }
}
