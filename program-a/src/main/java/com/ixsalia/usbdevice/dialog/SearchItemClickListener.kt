/*
 * Handles a row click in the selection popup. It writes the chosen entity's id into the anchor's
 * tag and its text into the anchor, passes the item and position to the popup's callback, then
 * closes the popup.
 */
package com.ixsalia.usbdevice.dialog

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.ui.dialog.EntitySelectDialog.ISelectItemEntity

internal class SearchItemClickListener<T : ISelectItemEntity> internal constructor(private val popup: SelectPopupWindow<T>) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        val data = popup.adapter.data[position] as T

        // showAtAnchor reads this tag back as the current id the next time the popup opens.
        popup.anchorView?.tag = data.idOfItem
        popup.anchorView?.text = data.textOfTextView
        popup.onItemClickListener?.invoke(data, position)
        popup.dismiss()
    }
}
