package com.ixsalia.print.dualscreen

import com.ixsalia.dualscreenadvert.base.BasePresenter
import com.ixsalia.dualscreenadvert.network.api.ApiService
import com.ixsalia.dualscreenadvert.utils.applySchedulers
import com.trello.rxlifecycle2.android.FragmentEvent

/**
 * The API service is created lazily on the first load, not when the presenter is built.
 */
class DualScreenAdvertPresenter constructor(view: DualScreenAdvertView) : BasePresenter<DualScreenAdvertView>(view) {
    private val myApiLazy = lazy { createService(ApiService::class.java) }
    private val api: ApiService by myApiLazy

    fun loadClientRegisterInfo() {
        // The request is bound to the fragment's DESTROY_VIEW event, so results stop arriving once the
        // view is destroyed.
        api.fetchClientRegisterInfo()
                .compose(getView()?.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .applySchedulers()
                .doOnSubscribe(LoadingShowAction(this))
                .doFinally(LoadingHideAction(this))
                .subscribe(RegisterPageCallback(this))

    }

    companion object {
        /** The attached view, or null once it has detached. */
        internal fun viewOf(presenter: DualScreenAdvertPresenter): DualScreenAdvertView? = presenter.getView()
    }
}
