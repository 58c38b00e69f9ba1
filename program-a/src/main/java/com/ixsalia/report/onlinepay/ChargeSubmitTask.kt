/*
 * Submits a manual charge for an order as a Callable. It loads the stored VIP temp record and lets
 * the presenter update or create the VIP order. On success it appends a log entry to the order's
 * JSON log. Any exception while writing the log is only printed and leaves the returned result
 * unchanged.
 */
package com.ixsalia.report.onlinepay

import android.content.Context
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.R
import com.ixsalia.entity.VipTempEntity
import com.ixsalia.models.TempProductDocModel
import com.ixsalia.util.OperationResult
import com.ixsalia.util.toast.StringUtils
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.Callable

internal class ChargeSubmitTask(
        private val presenter: OnlinePayPresenter2,
        private val orderNo: String,
        private val shopId: Long,
        private val context: Context,
        private val orderSourceJson: String
) : Callable<OperationResult> {

    override fun call(): OperationResult {
        val model = TempProductDocModel(RootApplication.getApplication())
        val vipTempEntity = model.getOrderObject(VipTempEntity::class.java, orderNo, shopId, shopId)
        // The read model is closed at once, and a separate model is opened later for the log
        // write.
        model.close()
        // When StringUtils.isNull reports the card number empty, the presenter is skipped and a
        // success result with code 0 and an empty message is returned.
        val result = if (StringUtils.isNull(vipTempEntity.cardNumber)) {
            OperationResult(true, 0,"")
        } else {
            // isCharge selects updating the existing VIP order rather than creating a new one.
            if (vipTempEntity.isCharge) {
                presenter.updateVipOrder(context, vipTempEntity)
            } else {
                presenter.createVipOrder(context, vipTempEntity)
            }
        }
        if (result.isSuccess) {
            try {
                val logModel = TempProductDocModel(context)
                try {
                // orderSourceJson must parse as a JSON array, or the outer catch takes over and no
                // entry is appended.
                val jsonArray = JSONArray(orderSourceJson)
                val jsonObject = JSONObject()
                jsonObject.put("time", System.currentTimeMillis())
                jsonObject.put("isClick", true)
                jsonObject.put("info",context.getString(R.string.the_merchant_manually_generates_the_recharge_record))
                jsonArray.put(jsonObject)
                logModel.setOrderTime(shopId)
                logModel.updateSpareText(jsonArray.toString(),vipTempEntity.orderNo, "1,7")
                } finally {
                    logModel.close()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return result
    }

}
