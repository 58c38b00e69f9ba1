/*
 * Calls labelPrinter.upload for one template and returns its LqkResponse unchanged; when run
 * through Observable.fromCallable, an exception from upload reaches the error consumer.
 */
package com.ixsalia.print.selflabel.presenter

import com.ixsalia.template.TagTemplateListItemEntity
import com.ixsalia.util.network.entity.LqkResponse
import java.util.concurrent.Callable

internal class RemoteDownloadCallable(
    private val presenter: TagTemplatePresenter3,
    private val template: TagTemplateListItemEntity
) : Callable<LqkResponse> {
    override fun call(): LqkResponse = presenter.labelPrinter.upload(template)
}
