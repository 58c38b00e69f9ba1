/*
 * Fragment-lifecycle-typed view contract whose one added call displays fetched register page data.
 */
package com.ixsalia.print.dualscreen

import com.ixsalia.dualscreenadvert.base.BaseView
import com.ixsalia.dualscreenadvert.entity.RegisterPageData2
import com.trello.rxlifecycle2.android.FragmentEvent

interface DualScreenAdvertView : BaseView<FragmentEvent> {
    fun showRegisterInfo(registerInfo: RegisterPageData2)

}
