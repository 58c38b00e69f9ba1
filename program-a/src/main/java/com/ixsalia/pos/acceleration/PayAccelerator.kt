/*
 * Calls the server for paid cloud-service packages. getFeeItems lists the packages, createPayment
 * asks for a pay URL for one package and order number, and queryTradeStatus looks up that order's
 * status. Each call posts the stored username and password as JSON through HttpRequestHelper. It
 * returns the raw response together with the value parsed from its message. The constructor's
 * paymentType picks which set of URLs every call uses.
 */
package com.ixsalia.pos.acceleration

import com.ixsalia.basic.RootApplication
import com.ixsalia.main.PosControl
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.util.network.HttpRequestHelper
import com.ixsalia.util.network.entity.LqkDataResponse
import com.ixsalia.util.network.entity.LqkResponse
import com.ixsalia.util.toast.JsonUtils
import com.ixsalia.util.toast.StringUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * A paymentType of 1 selects the storage URLs; any other value, including 0, selects the VIP URLs.
 */
class PayAccelerator(private val paymentType: Int) : AccelerationMarker {

    /**
     * 支付接口
     */
    fun createPayment(entity: AccelerationPackageEntity, orderNo: String): LqkDataResponse<String> {
        // Stays empty unless the response is successful and JsonUtils.toMap returns a non-null
        // map.
        var payUrl = ""

        val jsonObject = JSONObject()
        try {
            jsonObject.put("username", RootApplication.getIxsaliaPreferenceManager().getUsername())
            jsonObject.put("password", RootApplication.getIxsaliaPreferenceManager().getPassword())
            jsonObject.put("fee_id", entity.id)
            jsonObject.put("amount", entity.amount)
            jsonObject.put("trade_no", orderNo)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val response = HttpRequestHelper.postEncryptedEntity(
            jsonObject.toString(),
            if (paymentType == 1) ServerUrls.cloudServiceStorageQrcode() else ServerUrls.cloudServiceVipQrcode(),
            1
        )

        val map = if (response.isSuccess) JsonUtils.toMap(response.message) else null
        if (map != null) {
            payUrl = map["pay_url"].toString()
        }
        // Keeps the whole response, so callers check isSuccess and message beside the pay URL.
        return LqkDataResponse(
            response,
            data = payUrl
        )
    }

    /**
     * 费用项
     */
    fun getFeeItems(): LqkDataResponse<ArrayList<AccelerationPackageEntity>> {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("username", RootApplication.getIxsaliaPreferenceManager().getUsername())
            jsonObject.put("password", RootApplication.getIxsaliaPreferenceManager().getPassword())
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val response = HttpRequestHelper.postEncryptedEntity(
            jsonObject.toString(),
            if (paymentType == 1) ServerUrls.cloudServiceStorageFee() else ServerUrls.cloudServiceVipFee(),
            1
        )
        // Returned empty, not null, when the request fails or the message gives no list of maps.
        val list = ArrayList<AccelerationPackageEntity>()
        if (response.isSuccess) {
            JsonUtils.toObjectMapList(response.message)?.apply {
                forEach {
                    // Each map becomes one entity, with arguments in the order id, unit, quantity,
                    // amount, origin, is_special_price. Every value goes through toString first,
                    // so the StringUtils parsers decide what a missing or malformed field turns
                    // into.
                    list.add(
                        AccelerationPackageEntity(
                            StringUtils.parseLong(it["id"].toString()),
                            StringUtils.parseInt(it["unit"].toString()),
                            StringUtils.parseInt(it["quantity"].toString()),
                            StringUtils.parseDouble(it["amount"].toString()),
                            StringUtils.parseDouble(it["origin"].toString()),
                            StringUtils.parseBooleanOrFalse(it["is_special_price"].toString()),
                        )
                    )

                }
            }
        }
        return LqkDataResponse(response, list)
    }

    /** 获取店铺设置 */
    fun getShopSetting(): LqkResponse {
        // Hands off to PosControl with the stored shop id; paymentType plays no part here.
        return PosControl.requestShopSetting(RootApplication.getIxsaliaPreferenceManager().shopId)
    }

    /**
     * 查询交易状态
     */
    fun queryTradeStatus(orderNo: String): LqkDataResponse<String> {
        // Left empty on a failed response or an unparsable message, like payUrl in createPayment.
        var tradeStatus = ""

        val jsonObject = JSONObject()
        try {
            jsonObject.put("username", RootApplication.getIxsaliaPreferenceManager().getUsername())
            jsonObject.put("password", RootApplication.getIxsaliaPreferenceManager().getPassword())
            // Uses the same trade_no that createPayment sent, which ties this lookup to that
            // order.
            jsonObject.put("trade_no", orderNo)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val response = HttpRequestHelper.postEncryptedEntity(
            jsonObject.toString(),
            if (paymentType == 1) ServerUrls.cloudServiceStorageQuery() else ServerUrls.queryCloudServiceVip(),
            1
        )

        val map = if (response.isSuccess) JsonUtils.toMap(response.message) else null
        if (map != null) {
            tradeStatus = map["trade_status"].toString()
        }
        return LqkDataResponse(response, tradeStatus)
    }
}
