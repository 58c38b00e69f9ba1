package com.ixsalia.member.report;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.entity.VipEntity;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.member.select.PosSelectVipDialog;
import com.ixsalia.network.NetworkClient;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.util.JsonUtils;
import com.ixsalia.util.network.entity.LqkResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Member recharge records. Holds the online member lookup that the settlement and the recharge use.
 */
public class MemberChargeDetailRecord {

    /**
     * Reads an online member of the given shop from the server (member info request, as in
     * report/interactor/changepayment/VipMemberQuery). Null when the request fails or the reply
     * holds no member. Off the main thread.
     */
    public static VipEntity getMultipleShopVip(String memberId, String shopId) {
        IxsaliaPreferenceManager pm = RootApplication.getIxsaliaPreferenceManager();
        JSONObject body = new JSONObject();
        try {
            body.put("shop_id", shopId);
            body.put("member_id", memberId);
            body.put("user_name", pm.getUserName());
            body.put("password", pm.getPassword());
            body.put("auth_type", "0");
            body.put("version", "1");
            body.put("scope", "" + pm.getBusinessMode());
        } catch (JSONException e) {
            return null;
        }
        LqkResponse response = new NetworkClient().post(body.toString(), ServerUrls.INSTANCE.getBpartnerMemberInfo(), 1);
        if (response == null || !response.isSuccess()) {
            return null;
        }
        Map<String, String> row = JsonUtils.jsonToStringMap(response.getMessage());
        if (row == null || row.isEmpty()) {
            return null;
        }
        VipEntity vip = PosSelectVipDialog.toVipEntity(row);
        if (!row.containsKey("_id")) {
            vip.ID = PosSelectVipDialog.parseLong(memberId);
        }
        if (!row.containsKey("nBelongShopID")) {
            vip.belongShopID = (int) PosSelectVipDialog.parseLong(shopId);
        }
        return vip;
    }
}
