/*
 * Applies the SMS type chosen in the dialog as a filter and reloads the task list from its first
 * page. Choosing position 0 clears the filter by setting type to null.
 */
package com.ixsalia.member.setting.marketing

import com.ixsalia.ui.dialog.SelectDialog2

class TypeSelectListener(private val activity: SmsTaskListActivity) : SelectDialog2.OnSelectListener<CharSequence> {
    override fun onItemSelected(dialog: SelectDialog2<CharSequence>, position: Int, sequence: CharSequence) {
        activity.type = if (position > 0) sequence.toString() else null
        activity.tvSmsType.text = sequence.toString()
        activity.mPresenter.loadSmsTasks(false, activity.type, activity.status)
    }
}
