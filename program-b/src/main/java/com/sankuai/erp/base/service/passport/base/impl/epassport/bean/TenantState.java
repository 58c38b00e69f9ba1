/*
 * Gson-mapped tenant state in which each SerializedName key matches its field; bindPoi is a boxed
 * Boolean, so a missing key leaves it null.
 */
package com.sankuai.erp.base.service.passport.base.impl.epassport.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class TenantState {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("bindPoi")
    public Boolean bindPoi;
    @SerializedName("tenantId")
    public String tenantId;
    @SerializedName("poiId")
    public String poiId;
    @SerializedName("role")
    public String role;
}
