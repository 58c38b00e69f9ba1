/*
 * Passes a loaded tag template to updateTemplateInfo. A null result is ignored, so the presenter
 * keeps its current template.
 */
package com.ixsalia.main

import io.reactivex.functions.Consumer

internal class TemplateLoadConsumer(val presenter: TagLabelPresenter) :
        Consumer<com.ixsalia.template.TagTemplateListItemEntity?> {
    override fun accept(result: com.ixsalia.template.TagTemplateListItemEntity?) {
        if (null != result) {
            presenter.updateTemplateInfo(result)
        }
    }
}
