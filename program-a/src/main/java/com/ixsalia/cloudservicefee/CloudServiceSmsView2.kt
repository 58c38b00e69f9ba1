/*
 * Callbacks that CloudServiceSmsActivity implements for its presenter: wait state, verification
 * outcomes and a code-sent notice.
 */
package com.ixsalia.cloudservicefee

import com.ixsalia.ui.Callbacks
import com.trello.rxlifecycle2.android.ActivityEvent

interface CloudServiceSmsView2 : Callbacks<ActivityEvent> {
    fun showWaitLoading()
    fun hideWaitLoading()

    fun verifyPhoneSuccess(phone: String, bindPhoneLogin: Boolean)
    fun verifyPhoneFail()
    fun verifyPhoneFail(phone: String)

    fun sendCodeSuccess()
}
