/*
 * Listener for the exit confirmation dialog of the coupon operating screen. Save calls the
 * activity's updateVipCouponEntity. Confirm either finishes the activity or, when finishOnConfirm
 * is false, applies the pending move to position. That move first drops an unsaved creating row at
 * index 0. It then either changes the coupon state, or selects the row and pushes it to the
 * presenter and rightInfo.
 */
package com.ixsalia.member.activities.operation

import android.view.View
import com.ixsalia.ui.dialog.ConfirmDialog

class ExitDialogCallback internal constructor(private val activity: VipCouponOperatingActivity,
                                              private val position: Int, private val stateOnly: Boolean,
                                              private val view: View?,
                                              private val finishOnConfirm: Boolean) : ConfirmDialog.ConfirmDialogListener {


    private fun updateSelection(removeCreating: Boolean) {
        var currentPosition = position
        if (stateOnly) {
            // Removing the creating row at index 0 shifts every later row up by one, so the target
            // index drops by one: position 3 becomes 2.
            if (activity.isCreating && removeCreating) {
                activity.mAdapter!!.remove(0)
                activity.isCreating = false
                currentPosition = position - 1
            }
            activity.changCouponState(view, currentPosition, true)
        } else {
            if (activity.isCreating && removeCreating) {
                activity.mAdapter!!.remove(0)
                activity.isCreating = false
                currentPosition = position - 1
            }
            activity.mAdapter!!.currentSelectItem = currentPosition
            val entity = activity.mAdapter!!.data[currentPosition]
            if (activity.mPresenter != null) {
                // The presenter receives a copy, while rightInfo gets the list's own entity.
                activity.mPresenter!!.notifyCouponChanged(entity.copy())
            }
            activity.rightInfo = entity;
        }
    }

    override fun onCancel() {

    }

    override fun onSave() {
        activity.updateVipCouponEntity()

    }

    override fun onConfirm() {
        if (finishOnConfirm) {
            activity.finish()
        } else {
            updateSelection(true);
        }
    }
}
