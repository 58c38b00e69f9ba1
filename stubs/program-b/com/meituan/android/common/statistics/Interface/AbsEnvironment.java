// Stand-in for the analytics SDK's environment: the app supplies the common fields each event carries.
package com.meituan.android.common.statistics.Interface;

import java.util.HashMap;
import java.util.Map;

public abstract class AbsEnvironment {
    public abstract String getLch();

    public abstract String getCh();

    public abstract String getLat();

    public abstract String getLng();

    public abstract String getMno();

    public abstract String getCityId();

    public abstract String getSubcid();

    public abstract String getImsi();

    public abstract String getIccId();

    public abstract String getUid();

    public abstract String getLoginType();

    public abstract String getLocateCityId();

    public abstract String getAPP();

    /** The environment fields as they are sent with each event. */
    public Map<String, String> getEnvironment() {
        Map<String, String> env = new HashMap<>();
        env.put("lch", getLch());
        env.put("ch", getCh());
        env.put("lat", getLat());
        env.put("lng", getLng());
        env.put("mno", getMno());
        env.put("ct", getCityId());
        env.put("subcid", getSubcid());
        env.put("imsi", getImsi());
        env.put("iccid", getIccId());
        env.put("uid", getUid());
        env.put("login_type", getLoginType());
        env.put("locate_city_id", getLocateCityId());
        env.put("app", getAPP());
        return env;
    }
}
