/*
 * After every edit, passes the phone field's text, trimmed of surrounding whitespace, to the
 * activity's presenter.
 */
package com.ixsalia.product.stock

import android.text.Editable
import com.ixsalia.ui.SimpleTextWatcher

class PhoneTextWatcher(private val activity: StockExceptionSmsActivity) : SimpleTextWatcher() {

    override fun afterTextChanged(s: Editable) {
        activity.mPresenter.setPhone(s.toString().trim())
    }
}
