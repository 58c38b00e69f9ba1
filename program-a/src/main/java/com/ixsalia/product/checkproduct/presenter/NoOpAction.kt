/*
 * Singleton Action whose run does nothing, for callbacks needing no work.
 */
package com.ixsalia.product.checkproduct.presenter

import io.reactivex.functions.Action

internal object NoOpAction : Action {

    override fun run() {
    }
}
