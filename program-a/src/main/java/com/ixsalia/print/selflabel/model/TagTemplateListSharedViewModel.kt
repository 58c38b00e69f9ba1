/*
 * Holds the selected template and a loading flag as MutableLiveData for observers to watch; both
 * setters assign value directly, so they must be called on the main thread.
 */
package com.ixsalia.print.selflabel.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixsalia.template.TagTemplateListItemEntity

class TagTemplateListSharedViewModel : ViewModel() {
    val selectedTemplate = MutableLiveData<TagTemplateListItemEntity>()
    public val loading: MutableLiveData<Boolean> = MutableLiveData(false)

    fun setLoading(isLoading: Boolean){
        loading.value = isLoading
    }

    fun setSelectedTemplate(item: TagTemplateListItemEntity) {
        selectedTemplate.value = item
    }

}
