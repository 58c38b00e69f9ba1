/*
 * A singleton error consumer that ignores every throwable it receives.
 */
package com.ixsalia.report.onlinepay

import io.reactivex.functions.Consumer

internal object SilentErrorConsumer : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
    }

}
