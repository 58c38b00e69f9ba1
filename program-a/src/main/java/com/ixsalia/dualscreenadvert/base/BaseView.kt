/*
 * Combines lifecycle provision with the loading-indicator calls for presenter-driven views.
 */
package com.ixsalia.dualscreenadvert.base

import com.trello.rxlifecycle2.LifecycleProvider

interface BaseView<E> : LifecycleProvider<E>, LoadingView
