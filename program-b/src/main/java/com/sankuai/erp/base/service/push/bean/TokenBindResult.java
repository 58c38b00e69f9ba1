/*
 * Bind response; Gson maps its JSON field deviceId onto deviceID.
 */
package com.sankuai.erp.base.service.push.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TokenBindResult {

    @Expose
    @SerializedName("deviceId")
    public int deviceID;

}
