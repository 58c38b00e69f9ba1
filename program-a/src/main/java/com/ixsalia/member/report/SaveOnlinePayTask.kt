/*
 * Runnable that writes an online-payment status for a temp entity through TempProductDocModel. The
 * entity's start time and the info text are packed into a JSON string for the save.
 */
package com.ixsalia.member.report

import com.ixsalia.entity.VipTempEntity
import com.ixsalia.models.TempProductDocModel
import org.json.JSONObject

internal class SaveOnlinePayTask(
    private val detailRecord: MemberChargeDetailRecord,
    private val tempEntity: VipTempEntity,
    private val info: String,
    private val payType: Int,
) : Runnable {
    override fun run() {
        try {
            val model = TempProductDocModel(detailRecord)
            try {
                val obj = JSONObject()
                obj.put("time", tempEntity.startTime.toString())
                obj.put("info", info)
                model.saveStatus(detailRecord.getOnlinePayEntity(tempEntity), payType, obj.toString())
            } finally {
                model.close()
            }
        } catch (e: Exception) {
            e.fillInStackTrace()
        }
    }
}
