/*
 * Forwards the tapped item's position in a BaseQuickAdapter list to the activity's updateAnswer.
 */
package com.ixsalia.print

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

class HelpItemClickListener(private val mActivity: NetworkPrinterHelpActivity) :
    BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        this.mActivity.updateAnswer(position)
    }
}
