/*
 * Success handler of loadRegisterInfo; it opens the register page with the response data.
 */
package com.ixsalia.print.dualscreen

import com.ixsalia.dualscreenadvert.entity.RegisterPageData
import com.ixsalia.dualscreenadvert.network.LqkAdvertNetWorkResponse
import com.ixsalia.dualscreenadvert.network.ResponseObserver

internal class RegisterInfoCallback(private val presenter: DualScreenAdvertPresenter2) : ResponseObserver<RegisterPageData>() {
    override fun onSuccess(registerResponse: LqkAdvertNetWorkResponse<RegisterPageData>) {
        registerResponse.apply {
            // A response whose data is null leaves the page unchanged, because showRegisterPage
            // runs only for non-null data and an attached view.
            data?.apply {
                presenter.getAttachedView()?.showRegisterPage(this)
            }
        }
    }
}
