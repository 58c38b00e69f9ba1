/*
 * Holds a member's password switch and password. It converts to and from a JSON string with the
 * keys isOpen and password. toJson writes isOpen as the text "true" or "false", which optBoolean
 * reads back as a boolean.
 */
package com.ixsalia.db.entity;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class VipPasswordEntity implements Serializable {
    /**
     * 是否开启密码
     */
    public boolean isOpen;
    public String password;


    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("isOpen", isOpen + "");
            json.put("password", password);
            return json.toString();
        } catch (JSONException e) {

        }
        return "";
    }

    public VipPasswordEntity(String json) {
        try {
            // A null or empty string gives a closed switch and an empty password instead of parse
            // errors.
            if (TextUtils.isEmpty(json)) {
                this.isOpen = false;
                this.password = "";
            } else {
                JSONObject jsonObject = new JSONObject(json);
                this.isOpen = jsonObject.optBoolean("isOpen", false);
                this.password = jsonObject.optString("password", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public VipPasswordEntity() {
    }
}
