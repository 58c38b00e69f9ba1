/*
 * One t_ui_image row: an image name and suffix plus the letter and number strings the search
 * matches on.
 */
package com.ixsalia.product.ai.uiimage.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "t_ui_image")
data class UiImageEntity(
    val imageName: String,
    val imageSuffix: String,
    val letterOfJianpin: String,
    val numberOfJianpin: String,
    val numberOfQuanpin: String
) : Serializable {
    /**
     * Left null on new rows so SQLite assigns the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null
}
