/*
 * Holds one message-service request and turns it into JSON. The Builder gathers phone, password,
 * shop id and the parameter map, and build() hands the builder to the private constructor, which
 * copies those four references. toJson then writes them as a top-level object with phone,
 * password, shopId and a nested "params" object.
 */
package com.ixsalia.message.redis;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A message-service request: the account (phone, password, shop id) and the service parameters,
 * as MessageRequestBuilder fills it.
 */
public class MessageRequestParameter {
    private final String phone;
    private final String password;
    private final long shopId;
    private final HashMap<String, Object> params;

    private MessageRequestParameter(Builder builder) {
        phone = builder.phone;
        password = builder.password;
        shopId = builder.shopId;
        params = builder.params;
    }

    /**
     * Null params still give an empty "params" object, so that key is always present. A shopId
     * never set on the builder is written as 0.
     */
    public String toJson() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("phone", phone);
        object.put("password", password);
        object.put("shopId", shopId);
        JSONObject paramsObject = new JSONObject();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                paramsObject.put(entry.getKey(), entry.getValue());
            }
        }
        object.put("params", paramsObject);
        return object.toString();
    }

    public static class Builder {
        private String phone;
        private String password;
        private long shopId;
        private HashMap<String, Object> params;

        public Builder phone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder password(String password) {
            this.password = password;
            return this;
        }

        public Builder shopId(long shopId) {
            this.shopId = shopId;
            return this;
        }

        /**
         * The map is kept by reference, so entries added to it after this call and before toJson
         * still appear in the output.
         */
        public Builder params(HashMap<String, Object> params) {
            this.params = params;
            return this;
        }

        public MessageRequestParameter build() {
            return new MessageRequestParameter(this);
        }
    }
}
