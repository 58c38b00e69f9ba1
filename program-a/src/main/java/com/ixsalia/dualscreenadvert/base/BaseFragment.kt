/*
 * Gives fragments a layout inflated once and reused across view recreation, one-time setup, and
 * data loading held back until the fragment is set up and visible. The first onViewCreated runs
 * prepareView, initView and setListeners, marks the fragment initialized, then calls
 * onViewInitialized. After that, onViewCreated and setUserVisibleHint both route loading through
 * dispatchLazyLoad. A single waiting dialog is created on demand to serve LoadingView.
 */
package com.ixsalia.dualscreenadvert.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixsalia.ui.dialog.WaitingDialog
import com.trello.rxlifecycle2.components.support.RxFragment

abstract class BaseFragment : RxFragment(), LoadingView {
    private var rootView: View? = null
    private var initialized = false
    private var pendingLazyLoad = true
    private var lazyLoadStarted = false
    private var loadingDialog: WaitingDialog? = null

    abstract fun getLayoutId(): Int

    abstract fun initView(view: View)

    open fun setListeners() {}

    open fun onViewInitialized() {}

    open fun lazyLoadData(): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val tempView = rootView
        if (tempView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false)
        } else {
            (tempView.parent as ViewGroup?)?.removeView(rootView)
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!initialized) {
            prepareView(view)
            initView(view)
            setListeners()
            initialized = true
            onViewInitialized()
        }
        // Once a dispatch passes the visibility check, recreated views stop triggering it, while
        // setUserVisibleHint still does.
        if (!lazyLoadStarted) {
            dispatchLazyLoad()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        dispatchLazyLoad()
    }

    // Once the view is set up and the fragment is visible, loads data; repeats on later calls while lazyLoadData() returns true.
    private fun dispatchLazyLoad() {
        if (userVisibleHint && initialized) {
            lazyLoadStarted = true
            if (pendingLazyLoad) {
                pendingLazyLoad = lazyLoadData()
            }
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun prepareView(view: View) {
    }

    override fun showRequestLoading() {
        // The dialog is built once, and only while a context is attached; with no context nothing
        // is shown.
        if (loadingDialog == null && context != null) {
            loadingDialog = WaitingDialog(context!!)
        }
        loadingDialog?.run { show() }
    }

    override fun hideRequestLoading() {
        loadingDialog?.run { dismiss() }
    }

}
