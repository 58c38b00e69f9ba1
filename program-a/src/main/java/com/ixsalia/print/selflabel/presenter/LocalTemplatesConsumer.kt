/*
 * Passes the loaded template list to showTemplateList on the TagTemplatePresenter3 view; if there
 * is no view, the list is dropped.
 */
package com.ixsalia.print.selflabel.presenter

import com.ixsalia.template.TagTemplateListItemEntity
import io.reactivex.functions.Consumer

internal class LocalTemplatesConsumer(private val presenter: TagTemplatePresenter3) : Consumer<ArrayList<TagTemplateListItemEntity>> {
    override fun accept(templatesList: ArrayList<TagTemplateListItemEntity>) {
        TagTemplatePresenter3.viewOf(presenter)?.showTemplateList(templatesList)
    }
}
