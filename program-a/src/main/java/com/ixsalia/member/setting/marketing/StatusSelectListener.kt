/*
 * Applies the status chosen in the dialog as a filter on the task list and reloads that list from
 * its first page. The first entry, at position 0, clears the filter by setting status to null.
 */
package com.ixsalia.member.setting.marketing

import com.ixsalia.member.setting.marketing.entity.SmsSendConditionEntity
import com.ixsalia.ui.dialog.SelectDialog2

class StatusSelectListener(private val activity: SmsTaskListActivity) : SelectDialog2.OnSelectListener<SmsSendConditionEntity> {


    override fun onItemSelected(dialog: SelectDialog2<SmsSendConditionEntity>, position: Int, entity: SmsSendConditionEntity) {
        activity.status = if (position > 0) entity.type else null
        activity.tvSmsStatus.text = entity.name
        activity.mPresenter.loadSmsTasks(false, activity.type, activity.status)
    }

}
