/*
 * Reacts to settlement task events by driving the SettlementController, and each of the six
 * handlers hides the waiting dialog. onMessage may show a notice dialog when the isCrashed
 * preference is set, onFinish clears the settlement dialog and opens Sync, and onCancel posts a
 * settlement event. onSettled reports success through settlementSuccessCallBack, and onRetry calls
 * finishRunnable.
 */
package com.ixsalia.main.settlement

import android.content.Intent
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.R
import com.ixsalia.main.PosActivitySettementEntity
import com.ixsalia.main.PosSettlementTask
import com.ixsalia.sync.view.Sync
import com.ixsalia.ui.dialog.ConfirmDialog

internal class DefaultSettlementCallback(
        private val settlementController: SettlementController
) : PosSettlementTask.SettlementCallback {

    override fun onMessage(msg: String?) {
        settlementController.showWaitingDialog(false)
        // The flag is reset before the dialog is shown, so later messages skip the dialog until
        // the flag is set again.
        if (RootApplication.getIxsaliaPreferenceManager().isCrashed) {
            RootApplication.getIxsaliaPreferenceManager().isCrashed = false
            ConfirmDialog(
                settlementController.context,
                3,
                NoOpDialogListener()
            ).apply {
                setTitle(RootApplication.getApplication().getString(R.string.crash_m_dialog_t))
                setMessage(RootApplication.getAppResources().getString(com.ixsalia.meituan.R.string.to_settlement_handler_hint))
                setPositiveText(RootApplication.getApplication().getString(R.string.go_to_handler))
                show()
            }
        }
    }

    override fun onCancel() {
        settlementController.showWaitingDialog(false)
        settlementController.postSettlementEvent()
    }

    /**
     * Clears the stored settlement dialog, then starts the Sync activity from the controller's
     * context.
     */
    override fun onFinish() {
        settlementController.showWaitingDialog(false)
        settlementController.setSettlementDialog(null)
        settlementController.context.startActivity(Intent(settlementController.context, Sync::class.java))
    }

    override fun onSettled(entity: PosActivitySettementEntity, isAgain: Boolean) {
        settlementController.settlementSuccessCallBack(entity, isAgain)
        settlementController.showWaitingDialog(false)
    }

    override fun onPrint() {
        settlementController.setSettlementDialog(null)
        settlementController.showWaitingDialog(false)
    }

    override fun onRetry() {
        settlementController.finishRunnable()
        settlementController.showWaitingDialog(false)
    }
}
