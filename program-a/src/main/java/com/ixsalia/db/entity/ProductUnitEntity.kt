/*
 * Describes a measurement unit that select dialogs show by its name and identify by its id, with
 * type codes 254 for weight, 255 (the default) for conventional, and default equal to 1 marking
 * the default unit.
 */
package com.ixsalia.db.entity

import androidx.annotation.Keep
import com.ixsalia.ui.dialog.EntitySelectDialog.ISelectItemEntity
import com.squareup.moshi.Json
import java.io.Serializable

@Keep
data class ProductUnitEntity(

    @Json(name = "id") val id: Long,
    @Json(name = "name") val name: String,
    @Json(name = "type") val type: Int = 255,
    @Json(name = "default") val default: Int = 0

) : ISelectItemEntity, Serializable {

    /**
     * Lets callers pass a type without a default flag, which is then fixed to 0.
     */
    constructor(id: Long, name: String, type: Int) : this(id, name, type, 0)

    override fun getTextOfTextView(): String = name
    override fun getTextOfDialogItem(): String = name
    override fun getIdOfItem(): Long = id


    fun isConventionalUnitType(): Boolean = type == 255

    fun isUnitOfWeight(): Boolean = type == 254

    fun isDefaultUnit(): Boolean = default == 1
}
