/*
 * Runs the local query on a coroutine dispatcher, Dispatchers.IO by default, so the database read
 * stays off the main thread.
 */
package com.ixsalia.promotion.online.list

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NewPromotionRepository(
        val context: Context,
        private val defaultDispatcher: CoroutineDispatcher = Dispatchers.IO
) : PromotionRemoteSource {

    private val repository: NewPromotionLocalRepository by lazy {
        NewPromotionLocalRepository(context)

    }

    suspend fun fetchPromotions() = withContext(defaultDispatcher) {
        repository.queryPromotions()
    }

}
