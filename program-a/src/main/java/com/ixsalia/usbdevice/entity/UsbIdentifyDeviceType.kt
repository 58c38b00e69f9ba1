/*
 * Wraps an id and a name as an ISelectItemEntity: the id identifies the item, and the name is the
 * text for both the dialog and the view.
 */
package com.ixsalia.usbdevice.entity

import com.ixsalia.ui.dialog.EntitySelectDialog.ISelectItemEntity

data class UsbIdentifyDeviceType(
        val id: Long,
        val name: String
) : ISelectItemEntity {
    override fun getIdOfItem(): Long = id

    override fun getTextOfDialogItem(): CharSequence = name

    override fun getTextOfTextView(): CharSequence = name
}
