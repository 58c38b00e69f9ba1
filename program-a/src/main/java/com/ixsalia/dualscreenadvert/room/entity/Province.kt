/*
 * Holds one province row for Room table t_province, keyed by province_no. It also lets a Province
 * serve as an item in EntitySelectDialog, where both the dialog entry and the text view show
 * province_name.
 */
package com.ixsalia.dualscreenadvert.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.ixsalia.ui.dialog.EntitySelectDialog.ISelectItemEntity
import java.io.Serializable

/**
 * 省份数据
 */
@Entity(tableName = "t_province")
data class Province(
        /**
         * 省份id
         */
        @PrimaryKey
        val province_no: Int,

        /**
         * 省份名称
         */
        val province_name: String,

        /**
         * 别名
         */
        val aliasp: String,

        /**
         * CUPS省份代号
         */
        val province_cups_no: Int,
) : Serializable, ISelectItemEntity {

    override fun getTextOfDialogItem(): CharSequence {
        return province_name
    }

    override fun getTextOfTextView(): CharSequence {
        return province_name
    }

    /**
     * The item id comes from province_cups_no, not the primary key province_no, so a selection
     * maps to that code.
     */
    override fun getIdOfItem(): Long {
        return province_cups_no.toLong()
    }
}
