/*
 * Names an "http_cache" folder inside the app cache directory from AdvertManager's context,
 * without creating it.
 */
package com.ixsalia.dualscreenadvert.utils

import com.ixsalia.dualscreenadvert.AdvertManager
import java.io.File

/**
 *  http 缓存目录
 */
object HttpCacheDir {

    fun getHttpCacheDir(): File {
        val cacheDir = AdvertManager.newInstance().requireContext().cacheDir
        return File(cacheDir, "http_cache")
    }
}
