/*
 * Records each view's latest focus state as a Boolean in its tag, replacing any earlier tag.
 */
package com.ixsalia.main.module.coupon.dy

import android.view.View

internal object EditTextFocusListener : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        view.tag = hasFocus
    }
}
