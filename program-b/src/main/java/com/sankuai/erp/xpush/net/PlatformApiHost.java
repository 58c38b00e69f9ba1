/*
 * Maps each environment constant to a base URL string, which getHost returns; only the online host
 * uses https.
 */
package com.sankuai.erp.xpush.net;

/**
 * 推送平台接口的域名，按环境区分
 */
public enum PlatformApiHost {
    /**
     * The qualified names let the constants use the host strings declared below them; those
     * strings are compile-time constants, so their values are already fixed when the constructors
     * run.
     */
    OnLine(PlatformApiHost.HOST_ONLINE), Develoment(PlatformApiHost.HOST_DEVLOPMENT), Beta(PlatformApiHost.HOST_BETA), Test(PlatformApiHost.HOST_TEST), Stage(PlatformApiHost.HOST_STAGE);
    private static final String HOST_ONLINE = "https://platform-api.example";
    private static final String HOST_DEVLOPMENT = "http://platform-api.dev.example";
    private static final String HOST_BETA = "http://platform-api.beta.example";
    private static final String HOST_TEST = "http://platform-api.test.example";
    private static final String HOST_STAGE = "http://platform-api.staging.example";
    private String host;

    PlatformApiHost(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }
}
