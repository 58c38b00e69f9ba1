package com.ixsalia.entity

import com.ixsalia.ui.dialog.EntitySelectDialog

/**
 * An order type (order source) as a report filter lists it: its id and its name. Two entries
 * with the same id are the same order type.
 */
open class OrderTypeEntity(
        val id: Long,
        val name: String
) : EntitySelectDialog.ISelectItemEntity {

    override fun getIdOfItem(): Long = id

    override fun getTextOfDialogItem(): CharSequence = name

    override fun getTextOfTextView(): CharSequence = name

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrderTypeEntity) return false
        return id == other.id
    }

    override fun hashCode(): Int = id.hashCode()

    override fun toString(): String = "OrderTypeEntity(id=$id, name='$name')"
}
