/*
 * Confirm dialog listener where only the negative button acts: it turns off the prompt setting in
 * the app preference manager and then closes the manager.
 */
package com.ixsalia.product

import com.ixsalia.basic.RootApplication
import com.ixsalia.db.preference.IxsaliaPreferenceManager
import com.ixsalia.ui.dialog.ConfirmDialog

class PreferenceResetCallback internal constructor() : ConfirmDialog.ConfirmDialogListener {
    override fun onNegativeClick() {
        val preferenceManager: IxsaliaPreferenceManager = RootApplication.getIxsaliaPreferenceManager()
        preferenceManager.setPromptEnabled(false)
        preferenceManager.close()
    }

    override fun onClose() {}
    override fun onPositiveClick() {}
}
