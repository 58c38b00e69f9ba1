/*
 * Maps each deployment environment to the base address of the pay service, and getHost returns the
 * address that the constructor bound to a constant.
 */
package com.sankuai.erp.component.erppay.pay.bean;

/**
 * @note pay domain
 */
public enum ErpPayHost {
    OnLine(ErpPayHost.HOST_ONLINE), Develoment(ErpPayHost.HOST_DEVLOPMENT), Beta(ErpPayHost.HOST_BETA), Test(ErpPayHost.HOST_TEST), Stage(ErpPayHost.HOST_STAGE);

    /**
     * These are compile-time constants referenced through the ErpPayHost qualifier, which is what
     * lets the constants above use them before they are declared.
     */
    private static final String HOST_ONLINE = "https://payapi.online.example";

    private static final String HOST_DEVLOPMENT = "http://payapi.dev.example";
    private static final String HOST_BETA = "http://payapi.beta.example";
    private static final String HOST_TEST = "http://payapi.test.example";
    private static final String HOST_STAGE = "http://payapi.st.example";

    private String host;

    ErpPayHost(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

}
