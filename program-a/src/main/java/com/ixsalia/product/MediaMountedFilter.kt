/*
 * Predicate over action pairs. Because && binds tighter than ||, (any, MEDIA_REMOVED) always
 * passes, and (MEDIA_MOUNTED, MEDIA_SCANNER_FINISHED) is the only other pair that passes.
 */
package com.ixsalia.product

import android.content.Intent

import io.reactivex.functions.Predicate

/**
 * 过滤出 U 盘挂载扫描完成或移除的广播.
 */
@JvmField
internal val IMPORT_PRODUCTS_MEDIA_MOUNTED_FILTER: Predicate<Pair<String, String>> = MediaMountedFilter()

private class MediaMountedFilter : Predicate<Pair<String, String>> {
    override fun test(t: Pair<String, String>): Boolean =
        t.first == Intent.ACTION_MEDIA_MOUNTED && t.second == Intent.ACTION_MEDIA_SCANNER_FINISHED ||
            t.second == Intent.ACTION_MEDIA_REMOVED
}
