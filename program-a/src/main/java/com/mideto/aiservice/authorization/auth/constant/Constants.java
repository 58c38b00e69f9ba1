/*
 * String keys and values shared by the authorization code; the private constructor keeps the class
 * from being instantiated.
 */
package com.mideto.aiservice.authorization.auth.constant;

public class Constants {

    public static final String SDK_SCALE_FUNCTION = "scale";//SDK接口时调用是的接口名称常量

    public static final String SA_KEY_APP = "appKey";

    public static final String SA_KEY_SECRET = "secretKey";

    public static final String SA_KEY_SERVICE = "serviceKey";

    public static final String MODE_ACTIVATION = "activation";

    private Constants() {
    }
}
