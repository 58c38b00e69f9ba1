/*
 * Builds the JSON body for a message request by reading the stored phone, password and shop id
 * from the shop preferences and combining them with the caller's service parameters in a
 * MessageRequestParameter, which is then serialized.
 */
package com.ixsalia.message.redis;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.preference.ShopPreferenceManager;
import com.ixsalia.util.toast.StringUtils;

import java.util.HashMap;

import org.json.JSONException;

public class MessageRequestBuilder {
    public static String buildRequestJson(HashMap<String, Object> serviceParams) throws JSONException {
        ShopPreferenceManager preferenceManager = new ShopPreferenceManager(RootApplication.getApplication());
        String sPhone = preferenceManager.getUserPhone();
        String sPassword = preferenceManager.getPassword();
        String sLoginUserID = preferenceManager.getShopId();
        // The preference manager is closed as soon as the three values are read, because nothing
        // after this line uses it.
        preferenceManager.close();
        MessageRequestParameter.Builder requestBuilder = new MessageRequestParameter.Builder();
        requestBuilder.phone(sPhone);
        requestBuilder.password(sPassword);
        requestBuilder.shopId(StringUtils.parseLong(sLoginUserID));
        requestBuilder.params(serviceParams);

        return requestBuilder.build().toJson();
    }
}
