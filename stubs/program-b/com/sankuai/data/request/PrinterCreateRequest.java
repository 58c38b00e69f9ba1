// Stand-in for the local print service's "create printer" request: the printer, its settings and the client.
package com.sankuai.data.request;

public class PrinterCreateRequest {
    private String puid;
    private String config;
    private String clientId;

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
