/*
 * Full screen translucent dimmed dialog that shows the product import prompt layout and dismisses
 * itself when the close view is clicked.
 */
package com.ixsalia.product

import android.view.View
import com.ixsalia.db.R
import com.ixsalia.ui.ActivityRoot
import com.ixsalia.ui.dialog.DimmedDialog
import com.ixsalia.ui.dialog.WaitingDialog

class ProductImportPromptDialog(private val mContext: ActivityRoot) : DimmedDialog(mContext, R.style.dialog_fullscreenTranslucent) {
    private var mWaitingDialog: WaitingDialog

    init {
        setContentView(com.ixsalia.sapphire.R.layout.dialog_product_import_prompt_pop_up)

        mWaitingDialog = WaitingDialog(mContext)
        // Not cancelable, so the back key cannot close the waiting dialog once shown.
        mWaitingDialog.setCancelable(false)

        (findViewById<View>(com.ixsalia.vip.R.id.ll_close) as? View)?.setOnClickListener(DismissClickListener(this))
    }
}
