/*
 * Adds a presenter, created on first use, that is detached from its view when the fragment is
 * destroyed.
 */
package com.ixsalia.dualscreenadvert.base

abstract class BaseMvpFragment<P : BasePresenter<*>> : BaseFragment() {

    protected val mPresenter by lazy { createPresenter() }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    protected abstract fun createPresenter(): P
}
