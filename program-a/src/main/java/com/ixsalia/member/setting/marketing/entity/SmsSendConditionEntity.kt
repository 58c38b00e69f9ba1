/*
 * Makes a named condition usable as an item in a selection dialog, using its numeric type as the
 * item id and its name as the text in both the list and the text view.
 */
package com.ixsalia.member.setting.marketing.entity

import com.ixsalia.ui.dialog.EntitySelectDialog.ISelectItemEntity
import java.io.Serializable

data class SmsSendConditionEntity @JvmOverloads constructor(
        val name: String,
        val type: Int,
        val value: Any?,
        val valueDesc: Any? = null
): Serializable, ISelectItemEntity {
    /**
     * Entries that share a type also share an id.
     */
    override fun getIdOfItem(): Long {
        return type.toLong()
    }

    override fun getTextOfDialogItem(): CharSequence {
        return name
    }

    override fun getTextOfTextView(): CharSequence {
        return name
    }
}
