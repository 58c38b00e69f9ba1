/*
 * Lets a return report its result and drive the hint and waiting dialogs.
 */
package com.ixsalia.report.transactiondetail

interface TransactionReturnCallBack {
    fun onResult(isSuccess: Boolean, text: String)
    fun showHintDialog()
    fun noNetworkOnUseChainMember()
    fun showWaitingDialog(show: Boolean)
}
