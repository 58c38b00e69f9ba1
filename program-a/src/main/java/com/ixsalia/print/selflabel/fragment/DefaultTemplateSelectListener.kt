/*
 * Passes a pick in the fragment's default-template dialog to the fragment: it ignores the clicked
 * position and item, and sends the dialog's held object to recordTemplateUsage.
 */
package com.ixsalia.print.selflabel.fragment

import com.ixsalia.dualscreenadvert.base.BasePresenter
import com.ixsalia.ui.dialog.SelectDialog2

internal class DefaultTemplateSelectListener<T : BasePresenter<*>>(private val fragment: BaseTagTemplateFragment<T>) : SelectDialog2.OnSelectListener<CharSequence?>
{
    override fun onItemSelected(dialog: SelectDialog2<CharSequence?>, position: Int, item: CharSequence?)
    {

        val tagTemplateListItemEntity = fragment.defaultTemplateSelectDialog.getObject<Any>()
        fragment.recordTemplateUsage(tagTemplateListItemEntity)

    }
}
