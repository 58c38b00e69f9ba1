/*
 * Passes the merged and sorted list from TemplateListLoader, including its trailing (1, null)
 * entity, to showTemplates; nothing happens when the view is null.
 */
package com.ixsalia.print.selflabel.presenter

import com.ixsalia.template.TagTemplateListItemEntity
import io.reactivex.functions.Consumer

internal class ListLoadedConsumer(private val presenter: TagTemplatePresenter) :
    Consumer<ArrayList<TagTemplateListItemEntity>> {

    override fun accept(templates: ArrayList<TagTemplateListItemEntity>) {
        TagTemplatePresenter.viewOf(presenter)?.showTemplates(templates)
    }
}
