/*
 * Passes the data of the register page response to the presenter's view, which shows it through
 * showRegisterInfo.
 */
package com.ixsalia.print.dualscreen

import com.ixsalia.dualscreenadvert.entity.RegisterPageData2
import com.ixsalia.dualscreenadvert.network.LqkAdvertNetWorkResponse
import com.ixsalia.dualscreenadvert.network.ResponseObserver

class RegisterPageCallback internal constructor(private val presenter: DualScreenAdvertPresenter) :
        ResponseObserver<RegisterPageData2>() {

    override fun onSuccess(lqkAdvertNetWorkResponse: LqkAdvertNetWorkResponse<RegisterPageData2>) {
        // A response with no data, or a presenter whose view is null, leaves the screen unchanged.
        lqkAdvertNetWorkResponse.data?.let {
            DualScreenAdvertPresenter.viewOf(presenter)?.showRegisterInfo(it)
        }
    }
}
