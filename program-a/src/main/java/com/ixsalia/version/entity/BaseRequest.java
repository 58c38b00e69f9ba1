/*
 * Common request body: every subclass sends the user's credentials, shop id, channel id, fixed
 * auth type and version, and a version id, each under its Moshi @Json key.
 */
package com.ixsalia.version.entity;

import com.ixsalia.version.adapter.AppProperties;
import com.squareup.moshi.Json;

public abstract class BaseRequest {
    @Json(name = "user_name")
    public final String username = AppProperties.getProperties().userName;
    @Json(name = "password")
    public final String password = AppProperties.getProperties().loginPassword;
    @Json(name = "auth_type")
    public final String authType = AppProperties.getProperties().authType;
    @Json(name = "version")
    public final String version = AppProperties.getProperties().appVersion;
    @Json(name = "shop_id")
    public final String shop_id = AppProperties.getProperties().shopId;
    @Json(name = "channel_id")
    public final String channelId = AppProperties.getProperties().channelId;
    @Json(name = "version_id")
    public final String versionId;

    public BaseRequest(String versionId) {
        this.versionId = versionId;
    }
}
