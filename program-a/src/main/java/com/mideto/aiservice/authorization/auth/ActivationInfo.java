/*
 * Mutable record of one activation, made of nine string fields, each with a getter and a setter.
 * Nothing here parses, validates or derives a value: each field holds whatever the caller last set
 * and is null until set.
 */
package com.mideto.aiservice.authorization.auth;

/**
 * Has only the default constructor. equals and hashCode come from Object, so two records with
 * identical fields are not equal and are not found as duplicates in hash-based collections.
 */
public class ActivationInfo {

    private String id;
    private String function;
    private String activationCode;
    private String saKey;
    private String keyInfo;
    private String activateStoreId;
    private String activateStoreName;
    private String activateVersion;
    private String url;

    public String getActivateStoreId() {
        return activateStoreId;
    }

    public String getActivateStoreName() {
        return activateStoreName;
    }

    public String getActivateVersion() {
        return activateVersion;
    }

    public String getActivationCode() {
        return activationCode;
    }

    public String getFunction() {
        return function;
    }

    public String getId() {
        return id;
    }

    public String getKeyInfo() {
        return keyInfo;
    }

    public String getSaKey() {
        return saKey;
    }

    public String getUrl() {
        return url;
    }

    public void setActivateStoreId(String activateStoreId) {
        this.activateStoreId = activateStoreId;
    }

    public void setActivateStoreName(String activateStoreName) {
        this.activateStoreName = activateStoreName;
    }

    public void setActivateVersion(String activateVersion) {
        this.activateVersion = activateVersion;
    }

    public void setActivationCode(String activationCode) {
        this.activationCode = activationCode;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKeyInfo(String keyInfo) {
        this.keyInfo = keyInfo;
    }

    public void setSaKey(String saKey) {
        this.saKey = saKey;
    }

    public void setUrl(String url) {
        this.url = url;
    }


}
