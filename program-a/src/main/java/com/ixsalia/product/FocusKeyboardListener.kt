/*
 * On gaining focus, shows or hides the soft keyboard according to a Boolean tag under et_focus_id
 * on the view; a missing or non-Boolean tag leaves the keyboard alone.
 */
package com.ixsalia.product

import android.view.View

import com.ixsalia.util.ToastUtil
import com.ixsalia.vip.R

class FocusKeyboardListener(private val activity: NewProductEditActivity) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (!hasFocus) return
        val data: Any = v.getTag(R.id.et_focus_id) ?: return
        if (data is Boolean) {
            if (data) {
                ToastUtil.showKeyboard(activity.mContext, v)
            } else {
                ToastUtil.hideKeyboard(activity.mContext, v)
            }
        }
    }
}
