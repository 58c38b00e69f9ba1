/*
 * Names the request parameter keys used for authorization: key credentials, device description
 * fields, activation fields and the auth version. Readers of the request see only the string
 * values, so renaming a constant is harmless but changing its value changes the key sent.
 */
package com.mideto.aiservice.authorization.auth.constant.domain;

public class HttpParametersBean {

    /**
     * 认证服务器支持的认证unifyinfo的版本号
     */
    public static final String AUTH_VERSION = "oauthversion";

    /**
     * 认证服务器要求传入的设备信息(JSON数据)
     */
    public static final String DEVICE_INFO = "deviceInfo";


    public static final String SECRET_KEY = "secretkey";

    public static final String SERVICE_KEY = "servicekey";

    public static final String APP_KEY = "appkey";

    public static final String MODEL = "model";

    public static final String DEVICE_ID = "deviceid";

    public static final String SERIALNUMBER = "serialnumber";

    public static final String I_MEI = "imei";

    public static final String MAC = "mac";

    public static final String SYSTEM_VERSION = "systemversion";

    public static final String TIME_ZONE = "timezone";

    public static final String TIME_ZONE_ID = "timezoneid";

    public static final String LANGUAGE = "language";

    public static final String MANUFACTURER = "manufacturer";

    public static final String BRAND = "brand";

    public static final String DEVICE_NAME = "devicename";

    public static final String IP = "ip";

    public static final String SERVICE_NAME = "servicename";

    public static final String ACTIVATION_MODE = "mode";

    /**
     * Camel case, unlike most keys here, which are all lowercase; the exact case is part of the
     * key.
     */
    public static final String ACTIVATION_CODE = "activationCode";

    public final static String ETH_MAC = "wiredMac";//以太网的Mac

    public final static String OLD_DEVICE_INFO = "deviceInfoOld";


    /**
     * Throws rather than only being private, so even reflective instantiation fails.
     */
    private HttpParametersBean() {
        throw new IllegalStateException("Utility class");
    }
}
