package com.ixsalia.product

import android.text.Editable
import android.text.TextWatcher

/**
 * 清空输入框内容
 */
class ClearTextWatcher(private val activity: NewProductEditActivity) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
    /**
     * After every edit of the watched field (the price), empties the suggested-price hint. The other
     * two callbacks do nothing.
     */
    override fun afterTextChanged(editable: Editable?) {
        activity.bind.tvPriceHint.setText("")
    }


}
