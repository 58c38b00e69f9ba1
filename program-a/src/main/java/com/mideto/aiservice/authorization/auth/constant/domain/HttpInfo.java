/*
 * Mutable holder for one request's inputs: key strings, function name, activation code, key set
 * and Android Context. Setters store values as given with no checks, so each getter returns null
 * until its setter has run.
 */
package com.mideto.aiservice.authorization.auth.constant.domain;

import android.content.Context;

public class HttpInfo {

    private String serviceKey;

    private String function;

    private String appKey;

    private String secretKey;

    private String activationCode;

    /**
     * Each getter of the referenced RASKeyInfo decodes its key again on every call.
     */
    private RASKeyInfo rasKeyInfo;

    /**
     * Kept by reference, so the Context stays reachable for as long as this object is.
     */
    private Context context;

    public String getActivationCode() {
        return activationCode;
    }

    public String getAppKey() {
        return appKey;
    }

    public Context getContext() {
        return context;
    }

    public String getFunction() {
        return function;
    }

    public RASKeyInfo getRasKeyInfo() {
        return rasKeyInfo;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getServiceKey() {
        return serviceKey;
    }

    public void setActivationCode(String activationCode) {
        this.activationCode = activationCode;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public void setRasKeyInfo(RASKeyInfo rasKeyInfo) {
        this.rasKeyInfo = rasKeyInfo;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setServiceKey(String serviceKey) {
        this.serviceKey = serviceKey;
    }
}
