/*
 * Row click handler for the image list in AiSearchImageDialog. It passes the clicked row's bitmap
 * to the dialog's callback when one is set, and closes the dialog in every case.
 */
package com.ixsalia.main

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixsalia.sapphire.R

internal class ItemImageClickListener(
    private val dialog: AiSearchImageDialog,
) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int,
    ) {
        // Extract bitmap from the clicked view
        if (AiSearchImageDialog.getCallBack(dialog) != null && view != null) {
            val imageView = view.findViewById<ImageView>(R.id.ivPosImage)
            // Requires the row's ImageView to hold a BitmapDrawable, because the cast runs before
            // the callback is reached.
            val bmp = (imageView!!.drawable as BitmapDrawable).bitmap
            AiSearchImageDialog.getCallBack(dialog)!!.onImageSelected(bmp)
        }
        // Close the dialog
        dialog.dismiss()
    }
}
