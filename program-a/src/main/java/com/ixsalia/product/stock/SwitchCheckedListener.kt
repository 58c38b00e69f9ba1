/*
 * Records each switch toggle for tracking, then passes the new checked state to the activity's
 * presenter; this also runs when setChecked changes the state from code.
 */
package com.ixsalia.product.stock

import android.widget.CompoundButton
import com.ixsalia.track.util.TrackViewHelper

class SwitchCheckedListener(private val activity: StockExceptionSmsActivity) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        TrackViewHelper.trackViewOnCheckedChanged(buttonView, isChecked)
        activity.mPresenter.setOpenSms(isChecked)
    }
}
