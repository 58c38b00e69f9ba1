/*
 * Keeps the promotion list in LiveData and loads it in viewModelScope through the repository,
 * publishing the data only when the response is marked successful.
 */
package com.ixsalia.promotion.online.list

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixsalia.db.promotion.entity.PromotionEntity
import kotlinx.coroutines.launch

class NewPromotionListViewModel(context: Context) : ViewModel(), PromotionListDataHolder {

    /**
     * Set to true when a load starts and to false only after a successful one; it is not exposed
     * to callers.
     */
    private val loading = MutableLiveData(false)
    val promotionList = MutableLiveData< ArrayList<PromotionEntity>>()
    private val repository: NewPromotionRepository by lazy {
        NewPromotionRepository(context)
    }

    fun loadPromotionList() {
        loading.value = true
        viewModelScope.launch {
            val response = repository.fetchPromotions()
            if (!response.lqkResponse.isSuccess) {
                // On an unsuccessful response promotionList is left untouched, so observers keep
                // the previous value.
                return@launch
            }
            // Runs on the main thread because withContext returns to viewModelScope's dispatcher,
            // so setting value directly is allowed.
            promotionList.value = response.data
            loading.value = false
        }
    }
}
