package com.ixsalia.print.selflabel.presenter

import com.ixsalia.template.TagTemplateListItemEntity
import io.reactivex.functions.Consumer

internal class LocalTemplatesConsumer(private val presenter: TagTemplate3Presenter) : Consumer<ArrayList<TagTemplateListItemEntity>> {
    /**
     * Passes the unsorted local list straight to the view, if it is still attached.
     */
    override fun accept(templatesList: ArrayList<TagTemplateListItemEntity>) {
        TagTemplate3Presenter.viewOf(presenter)?.showTemplateList(templatesList)
    }
}
