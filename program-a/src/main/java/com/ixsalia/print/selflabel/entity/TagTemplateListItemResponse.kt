/*
 * One remote tag template entry; the download stores only its ID, name, template URL and preview
 * URL.
 */
package com.ixsalia.print.selflabel.entity

import java.io.Serializable

data class TagTemplateListItemResponse (
    val _id: Long,
    val tagTemplateID: String,
    val tagTemplateName: String,
    val tagTemplatePreviewUrl: String,
    val tagTemplateUrl: String,
    val shopId: Long,
    val sizeWidth: Int,
    val sizeHigh: Int
) : Serializable
