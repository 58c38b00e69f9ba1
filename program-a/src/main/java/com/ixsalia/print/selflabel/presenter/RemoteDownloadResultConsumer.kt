/*
 * Reads an LqkResponse: on success the view shows the template this consumer was built with;
 * otherwise the response message is shown as a toast.
 */
package com.ixsalia.print.selflabel.presenter

import com.ixsalia.template.TagTemplateListItemEntity
import com.ixsalia.util.network.entity.LqkResponse
import io.reactivex.functions.Consumer

internal class RemoteDownloadResultConsumer(
    private val presenter: TagTemplatePresenter3,
    private val template: TagTemplateListItemEntity
) : Consumer<LqkResponse> {
    override fun accept(lqkResponse: LqkResponse) {
        if (lqkResponse.isSuccess) {
            TagTemplatePresenter3.viewOf(presenter)?.showTemplate(template)
        } else {
            // Like the success branch, this does nothing when the view is null.
            TagTemplatePresenter3.viewOf(presenter)?.showToast(lqkResponse.message)
        }
    }
}
