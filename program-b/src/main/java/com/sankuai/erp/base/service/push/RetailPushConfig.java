/*
 * Supplies the XPush library with app, device and user settings for the retail POS. Its one
 * NetworkConfig is built in the constructor and returned by getApiConfig. That config reads most
 * values on each call from DeviceInfo, PassportManager and EPassportSDK. The app key, user ID and
 * debug flag are routed back through this outer class, so overriding those methods here also
 * changes the network config. Many optional fields are returned as null or fixed constants.
 */
package com.sankuai.erp.base.service.push;

import android.text.TextUtils;

import com.meituan.epassport.EPassportSDK;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.DeviceInfo;
import com.sankuai.erp.base.service.net.HostConfig;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.xpush.XPushConfig;
import com.sankuai.erp.xpush.net.NetworkConfig;
import com.sankuai.erp.xpush.notification.NotificationConfig;

import java.util.HashMap;

public class RetailPushConfig extends XPushConfig {
    private NetworkConfig netConfig;

    public RetailPushConfig() {
        // Built once per config object; the anonymous class captures this outer instance for the
        // getters that delegate back to it.
        netConfig = new NetworkConfig() {
            @Override
            public boolean isDebugMode() {
                // Debug mode is on for every host name other than Online and Staging.
                return isTestEnvironment();
            }

            @Override
            public String getAppKey() {
                return RetailPushConfig.this.getAppKey();
            }

            @Override
            public String getAppSecret() {
                // Null here, as are the union ID, language, extra info, headers, query and body
                // params, POI ID and device ID.
                return null;
            }

            @Override
            public String getChannel() {
                return DeviceInfo.channel;
            }

            @Override
            public String getUnionId() {
                return null;
            }

            @Override
            public int getAppVersionCode() {
                return DeviceInfo.versionCode;
            }

            @Override
            public String getUserId() {
                return RetailPushConfig.this.getUserId();
            }

            @Override
            public String getCityId() {
                return DeviceInfo.cityCode;
            }

            @Override
            public String getLanguage() {
                return null;
            }

            @Override
            public String getAcctId() {
                // Account ID and user ID both resolve to DeviceInfo.userId, the user ID going
                // through the outer getUserId.
                return DeviceInfo.userId;
            }

            // Declared without @Override, so the compiler does not check that NetworkConfig
            // declares this method; the same holds for the other unannotated getters.
            public boolean isLoggedIn() {
                return PassportManager.isLoggedIn();
            }

            @Override
            public String getUserToken() {
                // Fetched from the EPassport SDK on every call, so it follows login changes
                // without rebuilding this config.
                return EPassportSDK.getInstance().getToken(AppUtils.getApplication());
            }

            public String getExtraInfo() {
                return null;
            }

            public String getUserName() {
                return PassportManager.getUserName();
            }

            @Override
            public HashMap<String, Object> getCommonHeaders() {
                return null;
            }

            @Override
            public HashMap<String, Object> getQueryParams() {
                return null;
            }

            @Override
            public HashMap<String, Object> getBodyParams() {
                return null;
            }

            @Override
            public String getAppVersionName() {
                return DeviceInfo.versionName;
            }

            public String getAppName() {
                return "erp_retail_pos";
            }

            @Override
            public String getPoiId() {
                return null;
            }

            @Override
            public int getEnvType() {
                // Fixed at 1 whatever isTestEnvironment returns.
                return 1;
            }

            public int getDeviceType() {
                return 2;
            }

            public String getDeviceName() {
                return "MasterPos";
            }

            public String getPlatform() {
                return "android";
            }

            @Override
            public String getDeviceId() {
                return null;
            }

            @Override
            public String getTenantId() {
                return "0";
            }
        };
    }

    @Override
    public NotificationConfig getNotificationConfig() {
        // No notification settings are supplied to XPush.
        return null;
    }

    @Override
    public String getAppKey() {
        return DeviceInfo.appKey;
    }

    public boolean isTestEnvironment() {
        // TextUtils.equals accepts null, so a null host name matches neither name and counts as a
        // test environment.
        return !TextUtils.equals(HostConfig.getHostName(), "Online") && !TextUtils.equals(HostConfig.getHostName(), "Staging");
    }

    public String getUserId() {
        return DeviceInfo.userId;
    }

    @Override
    public NetworkConfig getApiConfig() {
        return netConfig;
    }

    @Override
    public boolean isPushEnabled() {
        // Push is reported as enabled unconditionally.
        return true;
    }
}
