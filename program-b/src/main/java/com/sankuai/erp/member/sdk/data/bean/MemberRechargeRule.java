/*
 * One recharge offer: the amount deposited, the amount granted on top and the points granted, with
 * a Gson-based copy and a display label.
 */
package com.sankuai.erp.member.sdk.data.bean;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sankuai.erp.member.sdk.utils.MemberGsonUtils;
import com.sankuai.erp.member.sdk.utils.MemberPriceUtils;

public class MemberRechargeRule {

    public int id;

    public String desc;

    public long deposit;

    public long grant;

    public int grantPoint;

    /**
     * Copies by a JSON round trip through the shared Gson, giving a new object. It returns null if
     * a JsonSyntaxException is thrown.
     */
    public MemberRechargeRule getClone() {
        Gson gson = MemberGsonUtils.getInstance().getGson();
        try {
            String ruleString = gson.toJson(this);
            return gson.fromJson(ruleString,MemberRechargeRule.class);
        } catch (JsonSyntaxException e) {
        }
        return null;
    }

    /**
     * deposit and grant pass through MemberPriceUtils.convertCentToYuan before filling the
     * template's two placeholders, in that order.
     */
    public String getDescName() {
        return String.format("充值%1$s送%2$s", MemberPriceUtils.convertCentToYuan(deposit, true), MemberPriceUtils.convertCentToYuan(grant, true));
    }
}
