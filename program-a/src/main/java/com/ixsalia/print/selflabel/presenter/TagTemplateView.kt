/*
 * View contract for the template screen: template list, download success with its flags, download
 * failure and empty state. Its lifecycle events are FragmentEvent, which the presenter passes to
 * bindUntilEvent.
 */
package com.ixsalia.print.selflabel.presenter

import com.ixsalia.dualscreenadvert.base.BaseView
import com.ixsalia.template.TagTemplateListItemEntity
import com.trello.rxlifecycle2.android.FragmentEvent

interface TagTemplateView : BaseView<FragmentEvent?> {
    fun showTemplates(templates: List<TagTemplateListItemEntity>)
    fun showDownloadSuccess(template: TagTemplateListItemEntity, keepLocal: Boolean, overwrite: Boolean)
    fun showDownloadFailure()
    fun showEmptyState()
}
