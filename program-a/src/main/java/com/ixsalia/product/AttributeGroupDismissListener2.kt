/*
 * When its dialog is dismissed, gathers every attribute group marked selected in the activity,
 * storing their IDs in sAttributeGroupIDs and showing their names in tvAttributeGroup.
 */
package com.ixsalia.product

import android.content.DialogInterface
import android.widget.TextView
import com.ixsalia.util.ToastUtil

internal class AttributeGroupDismissListener2(private val productEditActivity: NewProductEditActivity) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        val sb_ID = StringBuilder()
        val sb_name = StringBuilder()
        // allAttributeList must be set; IDs and names are appended together, so they stay in the
        // same order, and with nothing selected both are left empty.
        for (entity in productEditActivity.allAttributeList!!) {
            if (entity.isSelect) {
                ToastUtil.getStringBuilder(sb_ID, "" + entity.groupID)
                ToastUtil.getStringBuilder(sb_name, "" + entity.groupName)
            }
        }
        productEditActivity.sAttributeGroupIDs = sb_ID.toString()
        (productEditActivity.bind.tvAttributeGroup as TextView).text = sb_name.toString()
    }
}
