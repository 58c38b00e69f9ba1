package com.sankuai.erp.member.sdk.data.bean;

/**
 * The SMS service agreement version the shop accepted.
 */
public class SmsProtocolVersion {

    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
