/*
 * Forwards each new list of payment plans from the observed data to the fragment's plan update.
 */
package com.ixsalia.thirdpay

import androidx.lifecycle.Observer
import java.util.ArrayList

 internal class PlansObserver (private val fragment: ThirdPlatformPayDialogFragment) : Observer<ArrayList<PaymentPlan>> {
        override fun onChanged(t:ArrayList<PaymentPlan>) {
            ThirdPlatformPayDialogFragment.updatePlansFrom(fragment,t)
        }
    }
