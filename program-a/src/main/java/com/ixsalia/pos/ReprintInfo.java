/*
 * Plain holder for three optional reprint header strings, converted to and from a JSONObject.
 */
package com.ixsalia.pos;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * data model for reprint info
 */
@Keep
public class ReprintInfo {
    @Nullable public String companyName;
    @Nullable public String address;
    @Nullable public String regNo;
    @NonNull
    public static ReprintInfo fromJson(@NonNull JSONObject json) {
        ReprintInfo  reprintInfo = new ReprintInfo();
        // A missing key falls back to null rather than an empty string, so absent fields stay null
        // on the object.
        reprintInfo.companyName = json.optString("companyName", null);
        reprintInfo.address = json.optString("address", null);
        reprintInfo.regNo = json.optString("regNo", null);
        return reprintInfo;
    }
    @NonNull
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // Null fields are left out instead of written, so toJson followed by fromJson brings them
        // back as null.
        if (companyName != null) {
            json.put("companyName", companyName);
        }
        if (address != null) {
            json.put("address", address);
        }
        if (regNo != null) {
            json.put("regNo", regNo);
        }
        return json;
    }
}
