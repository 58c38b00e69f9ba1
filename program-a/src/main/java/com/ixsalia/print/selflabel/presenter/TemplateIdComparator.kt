/*
 * Orders templates with the current template id first, then ids missing from priorityIds by
 * descending id, then ids in priorityIds. Ids in priorityIds compare equal among themselves, so
 * they keep their input order under the stable list sort.
 */
package com.ixsalia.print.selflabel.presenter

import com.ixsalia.template.TagTemplateListItemEntity
import java.util.Comparator

internal class TemplateIdComparator(private val currentTemplateId: Long, private val priorityIds: List<Long>) : Comparator<TagTemplateListItemEntity> {
    override fun compare(t1: TagTemplateListItemEntity, t2: TagTemplateListItemEntity): Int {
        if (t1.tagTemplateID == currentTemplateId && t2.tagTemplateID != currentTemplateId) {
            return -1
        }
        if (t1.tagTemplateID != currentTemplateId && t2.tagTemplateID == currentTemplateId) {
            return 1
        }
        // Ids listed in priorityIds are placed after those that are not listed.
        if (priorityIds!!.contains(t1.tagTemplateID) && !priorityIds.contains(t2.tagTemplateID)) {
            return 1
        }
        if (!priorityIds.contains(t1.tagTemplateID) && priorityIds.contains(t2.tagTemplateID)) {
            return -1
        }
        if (!priorityIds.contains(t1.tagTemplateID) && !priorityIds.contains(t2.tagTemplateID)) {
            // Example: ids 5 and 9, both outside priorityIds, compare as (5, 9) giving 1, so 9
            // sorts before 5.
            return if (t2.tagTemplateID < t1.tagTemplateID) {
                -1
            } else if (t2.tagTemplateID == t1.tagTemplateID) {
                0
            } else {
                1
            }
        }
        // This is reached only when both ids are in priorityIds.
        return 0
    }
}
