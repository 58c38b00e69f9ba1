package com.ixsalia.product

import android.text.Editable
import android.text.TextWatcher

/**
 * 清空输入框内容
 */
class ClearTextWatcher(private val activity: NewProductEditActivity) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
    /**
     * After every edit of the watched field (the price), empties the suggested-price hint. The other
     * two callbacks do nothing.
     */
    override fun afterTextChanged(editable: Editable?) {
        activity.bind.tvPriceHint.setText("")
    }


}
