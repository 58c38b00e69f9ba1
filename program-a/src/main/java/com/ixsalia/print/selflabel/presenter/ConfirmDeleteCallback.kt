/*
 * Handles the confirm button of a delete dialog. When not in offline mode, it requires a network
 * connection and then hands off to SelfLabelPresenter.saveTemplateOf. In offline mode, it reports
 * success and calls the view's saveSuccess only when SelfLabelPresenter.isTemplateStoredOf returns
 * true.
 */
package com.ixsalia.print.selflabel.presenter

import com.ixsalia.db.LQKConfiguration
import com.ixsalia.db.R
import com.ixsalia.ui.dialog.ConfirmDialog
import com.ixsalia.util.NetworkUtil
import com.ixsalia.util.ToastUtil
import com.ixsalia.util.toast.ToastUtils

class ConfirmDeleteCallback internal constructor(private val presenter: SelfLabelPresenter) : ConfirmDialog.ConfirmDialogListener {
    override fun onConfirm() {
        if (!LQKConfiguration.getInstance().isOfflineMode) {
            // With no network it returns at once, so no hand-off is attempted and only the
            // check-network message appears.
            if (!NetworkUtil.isNetworkAvailable(presenter.context)) {
                ToastUtils.showMessage(presenter.context.getString(R.string.please_check_network))
                return
            }
            SelfLabelPresenter.saveTemplateOf(presenter)
        } else {
            if (SelfLabelPresenter.isTemplateStoredOf(presenter)) {
                ToastUtil.showStringRes(com.ixsalia.meituan.R.string.pos_delete_successfully)
                presenter.view.saveSuccess()
            } else
                ToastUtil.showStringRes(com.ixsalia.sapphire.R.string.pos_delete_tag_templa_fail_local)
        }
    }

    /**
     * Cancelling or dismissing the dialog changes nothing.
     */
    override fun onCancel() {}

    override fun onDismiss() {}
}
