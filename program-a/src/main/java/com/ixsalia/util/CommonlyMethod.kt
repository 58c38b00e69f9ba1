package com.ixsalia.util

/**
 * The common helpers under their other name: they stand in ToastUtil.
 */
typealias CommonlyMethod = ToastUtil
