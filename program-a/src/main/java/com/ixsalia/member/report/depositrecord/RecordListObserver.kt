/*
 * Replaces the adapter data with a copy of the new list, treating null as empty. It then reads
 * hasMore's current value so the footer matches the fresh data; a null value counts as no more.
 */
package com.ixsalia.member.report.depositrecord

import androidx.lifecycle.Observer

internal class RecordListObserver(
    private val activity: DepositRecordActivity
) : Observer<List<VipDepositRecordEntity>> {
    override fun onChanged(t: List<VipDepositRecordEntity>?) {
        activity.recordAdapter.setNewData(ArrayList((t ?: emptyList())))
        if (activity.viewModel.hasMore.value == true) {
            activity.recordAdapter.loadMoreComplete()
        } else {
            activity.recordAdapter.loadMoreEnd(true)
        }
    }
}
