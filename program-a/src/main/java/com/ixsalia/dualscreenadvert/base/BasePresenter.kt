/*
 * Holds a nullable view that detachView clears, and creates network services through
 * RetrofitProvider.
 */
package com.ixsalia.dualscreenadvert.base

import com.ixsalia.dualscreenadvert.network.RetrofitProvider

abstract class BasePresenter<V : BaseView<*>>(@get:JvmName("view") var view: V?) {

    fun detachView() {
        this.view = null
    }

    /**
     * Returns null after detachView, so callers must check before use.
     */
    protected fun getView(): V? {
        return this.view
    }

    protected fun <T> createService(clazz: Class<T>): T {
        return RetrofitProvider.createService(clazz)
    }

    private val pageSize = 20
}
