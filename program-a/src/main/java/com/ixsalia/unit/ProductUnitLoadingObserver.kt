/*
 * Shows the activity's waiting dialog while the observed flag is true and hides it when the flag
 * is false.
 */
package com.ixsalia.unit

import androidx.lifecycle.Observer

internal class ProductUnitLoadingObserver(private val activity: ProductUnitListActivity) :
    Observer<Boolean> {
    override fun onChanged(loading: Boolean) {
        if (loading) {
            // The isShowing checks make repeated true or false values harmless.
            if (!activity.waitingDialog.isShowing) {
                activity.waitingDialog.show()
            }
        } else {
            if (activity.waitingDialog.isShowing) {
                activity.waitingDialog.dismiss()
            }
        }
    }

}
