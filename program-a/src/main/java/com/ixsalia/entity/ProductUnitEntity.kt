/*
 * Describes a product unit with an id, a name, a unit type code and a default flag, read by Moshi
 * under the same keys and shown by EntitySelectDialog with its name as the text.
 */
package com.ixsalia.entity

import androidx.annotation.Keep
import com.ixsalia.entity.ProductUnitTypeEntity.ProductUnit
import com.ixsalia.ui.dialog.EntitySelectDialog
import com.squareup.moshi.Json
import java.io.Serializable

@Keep
data class ProductUnitEntity(
    @Json(name = "id")
    val id: Long,
    @Json(name = "name")
    val name: String,
    @Json(name = "type")
    val type: Int = ProductUnit.ZERO_UNIT,
    @Json(name = "default")
    val default: Int = 0
) : Serializable, EntitySelectDialog.ISelectItemEntity {
    /**
     * Gives a three-argument constructor with default fixed to 0, the same value as the primary
     * constructor's default.
     */
    constructor(id: Long, name: String, type: Int) : this(id, name, type, 0)

    /**
     * 是否是传统单位
     */
    fun isConventionalUnitType(): Boolean {
        return type == ProductUnit.ZERO_UNIT
    }

    fun isUnitOfWeight(): Boolean {
        return type == ProductUnit.UNIT_OF_WEIGHT
    }

    /**
     * 是否是默认单位
     */
    fun isDefaultUnit(): Boolean {
        // Only the value 1 marks the default unit; 0 or any other number does not.
        return default == 1
    }


    /**
     * The id identifies the item in the dialog, and the name serves as both the list text and the
     * field text.
     */
    override fun getIdOfItem(): Long = id
    override fun getTextOfDialogItem(): String = name
    override fun getTextOfTextView(): String = name
}
