/*
 * Toggle handler that, after the base listener runs, copies the checked state of the
 * single-product button into the presenter's quick-weigh setting.
 */
package com.ixsalia.setting.scale.communication

import android.content.Context
import android.view.View
import com.ixsalia.sapphire.R
import com.ixsalia.ui.togglebutton.IconFontToggleButton
import com.ixsalia.util.SelectableClickListener

class AiAddSingleProductToggleHelper(val activity: CommunicationScaleSettingActivity, context: Context?, clickView: View?) : SelectableClickListener(context, clickView) {

    override fun onToggled(clickView: View, responseView: View) {
        super.onToggled(clickView, responseView)
        // Both on and off are forwarded, so the presenter mirrors the button either way.
        activity.mPresenter.setQuickWeighEnabled((activity.findViewById<View>(R.id.v_pos_ai_add_single_product) as IconFontToggleButton).isChecked)
    }
}
