/*
 * Ignores which DialogInterface was cancelled and always stops the import of the wrapped progress
 * dialog.
 */
package com.ixsalia.product

import android.content.DialogInterface

/**
 * 取消导入对话框时调用 dialog.cancelImport().
 */
internal class ImportProductsCancelListener(
    private val dialog: ImportProductsActivity.ImportProgressDialog,
) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog1: DialogInterface) {
        dialog.cancelImport()
    }
}
