// Stand-in for the location SDK's service: holds the caller's settings and hands out the manager.
package com.meituan.mars.android.libmain;

import android.content.Context;

public class MtLocationService {
    private final Context context;
    private final String authKey;
    private final int requestCityId;
    private final String uuid;
    private String userId;

    MtLocationService(Builder builder) {
        context = builder.context;
        authKey = builder.authKey;
        requestCityId = builder.requestCityId;
        uuid = builder.uuid;
    }

    public void setUserid(String userId) {
        this.userId = userId;
    }

    public String getUserid() {
        return userId;
    }

    public String getUuid() {
        return uuid;
    }

    public MtLocationManager getLocationManager() {
        MtLocationManager manager = MtLocationManager.getInstance();
        manager.attach(context);
        return manager;
    }

    public static class Builder {
        private Context context;
        private String authKey;
        private int requestCityId;
        private String uuid;

        public Builder setContext(Context context) {
            this.context = context == null ? null : context.getApplicationContext();
            return this;
        }

        public Builder setAuthKey(String authKey) {
            this.authKey = authKey;
            return this;
        }

        public Builder setRequestCityId(int requestCityId) {
            this.requestCityId = requestCityId;
            return this;
        }

        public Builder setUuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public MtLocationService build() {
            return new MtLocationService(this);
        }
    }
}
