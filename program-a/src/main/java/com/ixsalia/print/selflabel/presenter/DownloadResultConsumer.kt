/*
 * Turns the Boolean from the download save into a view call: true shows success with the template
 * and both flags, and false shows a failure. The view lookup is null-safe, so the result is
 * dropped when there is no view.
 */
package com.ixsalia.print.selflabel.presenter

import com.ixsalia.template.TagTemplateListItemEntity
import io.reactivex.functions.Consumer

internal class DownloadResultConsumer(
    private val presenter: TagTemplatePresenter,
    private val template: TagTemplateListItemEntity,
    private val keepLocal: Boolean,
    private val overwrite: Boolean
) : Consumer<Boolean> {
    override fun accept(boolean: Boolean) {
        if (boolean) {
            TagTemplatePresenter.viewOf(presenter)
                ?.showDownloadSuccess(template, keepLocal, overwrite)
        } else {
            TagTemplatePresenter.viewOf(presenter)?.showDownloadFailure()
        }
    }
}
