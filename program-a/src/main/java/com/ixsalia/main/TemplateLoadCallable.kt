package com.ixsalia.main

import java.util.concurrent.Callable

internal class TemplateLoadCallable(val presenter: TagLabelPresenter) :
        Callable<com.ixsalia.template.TagTemplateListItemEntity> {
    override fun call(): com.ixsalia.template.TagTemplateListItemEntity {
        // Any exception from getSelectedItem propagates to the caller of call.
        return presenter.tagTemplateListRepository.selectedItem
    }
}
