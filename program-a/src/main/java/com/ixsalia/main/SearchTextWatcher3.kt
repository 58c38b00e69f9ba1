/*
 * Reruns the AiSearchImageDialog search after every edit. It uses the trimmed field text with
 * scale search turned off, which are the same steps the search button performs.
 */
package com.ixsalia.main

import android.text.Editable

import com.ixsalia.ui.SimpleTextWatcher

class SearchTextWatcher3 internal constructor(private val dialog: AiSearchImageDialog) :
    SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable) {
        super.afterTextChanged(s)
        AiSearchImageDialog.setSearchText(dialog, s.toString().trim { it <= ' ' })
        AiSearchImageDialog.setScaleSearch(dialog, false)
        AiSearchImageDialog.refreshSearch(dialog, false)
    }
}
