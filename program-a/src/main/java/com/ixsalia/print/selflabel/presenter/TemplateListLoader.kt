/*
 * Builds the list that loadTemplates shows. Local model items go into a map keyed by template id.
 * Remote items not present there become new entities, and remote items matching an existing id
 * only refresh its two URLs. The map values are sorted in the presenter's priority order, and an
 * extra entity (1, null) is appended at the end.
 */
package com.ixsalia.print.selflabel.presenter

import com.ixsalia.basic.RootApplication
import com.ixsalia.template.TagTemplateListItemEntity
import com.ixsalia.template.TagTemplateV2Entity
import com.ixsalia.util.ToastUtil
import java.util.concurrent.Callable

internal class TemplateListLoader(private val presenter: TagTemplatePresenter) :
    Callable<ArrayList<TagTemplateListItemEntity>> {
    override fun call(): ArrayList<TagTemplateListItemEntity> {
        val localItems = presenter.model.items
        // Keyed by id, so a later entry with the same id replaces an earlier one; among local
        // duplicates only the last is kept.
        val combinedMap = mutableMapOf<Long, TagTemplateListItemEntity>()
        val remoteItems = presenter.model.remoteItems

        // Add local items to the merged map
        localItems.forEach { template ->
            combinedMap[template.tagTemplateV2Entity.tagTemplateID] = template
        }

        // Process and merge remote items
        remoteItems.forEach { remoteItem ->
            val id = ToastUtil.parseLong(remoteItem.tagTemplateID)

            // If this remote item's ID doesn't exist locally, create new template entity
            if (!combinedMap.containsKey(id)) {
                val templateV2 = TagTemplateV2Entity.TagTemplateV2Builder().apply {
                    setTagTemplateID(remoteItem.tagTemplateID.toLong())
                    setTagTemplateName(remoteItem.tagTemplateName)
                    setSizeHigh(remoteItem.sizeHigh)
                    setSizeWidth(remoteItem.sizeWidth)
                }.build()

                val entity = TagTemplateListItemEntity(0, templateV2).apply {
                    status = 1
                    // For new remote entries, shopId comes from the stored preference, not from
                    // the remote item.
                    shopId = ToastUtil.parseLong(RootApplication.getIxsaliaPreferenceManager().shopId)
                    tagTemplateUrl = remoteItem.tagTemplateUrl
                    tagTemplatePreviewUrl = remoteItem.tagTemplatePreviewUrl
                }

                combinedMap[id] = entity
                // If local and remote IDs match, update the local template's URLs
            } else {
                // Existing entries, whether local or added by an earlier remote item with the same
                // id, take the later URLs.
                combinedMap[id]?.apply {
                    tagTemplateUrl = remoteItem.tagTemplateUrl
                    tagTemplatePreviewUrl = remoteItem.tagTemplatePreviewUrl
                }
            }
        }

        // Sort items by priority and append a sentinel item
        val sortedItems = TagTemplatePresenter.sortWithPriority(presenter, ArrayList(combinedMap.values))
        // Appended after sorting so it always stays last; an empty merge yields a list with only
        // this item.
        sortedItems.add(TagTemplateListItemEntity(1, null))
        return sortedItems
    }
}
