/*
 * Reports business events to the Sniffer library under a fixed business name, at two levels:
 * normal events with an optional extra string, and smell events that also carry a JSON string of
 * device identity. The static init configures Sniffer for all instances. It writes the SDK version
 * into CommonUtils' APP_VERSION field by reflection, registers an environment getter that supplies
 * the uuid as user id and the city id from the locate service, and sets debug mode. Instances hold
 * only their business name.
 */
package com.sankuai.erp.base.service.utils;

import android.content.Context;

import com.meituan.android.common.kitefly.utils.CommonUtils;
import com.meituan.android.common.sniffer.IEnvGetter;
import com.meituan.android.common.sniffer.Sniffer;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.platform.util.Reflector;
import com.sankuai.erp.base.service.DeviceInfo;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.sington.LocateServiceHolder;
import com.sankuai.erp.base.service.sington.UuidHolder;

import org.json.JSONException;
import org.json.JSONObject;

public final class BusinessLogger {

    /**
     * Shared instance whose events are filed under DEF_BUSINESS.
     */
    public final static BusinessLogger defaultInstance = new BusinessLogger("DEF_BUSINESS");

    private String businessName;

    public BusinessLogger(String businessName) {
        this.businessName = businessName;
    }

    public static void init(Context context, boolean isDebug) {
        //do some init
        try {
            // A reflection failure is caught and printed so that the Sniffer setup below still
            // runs.
            Reflector.from(CommonUtils.class).setField("APP_VERSION", DeviceInfo.sdkVersion);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        Sniffer.init(context, new IEnvGetter() {
            @Override
            public String getUserId() {
                return UuidHolder.getUuid();
            }

            @Override
            public String getCityId() {
                return String.valueOf(LocateServiceHolder.getLocateService().getCityId());
            }
        });
        //设置debug模式
        Sniffer.setDebugMode(isDebug);
    }


    public void logNormal(String tag) {
        Sniffer.normal(businessName, tag, "");
    }

    public void logNormalWithExtra(String tag, String extra) {
        Sniffer.normal(businessName, tag, extra);
    }

    public void logSmell(String tag) {
        // Smell events pass empty strings for the unused extra and message slots, and device info
        // is rebuilt on every call.
        Sniffer.smell(businessName, tag, "", "", buildDeviceInfo().toString());
    }

    public void logSmellWithExtra(String tag, String extra) {
        Sniffer.smell(businessName, tag, extra, "", buildDeviceInfo().toString());
    }

    public void logSmellWithDetails(String tag, String extra, String message) {
        Sniffer.smell(businessName, tag, extra, message, buildDeviceInfo().toString());
    }


    /**
     * 构建设备信息 JSONObject
     */
    private static JSONObject buildDeviceInfo() {
        try {
            // JSONObject.put returns the same object, so the chain builds it in one expression; a
            // null value drops that key instead of failing.
            return new JSONObject()
                    .put("poi", PassportManager.getUserName())
                    .put("uuid", UuidHolder.getUuid())
                    .put("sn", com.sankuai.erp.base.platform.util.DeviceInfo.getSerial())
                    .put("ch", DeviceInfo.platformName);
        } catch (JSONException e) {
            Logger.logError(e);
        }
        // On a JSON error an empty object is returned, so the smell log still sends "{}" rather
        // than throwing.
        return new JSONObject();
    }

}
