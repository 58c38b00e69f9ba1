/*
 * Passes a pair of consecutive media actions when a mount is followed by a finished scan, or when
 * the newer action is a removal regardless of the older one, since && binds before ||.
 */
package com.ixsalia.backup

import android.content.Intent
import io.reactivex.functions.Predicate

internal object MediaMountedFilter : Predicate<Pair<String, String>>{
    override fun test(pair: Pair<String, String>): Boolean = pair.run {
        first == Intent.ACTION_MEDIA_MOUNTED && second == Intent.ACTION_MEDIA_SCANNER_FINISHED
                || second == Intent.ACTION_MEDIA_REMOVED
    }
}
