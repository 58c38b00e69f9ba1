/*
 * On call, converts each response in labelPrinter.localItems into a TagTemplateListItemEntity with
 * first argument 0. The entity wraps a V2 entity holding the id, name, height and width. It then
 * gets status 1, fromType 1, both URLs and the shopId copied from the response. Output order
 * follows the source list, and an empty source gives an empty list.
 */
package com.ixsalia.print.selflabel.presenter

import com.ixsalia.print.selflabel.entity.TagTemplateListItemResponse
import com.ixsalia.template.TagTemplateListItemEntity
import com.ixsalia.template.TagTemplateV2Entity
import java.util.concurrent.Callable

internal class LocalTemplateLoader(private val presenter: TagTemplatePresenter3) :
    Callable<ArrayList<TagTemplateListItemEntity>> {
    override fun call(): ArrayList<TagTemplateListItemEntity> {
        val responses: ArrayList<TagTemplateListItemResponse> = presenter.labelPrinter.localItems

        // The mapped List is copied into an ArrayList to match the Callable's declared return
        // type.
        return ArrayList(responses.map { response: TagTemplateListItemResponse ->
            TagTemplateListItemEntity(
                0,
                TagTemplateV2Entity.TagTemplateV2Builder().apply {
                    setTagTemplateID(response.tagTemplateID.toLong())
                    setTagTemplateName(response.tagTemplateName)
                    setSizeHigh(response.sizeHigh)
                    setSizeWidth(response.sizeWidth)
                }.build()
            ).apply {
                status = 1
                fromType = 1
                tagTemplateUrl = response.tagTemplateUrl
                shopId = response.shopId
                tagTemplatePreviewUrl = response.tagTemplatePreviewUrl
            }
        })
    }
}
