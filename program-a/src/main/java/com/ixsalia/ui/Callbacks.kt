/*
 * A LifecycleProvider whose optional onError(msgRes) hook does nothing unless overridden.
 */
package com.ixsalia.ui

import com.trello.rxlifecycle2.LifecycleProvider

interface Callbacks<E> : LifecycleProvider<E> {
    fun onError(msgRes: Int) {}
}
