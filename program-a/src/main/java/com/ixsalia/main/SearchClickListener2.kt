package com.ixsalia.main

import android.view.View

import com.ixsalia.track.util.TrackViewHelper

internal class SearchClickListener2(private val dialog: AiSearchImageDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        dialog.etSearchProduct?.let { edittext ->
            val query = edittext.text.toString().trim { it <= ' ' }
            dialog.setSearchText(query)
            dialog.setScaleSearch(false)
            // Nothing runs when the search field is absent.
            dialog.refreshSearch(false)
        }
    }
}
