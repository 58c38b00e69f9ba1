/*
 * Gson model for one swim lane entry from the developer endpoint, holding a feature label, an
 * author and a nested set of service host URLs. SwimLaneDialog shows feature and author joined by
 * two spaces, and on selection copies each HostsBean URL into developer preferences. HostsBean
 * maps the server's JSON keys onto its fields through @SerializedName. Renaming a Java field does
 * not affect parsing, but changing an annotation value does.
 */
package com.sankuai.erp.base.service.developer.bean;

import com.google.gson.annotations.SerializedName;

public class SwimLaneItem {
    /**
     * Fixed test-host URLs for each service, kept apart from the per-lane values carried in
     * HostsBean.
     */
    public static final String POS_API_DOMAIN = "http://pos-api.test.example";
    public static final String POS_CRM_API_DOMAIN = "http://crm-api.test.example";
    public static final String POS_PAY_API_DOMAIN = "http://pay-api.test.example";
    public static final String ADMIN_API_DOMAIN = "http://admin-api.test.example";
    public static final String WAIMAI_API_DOMAIN = "http://waimai-api.test.example";
    public static final String CAMPAIGN_API_DOMAIN = "http://campaign.test.example";
    public static final String SETTLE_API_DOMAIN = "http://settle.test.example";
    public static final String B_WECHAT_API_DOMAIN = "http://bwechat.dev.example";
    public static final String WEB_B_DOMAIN = "http://admin-web.test.example";
    public static final String PLATFORM_API_DOMAIN = "http://platform-api.test.example";
    /**
     * Stays null when the JSON has no hosts object, and SwimLaneDialog then skips the switch and
     * only closes.
     */
    private HostsBean hosts;
    /**
     * Feature and author together form both the row label and the stored current_swim_lane value;
     * for example, feature "f1" and author "a" give "f1  a".
     */
    private String feature;

    private String author;

    public HostsBean getHosts() {
        return hosts;
    }

    public void setHosts(HostsBean hosts) {
        this.hosts = hosts;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * Gson fills these fields by the annotated JSON keys. The class has a no-argument constructor,
     * so field initializers run first. A key missing from the JSON therefore keeps its default
     * URL, while the four fields without a default (POS, admin, pay, CRM) stay null.
     */
    public static class HostsBean {
        @SerializedName("API_DOMAIN_TEST_POS")
        private String posApiDomain;
        @SerializedName("API_ADMIN_DOMAIN_TEST")
        private String adminApiDomain;
        @SerializedName("API_DOMAIN_PAY_TEST_POS")
        private String posPayApiDomain;
        @SerializedName("API_DOMAIN_WAIMAI")
        private String waimaiApiDomain = "http://waimai-api.test.example";
        @SerializedName("API_DOMAIN_CRM")
        private String posCRMApiDomain;
        @SerializedName("API_DOMAIN_CAMPAIGN")
        private String campaignApiDomain = "http://campaign.test.example";
        @SerializedName("API_DOMAIN_SETTLE")
        private String settleApiDomain = "http://settle.test.example";
        @SerializedName("API_DOMAIN_BWECHAT")
        private String bWEChatApiDomain = "http://bwechat.dev.example";
        @SerializedName("WEB_B_DOMAIN_TEST_POS")
        private String webBDomain = "http://retail-admin-web.test.example/";
        @SerializedName("API_DOMAIN_PLATFORM")
        private String platformApiDomain = "http://platform-api.beta.example";
        @SerializedName("API_DOMAIN_PLATFORM_MTGUARD")
        private String platformMTGuardApiDomain = "http://platform2-api.beta.example";

        public String getWebBDomain() {
            return webBDomain;
        }

        public String getAdminApiDomain() {
            return adminApiDomain;
        }

        public void setAdminApiDomain(String adminApiDomain) {
            this.adminApiDomain = adminApiDomain;
        }

        public String getPosApiDomain() {
            return posApiDomain;
        }

        public void setPosApiDomain(String posApiDomain) {
            this.posApiDomain = posApiDomain;
        }

        public String getPosPayApiDomain() {
            return posPayApiDomain;
        }

        public void setPosPayApiDomain(String posPayApiDomain) {
            this.posPayApiDomain = posPayApiDomain;
        }

        public String getWaimaiApiDomain() {
            return waimaiApiDomain;
        }

        public void setWaimaiApiDomain(String waimaiApiDomain) {
            this.waimaiApiDomain = waimaiApiDomain;
        }

        public String getPosCRMApiDomain() {
            return posCRMApiDomain;
        }

        public void setPosCRMApiDomain(String posCRMApiDomain) {
            this.posCRMApiDomain = posCRMApiDomain;
        }

        public String getCampaignApiDomain() {
            return campaignApiDomain;
        }

        public void setCampaignApiDomain(String campaignApiDomain) {
            this.campaignApiDomain = campaignApiDomain;
        }

        public String getSettleApiDomain() {
            return settleApiDomain;
        }

        public void setSettleApiDomain(String settleApiDomain) {
            this.settleApiDomain = settleApiDomain;
        }

        /**
         * The lower-case b after get follows the field name bWEChatApiDomain, so callers must use
         * this exact spelling.
         */
        public String getbWEChatApiDomain() {
            return bWEChatApiDomain;
        }

        public void setbWEChatApiDomain(String bWEChatApiDomain) {
            this.bWEChatApiDomain = bWEChatApiDomain;
        }

        public String getPlatformApiDomain() {
            return platformApiDomain;
        }

        public void setPlatformApiDomain(String platformApiDomain) {
            this.platformApiDomain = platformApiDomain;
        }

        public String getPlatformMTGuardApiDomain() {
            return platformMTGuardApiDomain;
        }

        public void setPlatformMTGuardApiDomain(String platformMTGuardApiDomain) {
            this.platformMTGuardApiDomain = platformMTGuardApiDomain;
        }
    }
}
