/*
 * Tracks the click and then dismisses the activity's type popup; the !! throws if typeWindow is
 * null.
 */
package com.ixsalia.product

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

/**
 * 關閉商品類別彈出視窗的監聽器
 */
internal class TypeWindowDismissListener(private val activity: NewProductEditActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        TrackViewHelper.trackViewOnClick(view)
        activity.typeWindow!!.dismiss()
    }
}
