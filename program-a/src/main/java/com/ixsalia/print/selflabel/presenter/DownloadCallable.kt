/*
 * Wraps the presenter model's save of one template in a Callable so that an Observable can run it,
 * and passes the Boolean result on unchanged.
 */
package com.ixsalia.print.selflabel.presenter

import com.ixsalia.template.TagTemplateListItemEntity
import java.util.concurrent.Callable

internal class DownloadCallable(
    private val presenter: TagTemplatePresenter,
    private val template: TagTemplateListItemEntity
) : Callable<Boolean> {
    override fun call(): Boolean = saveTemplate()

    private fun saveTemplate(): Boolean {
        return presenter.model.save(template)
    }
}
