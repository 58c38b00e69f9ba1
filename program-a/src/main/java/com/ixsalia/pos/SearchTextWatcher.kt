/*
 * After each edit of the search text, stores the phrase on ReprintActivity, shows or hides the
 * clear button, and requeries orders from fromTime.
 */
package com.ixsalia.pos

import android.text.Editable
import android.text.TextUtils
import android.view.View
import com.ixsalia.ui.SimpleTextWatcher

class SearchTextWatcher(private val owner: ReprintActivity) : SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable) {
        if (!TextUtils.isEmpty(s)) {
            owner.content!!.clearButton.visibility = View.VISIBLE
            owner.searchPhrase = s.toString()
            owner.queryOrders(owner.fromTime, owner.searchPhrase)
        } else {
            owner.content!!.clearButton.visibility = View.GONE
            owner.searchPhrase = ""
            owner.queryOrders(owner.fromTime, null)
        }

    }

}
