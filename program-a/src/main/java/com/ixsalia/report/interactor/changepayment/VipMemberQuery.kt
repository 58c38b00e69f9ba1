/*
 * Resolves a member id to a VipEntity, taken from the server or from the local VIP table depending
 * on the isOnlineMember preference. In online mode a JSON body with shop, member and login details
 * is posted, and the reply map is copied field by field into a new entity; a failed reply throws
 * rather than returning null. In local mode only a member that existsActive reports is looked up.
 * executeUseCase wraps the result, which may be null, in a MemberResponse.
 */
package com.ixsalia.report.interactor.changepayment

import com.ixsalia.basic.RootApplication
import com.ixsalia.db.base.UseCase
import com.ixsalia.db.entity.VipEntity
import com.ixsalia.db.tablemodel.VipTableModel
import com.ixsalia.network.NetworkClient
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.util.JsonUtils
import org.json.JSONObject

internal class VipMemberQuery : UseCase<VipMemberQuery.MemberRequest, VipMemberQuery.MemberResponse>() {
    private fun fetchOnlineMember(memberId: Long, shopId: Long): HashMap<String, String>? {
        val pm = RootApplication.getIxsaliaPreferenceManager()
        val jobject = JSONObject()
        jobject.put("shop_id", shopId.toString())
        jobject.put("member_id", memberId.toString())
        jobject.put("user_name", pm.getUserName())
        jobject.put("password", pm.getPassword())
        jobject.put("auth_type", "0")
        jobject.put("version", "1")
        jobject.put("scope", pm.getBusinessMode().toString())
        // isNewMemberApi picks the member-detail endpoint over the partner member-info endpoint;
        // the request body is the same for both.
        val response = if (RootApplication.getIxsaliaPreferenceManager().isNewMemberApi)
            NetworkClient().post(jobject.toString(), ServerUrls.getMemberDetail(), 1)
        else
            NetworkClient().post(jobject.toString(), ServerUrls.getBpartnerMemberInfo(), 1)
        if (response.isSuccess) {
            return JsonUtils.jsonToStringMap(response.message)
        } else {
            // Nothing here catches this, so it reaches the caller of executeUseCase carrying the
            // server's error code and message.
            throw Exception("errorCode: ${response.errorCode}\nmessage: ${response.message}")
        }
    }

    private fun findVip(memberId: Long): VipEntity? {
        val preferences = RootApplication.getIxsaliaPreferenceManager()
        if (preferences.isOnlineMember) {
            val shopId = RootApplication.getIxsaliaPreferenceManager().shopId
            val map = fetchOnlineMember(memberId, shopId.toLong())
            return if (map != null) {
                val vipEntity = VipEntity()
                vipEntity.ID = memberId
                // A missing fAmount or fPoints throws, and so does a value that does not parse as
                // a number. Points come as the decimal number the store keeps ("19.0").
                vipEntity.balance = map["fAmount"]!!.toDouble()
                // toLong drops the fraction, so "19.7" becomes 19.
                vipEntity.point = map["fPoints"]!!.toDouble().toLong()
                // Unlike balance and points, a missing or non-numeric fSpareField2 falls back to
                // 0.0 instead of throwing.
                vipEntity.canUseGiftAmount = map["fSpareField2"]?.toDoubleOrNull() ?: 0.0
                vipEntity.card = map["sNumber"]
                vipEntity.phone = map["sContactMobilePhone"]
                vipEntity.name = map["sName"]
                vipEntity
            } else null
        } else {
            VipTableModel(RootApplication.getApplication()).use {
                // Returning from inside use still closes the table model; an inactive or unknown
                // id gives null without calling findVip.
                if (!it.existsActive(memberId)) return null
                return it.findVip(memberId.toString())
            }
        }
    }

    override fun executeUseCase(request: MemberRequest): MemberResponse {
        return MemberResponse(findVip(request.memberId))
    }

    class MemberRequest(val memberId: Long) : UseCase.RequestValues2
    class MemberResponse(val vipEntity: VipEntity?) : UseCase.ResponseValues
}
