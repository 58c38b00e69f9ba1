/*
 * Immutable request body whose fields Moshi writes under JSON keys equal to their names. It
 * carries shop and login details, an auth type, a version and a scope, plus an sql string with its
 * parameter array paras.
 */
package com.ixsalia.member;

import com.squareup.moshi.Json;

public class VipItemRequest {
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
     * Arguments are stored as given, including the paras array reference, so later changes to that
     * array show up in this object.
     */
    public VipItemRequest(String shop_id, String user_name, String password, String auth_type, String version, String scope, String sql, String[] paras) {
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
        return "VipItemRequest{" +
                "shop_id='" + shop_id + '\'' +
                ", user_name='" + user_name + '\'' +
                ", password='" + password + '\'' +
                ", auth_type='" + auth_type + '\'' +
                ", version='" + version + '\'' +
                ", scope='" + scope + '\'' +
                ", sql='" + sql + '\'' +
                ", paras='" + paras + '\'' +
                '}';
    }
}
