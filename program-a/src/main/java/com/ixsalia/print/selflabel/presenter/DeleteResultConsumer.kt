/*
 * Consumes the server's LqkResponse. A success, or the template-missing message, goes on to the
 * local check; any other response shows the remote-failure toast.
 */
package com.ixsalia.print.selflabel.presenter

import com.ixsalia.util.ToastUtil
import com.ixsalia.util.network.entity.LqkResponse
import io.reactivex.functions.Consumer

internal class DeleteResultConsumer<T : Any>(private val presenter: SelfLabelPresenter) : Consumer<LqkResponse> {

    @Throws(Exception::class)
    override fun accept(lqkResponse: LqkResponse) {
        // a template that no longer exists on the server also counts as removed remotely
        if (lqkResponse.isSuccess || "模板不存在" == lqkResponse.message) {
            // Remote removal is not enough on its own. The success toast and view.saveSuccess()
            // follow only when isTemplateStoredOf also returns true; otherwise the local-failure
            // toast is shown.
            if (SelfLabelPresenter.isTemplateStoredOf(presenter)) {
                ToastUtil.showStringRes(com.ixsalia.meituan.R.string.pos_delete_successfully)
                presenter.view.saveSuccess()
            } else
                ToastUtil.showStringRes(com.ixsalia.sapphire.R.string.pos_delete_tag_templa_fail_local)
        } else {
            ToastUtil.showStringRes(com.ixsalia.sapphire.R.string.pos_delete_fail_remote)
        }
    }
}
