/*
 * View contract for the template list, tied to FragmentEvent lifecycles through BaseView. It shows
 * a list of templates, a single template or a toast text.
 */
package com.ixsalia.print.selflabel.presenter

import com.ixsalia.dualscreenadvert.base.BaseView
import com.ixsalia.template.TagTemplateListItemEntity
import com.trello.rxlifecycle2.android.FragmentEvent

interface TagTemplateView2 : BaseView<FragmentEvent> {


    fun showTemplateList(list: List<TagTemplateListItemEntity>)


    fun showTemplate(entity: TagTemplateListItemEntity)

    fun showToast(msg: String)
}
