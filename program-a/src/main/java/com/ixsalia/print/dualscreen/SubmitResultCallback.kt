/*
 * Success handler of submitUserInfo; it calls showRegisterError only when the response's result
 * flag is true and does nothing otherwise.
 */
package com.ixsalia.print.dualscreen

import com.ixsalia.dualscreenadvert.network.LqkAdvertNetWorkResponse
import com.ixsalia.dualscreenadvert.network.ResponseObserver

internal class SubmitResultCallback(private val presenter: DualScreenAdvertPresenter2) : ResponseObserver<Any>() {

    override fun onSuccess(bodyResponse: LqkAdvertNetWorkResponse<Any>) {
        if (bodyResponse.result) {
            presenter.getAttachedView()?.showRegisterError()
        }
    }
}
