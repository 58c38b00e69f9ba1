/*
 * Shows or hides the fragment's waiting dialog as the observed loading flag changes.
 */
package com.ixsalia.thirdpay

import androidx.lifecycle.Observer

internal class LoadingObserver(private val fragment:ThirdPlatformPayDialogFragment):Observer<Boolean> {
    override fun onChanged(isLoading: Boolean) {
        if (isLoading)  {
            // The guard keeps repeated true values from re-showing a dialog already on screen,
            // while false always dismisses.
            if (ThirdPlatformPayDialogFragment.waitingDialogOf(fragment).isShowing.not()){
                ThirdPlatformPayDialogFragment.waitingDialogOf(fragment).show()
            }
        } else {
            ThirdPlatformPayDialogFragment.waitingDialogOf(fragment).dismiss()
        }
    }
}
