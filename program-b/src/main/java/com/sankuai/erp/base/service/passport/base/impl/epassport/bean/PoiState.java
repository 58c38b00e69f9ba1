/*
 * Holds a binding state parsed by Gson, where each SerializedName maps a JSON key onto the public
 * field of the same name, and formats that state as text. The constructor and toString first ask
 * PatchProxy whether a replacement body is registered in changeQuickRedirect, and if so they run
 * it instead of their own.
 */
package com.sankuai.erp.base.service.passport.base.impl.epassport.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PoiState {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A boxed Boolean, so it stays null when the JSON omits bindPoi instead of defaulting to
     * false.
     */
    @SerializedName("bindPoi")
    public Boolean bindPoi;
    @SerializedName("tenantId")
    public String tenantId;
    @SerializedName("poiId")
    public String poiId;
    @SerializedName("logo")
    public String logo;
    @SerializedName("name")
    public String name;

    public PoiState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bc27a3b3a7ef5edfd173b47cbfe50536", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bc27a3b3a7ef5edfd173b47cbfe50536", new Class[0], Void.TYPE);
            return;
        }
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3150e4ba9f348c2d9899c5cc6c942c32", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3150e4ba9f348c2d9899c5cc6c942c32", new Class[0], String.class);
        }
        // Null fields print as the word null; the string fields are wrapped in single quotes, but
        // bindPoi is not.
        return "PoiState{" +
                "bindPoi=" + bindPoi +
                ", tenantId='" + tenantId + '\'' +
                ", poiId='" + poiId + '\'' +
                ", logo='" + logo + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
