/*
 * Immutable request body serialized with Moshi, where each @Json name fixes the JSON key. It
 * carries the shop and login fields, auth type, version and scope, plus a SQL text and its
 * parameter array.
 */
package com.ixsalia.member;

import com.squareup.moshi.Json;

public class VipItemRequest2 {

    @Json(name = "shop_id")
    public final String shop_id;

    @Json(name = "user_name")
    public final String user_name;
    @Json(name = "password")
    public final String password;

    @Json(name = "auth_type")
    public final String auth_type;
    @Json(name = "version")
    public final String version;
    @Json(name = "scope")
    public final String scope;
    @Json(name = "sql")
    public final String sql;
    @Json(name = "paras")
    public final String[] paras;

    /**
     * Every field is final and set only here, and the paras array reference is stored as passed,
     * so later changes to the caller's array show in this request.
     */
    public VipItemRequest2(String shop_id, String user_name, String password, String auth_type, String version, String scope, String sql, String[] paras) {
        this.shop_id = shop_id;
        this.user_name = user_name;
        this.password = password;
        this.auth_type = auth_type;
        this.version = version;
        this.scope = scope;
        this.sql = sql;
        this.paras = paras;
    }

    @Override
    public String toString() {
        // Each value is written after its key inside single quotes, for example shop_id='12', and
        // a null field prints as null.
        final StringBuilder sb = new StringBuilder("VipItemRequest{");
        sb.append("shop_id='").append(shop_id).append('\'');
        sb.append(", user_name='").append(user_name).append('\'');
        sb.append(", password='").append(password).append('\'');
        sb.append(", auth_type='").append(auth_type).append('\'');
        sb.append(", version='").append(version).append('\'');
        sb.append(", scope='").append(scope).append('\'');
        sb.append(", sql='").append(sql).append('\'');
        sb.append(", paras='").append(paras).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
