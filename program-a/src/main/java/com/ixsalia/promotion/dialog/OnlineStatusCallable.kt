/*
 * Wraps syncPromotions(true) so a null result becomes false, because RxJava's fromCallable rejects
 * null values.
 */
package com.ixsalia.promotion.dialog

import com.ixsalia.promotion.utils.PromotionSynchronizer
import java.util.concurrent.Callable

internal object OnlineStatusCallable : Callable<Boolean> {

    override fun call(): Boolean {
        return PromotionSynchronizer.syncPromotions(true) ?: false
    }
}
