/*
 * Holds a lazily created singleton with a time-based token and an optional signature. initialize
 * sets token to the MD5 hex of the package name plus the current time, falling back to the time
 * alone. It then reads PUSH_APPID, PUSH_APPSECRET and PUSH_APPKEY from the application's manifest
 * meta-data and, when all three are present, stores the bytes of an MD5 hex of them plus the
 * package name as signature. Any exception in initialize is swallowed, and the fields keep
 * whatever was set before it.
 */
package com.ixsalia.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 推送配置类
 */
public class PushConfig {
    private static PushConfig instance = null;
    /**
     * 唯一标示
     */
    private String token;
    private byte[] signature = null;

    /**
     * Produces the 32-character lowercase hex of the MD5 digest, two digits per byte. Adding 256
     * turns a negative byte such as -1 into 255 ("ff"), and values under 16 get a leading 0, so 10
     * becomes "0a". Returns null if MD5 is unavailable. getBytes uses the platform default
     * charset.
     */
    private String md5(String value) {
        String string = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(value.getBytes());
            byte[] bytes = digest.digest();
            int i;
            StringBuffer sb = new StringBuffer("");
            for (int offset = 0; offset < bytes.length; offset++) {
                i = bytes[offset];
                if (i < 0) {
                    i += 256;
                }
                if (i < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(i));
            }
            string = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            //Do nothing
        }
        return string;
    }

    /**
     * Creates the instance on the first call, without any locking.
     */
    public static PushConfig getInstance() {
        if (instance == null) {
            instance = new PushConfig();
        }
        return instance;
    }

    /**
     * 根据包名生成唯一token
     * @param context 上下文对象
     */
    public void initialize(Context context) {
        try {
            String packageName = context.getApplicationContext().getPackageName();
            // initialize calls md5 through the static instance, so getInstance must have run
            // first. Because the time is mixed in, the token depends on when initialize is called,
            // not only on the package.
            token = instance.md5(packageName + System.currentTimeMillis());
            if (null == token) {
                token = String.valueOf(System.currentTimeMillis());
            }
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (null != appInfo && null != appInfo.metaData) {
                String pushAppId = appInfo.metaData.getString("PUSH_APPID");
                String pushAppSecrect = appInfo.metaData.getString("PUSH_APPSECRET");
                String  pushAppKey = null;
                // PUSH_APPKEY is read with get and toString because manifest meta-data may hold it
                // as a number rather than a string.
                if (null != appInfo.metaData.get("PUSH_APPKEY")) {
                    pushAppKey = appInfo.metaData.get("PUSH_APPKEY").toString();
                }
                if (null != pushAppId) {
                    pushAppId = pushAppId.trim();
                }
                if (null != pushAppSecrect) {
                    pushAppSecrect = pushAppSecrect.trim();
                }
                if (null != pushAppKey) {
                    pushAppKey = pushAppKey.trim();
                }
                //MD5加密 APPID + APPSECRET + APPKEY + PACKAGENAME
                if (!pushAppId.equals("") && !pushAppSecrect.equals("") && !pushAppKey.equals("")) {
                    String sign = pushAppId + pushAppSecrect + pushAppKey + context.getPackageName();
                    sign = md5(sign);
                    signature = sign.getBytes();
                }
            }
        } catch (Exception e) {
            //Do nothing
        }
    }
}
