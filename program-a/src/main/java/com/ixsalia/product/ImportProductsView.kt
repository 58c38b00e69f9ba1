/*
 * Screen-side contract for product import: loading flag, U-disk search, list and selection,
 * no-match and insert prompts, messages and progress text.
 */
package com.ixsalia.product

interface ImportProductsView {
    fun setLoading(flag: Boolean)

    fun showNoMatchFile()

    fun showSearchingUdisk()

    fun showErrorMessage(message: CharSequence)

    fun showMessage(message: CharSequence)

    fun showUdiskList(data: List<String>)

    fun showSelectUdiskDialog(udisks: List<String>)

    fun updateWaitingDialogProgress(message: String)

    fun showInsertUdisk()
}
