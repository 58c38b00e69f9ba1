/*
 * Activates and unbinds the SDK. It parses a JSON keyInfo string for appKey, secretKey and
 * serviceKey, then passes them, with an identification code, the stored Context and a URL, to an
 * AuthorizationImpl. Each public call validates the JSON, then runs the online call on a new
 * thread and joins it, so the caller still blocks until the call finishes. Failures come back as
 * an AuthResult with a negative code: -7002 or -7001 for activation and -7005 for unbind.
 * getInstance must run first, because it sets the shared context and the implementation.
 */
package com.mideto.aiservice.authorization.auth;

import android.content.Context;
import android.text.TextUtils;

import com.shuilan.loglib.CLog;
import com.mideto.aiservice.authorization.auth.impl.AuthorizationImpl;

import java.net.ConnectException;
import java.net.UnknownHostException;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKAuthorization {
    private static Context mContext;

    private static SDKAuthorization sdkAuthorization;
    private static AuthorizationInterface authorization;

    /**
     * Only the first call stores a context and creates the implementation; later calls ignore
     * their context argument and return the same object.
     */
    public static SDKAuthorization getInstance(Context context) {
        if (sdkAuthorization == null) {
            mContext = context;
            sdkAuthorization = new SDKAuthorization();
            authorization = new AuthorizationImpl();
        }
        return sdkAuthorization;
    }

    /**
     * 激活
     *
     * @param keyInfo 入参示例如下：
     *                String keyInfo = "{\"appKey\":\"YOUR_APP_KEY\",\"secretKey\":\"YOUR_SECRET_KEY\",\"serviceKey\":\"YOUR_SERVICE_KEY\"}";
     * @return 激活结果
     */
    public AuthResult sdkAuthorization(String keyInfo, String identification_code, String url) {
        // If keyInfo is not valid JSON or lacks any of the three keys, a JSONException reaches the
        // generic catch and the result is -7002 with the parser's message. If the keys are present
        // but empty, the result is -7002 with a fixed message instead.
        CLog.d("sdkAuthorization start");
        AuthResult authResult = new AuthResult();
        String appKey = "";
        try {
            JSONObject jobj = new JSONObject(keyInfo);
            if (!keyInfoExist(jobj)) {
                authResult.setResultCode(-7002);
                authResult.setErrorMsg("sdkAuthorization paramInfo is null");
                return authResult;
            }
            // The three keys are read again after keyInfoExist has checked them, which yields the
            // same values.
            appKey = jobj.getString("appKey");
            String secretKey = jobj.getString("secretKey");
            String serviceKey = jobj.getString("serviceKey");
            authResult = authMain(appKey, secretKey, serviceKey, identification_code, url);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            CLog.e("RetailBot_Api_SDKAuthorization Exception : " + e.toString());
            authResult.setResultCode(-7002);
            authResult.setErrorMsg(e.getMessage());
            return authResult;
        }
        return authResult;
    }

    /**
     * Runs authorizationOnline on a worker thread and waits with join, which also makes the
     * worker's writes to the array and to authResult visible here. The one-element array lets the
     * lambda return its boolean, because captured locals must be effectively final.
     */
    private AuthResult authMain(final String appKey, final String secretKey, final String serviceKey, final String identification_code, final String url) throws InterruptedException {
        final AuthResult authResult = new AuthResult();
        Thread thread;
        final boolean[] authorizationResult = {false};
        thread = new Thread(() -> {
            CLog.d("RetailBot_Api_SDKAuthorization: authorization start ");
            try {
                authorizationResult[0] = authorization.authorizationOnline(appKey, secretKey, serviceKey,
                        identification_code, mContext, url);
            } catch (Exception e) {
                // The message is chosen in order: a network-error text for ConnectException or
                // UnknownHostException, then the exception's own non-empty message, then a generic
                // unknown-error text. For example, an UnknownHostException gives code -7001 with
                // the network text.
                authResult.setResultCode(-7001);
                if (e instanceof ConnectException || e instanceof UnknownHostException) {
                    authResult.setErrorMsg("网络异常");
                } else {
                    if (e.getMessage() != null && !"".equals(e.getMessage())) {
                        authResult.setErrorMsg(e.getMessage());
                    } else {
                        authResult.setErrorMsg("未知异常");
                    }
                }
            }
            CLog.d("RetailBot_Api_SDKAuthorization: authorization end " + authorizationResult[0]);
        });
        thread.start();
        thread.join();
        // A false return without an exception leaves the code at 0, so it is turned into -7001
        // with a generic activation-error text. If an exception already set -7001, its message is
        // kept.
        if (!authorizationResult[0] && authResult.getResultCode() == 0) {
            authResult.setResultCode(-7001);
            authResult.setErrorMsg("激活异常");
        }
        return authResult;
    }


    /**
     * Returns true when any of the three values is null or empty, the opposite of valid;
     * keyInfoExist negates the result.
     */
    private boolean checkParam(String appKey, String secretKey, String serviceKey) {
        return TextUtils.isEmpty(appKey) || TextUtils.isEmpty(secretKey) || TextUtils.isEmpty(serviceKey);
    }

    /**
     * Android's getString throws JSONException for a missing key, so this returns false only when
     * all keys exist and at least one is empty. Non-string values are coerced to text.
     */
    private boolean keyInfoExist(JSONObject jobj) throws JSONException {
        String appKey = jobj.getString("appKey");
        String secretKey = jobj.getString("secretKey");
        String serviceKey = jobj.getString("serviceKey");

        return !checkParam(appKey, secretKey, serviceKey);
    }


    /**
     * Same thread-and-join pattern as authMain, but it calls unBindOnline, uses -7005 for every
     * failure and falls back to unbind-specific messages.
     */
    private AuthResult unBindMain(final String appKey, final String secretKey, final String serviceKey,
                                  final String identificationCode, final String url) throws InterruptedException {
        final AuthResult authResult = new AuthResult();
        Thread thread;
        final boolean[] unBindResult = {false};
        thread = new Thread(() -> {
            CLog.d("Unbind start.");
            try {
                unBindResult[0] = authorization.unBindOnline(
                        appKey, secretKey, serviceKey, identificationCode, mContext, url);
            } catch (Exception e) {
                authResult.setResultCode(-7005);
                if (e instanceof ConnectException || e instanceof UnknownHostException) {
                    authResult.setErrorMsg("网络异常");
                } else {
                    if (e.getMessage() != null && !"".equals(e.getMessage())) {
                        authResult.setErrorMsg(e.getMessage());
                    } else {
                        authResult.setErrorMsg("解绑未知异常");
                    }
                }
            }
            CLog.d("unBind end " + unBindResult[0]);
        });
        thread.start();
        thread.join();
        if (!unBindResult[0] && authResult.getResultCode() == 0) {
            authResult.setResultCode(-7005);
            authResult.setErrorMsg("解绑异常");
        }
        return authResult;
    }

    /**
     * 解绑
     *
     * @return 解绑结果
     */
    public AuthResult sdkUnBind(String keyInfo, String identification_code, String url) {
        // Mirrors sdkAuthorization, returning -7005 for empty keys and for malformed or incomplete
        // JSON.
        CLog.d("sdkUnBind start");
        AuthResult authResult = new AuthResult();
        String appKey = "";
        try {
            JSONObject jobj = new JSONObject(keyInfo);
            if (!keyInfoExist(jobj)) {
                authResult.setResultCode(-7005);
                authResult.setErrorMsg("sdkUnBind keyInfo is null");
                return authResult;
            }
            appKey = jobj.getString("appKey");
            String secretKey = jobj.getString("secretKey");
            String serviceKey = jobj.getString("serviceKey");
            authResult = unBindMain(appKey, secretKey, serviceKey, identification_code, url);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            CLog.e("RetailBot_Api_SDKAuthorization Exception : " + e.toString());
            authResult.setResultCode(-7005);
            authResult.setErrorMsg(e.getMessage());
            return authResult;
        }
        return authResult;
    }
}
