/*
 * When a view gains focus, shows or hides the soft keyboard according to the Boolean tag it holds
 * under R.id.et_focus_id.
 */
package com.ixsalia.pos

import android.view.View
import com.ixsalia.util.ToastUtil
import com.ixsalia.vip.R

internal class FocusKeyboardListener(private val dialog: QuickCreateProductDialog) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus)
            return
        val tag = v!!.getTag(R.id.et_focus_id)
        // A missing or non-Boolean tag leaves the keyboard as it is, as does losing focus.
        if (tag != null && tag is Boolean) {
            if (tag)
                ToastUtil.showKeyboard(dialog.context, v)
            else
                ToastUtil.hideKeyboard(dialog.context, v)
        }
    }

}
