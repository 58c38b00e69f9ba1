/*
 * Holds the base URL of each back-end service the app calls, for each named environment. A static
 * block fills one map per service, keyed by environment name. switchHost copies the chosen
 * environment's entries into the current-host fields, pushes the pay and push hosts into their
 * SDKs, applies system-property overrides and stores the name in preferences. Each getter first
 * calls initHost, which on first use picks an environment and switches to it. The getter then
 * falls back to the Online entry when its host is empty, and some getters also append a trailing
 * slash.
 */
package com.sankuai.erp.base.service.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.common.DebugSettings;
import com.sankuai.erp.base.service.utils.BrandUtils;
import com.sankuai.erp.base.service.utils.DevelopPreferences;
import com.sankuai.erp.component.erppay.pay.bean.ErpPayHost;
import com.sankuai.erp.component.erppay.pay.service.PayService;
import com.sankuai.erp.xpush.XPushConfig;
import com.sankuai.erp.xpush.XPushManager;
import com.sankuai.erp.xpush.net.PlatformApiHost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HostConfig {
    /**
     * When PatchProxy reports a replacement for a method, the call goes to it and the code that
     * follows is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The current host fields are written only by switchHost and by the getters' fallback and
     * slash normalization, and stay null until the first switch.
     */
    private static String cashierHost;
    private static String adminHost;
    private static String waimaiHost;
    private static String campaignHost;
    private static String settleHost;
    private static String payHost;
    private static String platformMtguardHost;
    private static String bwechatHost;
    private static String webHost;
    private static String platformHost;
    /**
     * Used only as the Online web host for house-brand builds.
     */
    private static final String onlineAdminHost = "https://retail-admin-web.example";
    /**
     * Used only as the Online web host when BrandUtils.isHouseBrand() is false.
     */
    private static final String settleHostLegacy = "https://retail-admin-web-alt.example";
    /**
     * Per-service tables keyed by "Online", "Staging", "Beta", "Dev", "Test" and "SwimLane". The
     * key set of cashierHosts also serves as the list of selectable environments.
     */
    private static Map<String, String> cashierHosts;
    private static Map<String, String> adminHosts;
    private static Map<String, String> payHosts;
    private static Map<String, String> platformMtguardHosts;
    private static Map<String, String> waimaiHosts;
    private static Map<String, String> campaignHosts;
    private static Map<String, String> settleHosts;
    private static Map<String, String> bwechatHosts;
    private static Map<String, String> webHosts;
    private static Map<String, String> platformHosts;
    private static Map<String, String> crmHosts;
    private static String crmHost;
    /**
     * Name of the active environment. While it is empty, initHost has not yet chosen one.
     */
    private static String hostName;
    /**
     * Private "ApiConfig" preferences, where switchHost saves the last chosen name under
     * "host_name".
     */
    private static SharedPreferences prefs;


    static {
        // If a patch replaces this block, none of the maps or preferences below are built.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2ab9514b540010ee26782cfcf32183bf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2ab9514b540010ee26782cfcf32183bf", new Class[0], Void.TYPE);
        } else {
            cashierHosts = new HashMap<>();
            adminHosts = new HashMap<>();
            payHosts = new HashMap<>();
            platformMtguardHosts = new HashMap<>();
            waimaiHosts = new HashMap<>();
            campaignHosts = new HashMap<>();
            settleHosts = new HashMap<>();
            bwechatHosts = new HashMap<>();
            webHosts = new HashMap<>();
            platformHosts = new HashMap<>();
            crmHosts = new HashMap<>();
            // Opened once at class load, from the application object.
            prefs = AppUtils.getApplication().getSharedPreferences("ApiConfig", Context.MODE_PRIVATE);

            // The brand is decided once, at class load. Dev shares the Beta URL in this table, and
            // in crmHosts too.
            webHosts.put("Online", BrandUtils.isHouseBrand() ? onlineAdminHost : settleHostLegacy);
            webHosts.put("Staging", "http://retail-admin-web.staging.example");
            webHosts.put("Beta", "http://retail-admin-web.beta.example");
            webHosts.put("Dev", "http://retail-admin-web.beta.example");
            webHosts.put("Test", "http://retail-admin-web.test.example");
            // The SwimLane entries are snapshots of the developer preferences taken at class load.
            // switchHost reads those preferences again for SwimLane, so here the key mainly makes
            // that environment appear in getHostNames.
            webHosts.put("SwimLane", DevelopPreferences.getInstance().getString3("web_b"));

            cashierHosts.put("Online", "https://cashier-api.example");
            cashierHosts.put("Staging", "http://cashier-api.staging.example");
            cashierHosts.put("Beta", "http://cashier-api.beta.example");
            cashierHosts.put("Dev", "http://cashier-api.dev.example");
            cashierHosts.put("Test", "http://cashier-api.test.example");
            cashierHosts.put("SwimLane", DevelopPreferences.getInstance().getString3("pos_api"));

            adminHosts.put("Online", "https://admin-api.example");
            adminHosts.put("Staging", "http://admin-api.staging.example");
            adminHosts.put("Beta", "http://admin-api.beta.example");
            adminHosts.put("Dev", "http://admin-api.dev.example");
            adminHosts.put("Test", "http://admin-api.test.example");
            adminHosts.put("SwimLane", DevelopPreferences.getInstance().getString3("admin_api"));

            // The pay and push tables take their URLs from the SDKs' own host enums rather than
            // from literals.
            payHosts.put("Online", ErpPayHost.OnLine.getHost());  //生产
            payHosts.put("Staging", ErpPayHost.Stage.getHost());    //预发
            payHosts.put("Beta", ErpPayHost.Beta.getHost());//测试环境
            payHosts.put("Dev", ErpPayHost.Develoment.getHost());  //开发环境
            payHosts.put("Test", ErpPayHost.Test.getHost()); //联调环境
            payHosts.put("SwimLane", DevelopPreferences.getInstance().getString3("pay_api"));

            platformMtguardHosts.put("Online", PlatformApiHost.OnLine.getHost());  //生产
            platformMtguardHosts.put("Staging", PlatformApiHost.Stage.getHost());    //预发
            platformMtguardHosts.put("Beta", PlatformApiHost.Beta.getHost());//测试环境
            platformMtguardHosts.put("Dev", PlatformApiHost.Develoment.getHost());  //开发环境
            platformMtguardHosts.put("Test", PlatformApiHost.Test.getHost()); //联调环境
            platformMtguardHosts.put("SwimLane", DevelopPreferences.getInstance().getString3("platform_mtguard_api"));

            //外卖代接单地址
            waimaiHosts.put("Online", "https://waimai-api.example");
            waimaiHosts.put("Staging", "http://waimai-api.staging.example");
            waimaiHosts.put("Beta", "http://waimai-api.beta.example");
            waimaiHosts.put("Dev", "http://waimai-api.dev.example");
            waimaiHosts.put("Test", "http://waimai-api.test.example");
            waimaiHosts.put("SwimLane", DevelopPreferences.getInstance().getString3("waimai_api"));


            campaignHosts.put("Online", "https://campaign-web.example");
            campaignHosts.put("Staging", "http://campaign-web.staging.example");
            campaignHosts.put("Beta", "http://campaign-web.beta.example");
            campaignHosts.put("Dev", "http://campaign-web.dev.example");
            campaignHosts.put("Test", "http://campaign-web.test.example");
            campaignHosts.put("SwimLane", DevelopPreferences.getInstance().getString3("campaign_api"));

            settleHosts.put("Online", "https://settle-api.example");
            settleHosts.put("Staging", "http://settle-api.staging.example");
            settleHosts.put("Beta", "http://settle-api.beta.example");
            settleHosts.put("Dev", "http://settle-api.dev.example");
            settleHosts.put("Test", "http://settle-api.test.example");
            settleHosts.put("SwimLane", DevelopPreferences.getInstance().getString3("settle_api"));

            bwechatHosts.put("Online", "http://bwechat.example");
            bwechatHosts.put("Staging", "http://bwechat.staging.example");
            bwechatHosts.put("Beta", "http://bwechat.beta.example");
            bwechatHosts.put("Dev", "http://bwechat.dev.example");
            bwechatHosts.put("Test", "http://bwechat.test.example");
            bwechatHosts.put("SwimLane", DevelopPreferences.getInstance().getString3("bwechat_api"));

            platformHosts.put("Online", "https://platform-api.example");
            platformHosts.put("Staging", "http://platform-api.staging.example");
            platformHosts.put("Beta", "http://platform-api.beta.example");
            platformHosts.put("Dev", "http://platform-api.dev.example");
            platformHosts.put("Test", "http://platform-api.test.example");
            platformHosts.put("SwimLane", DevelopPreferences.getInstance().getString3("platform_api"));

            crmHosts.put("Online", "https://crm-cloud.example");
            crmHosts.put("Staging", "http://crm-cloud.staging.example");
            crmHosts.put("Beta", "http://crm-cloud.beta.example");
            crmHosts.put("Dev", "http://crm-cloud.beta.example");
            crmHosts.put("Test", "http://crm-cloud.test.example");
            crmHosts.put("SwimLane", DevelopPreferences.getInstance().getString3("crm_api"));
        }
    }

    /**
     * Makes hostName the active environment for every service at once. Any name other than
     * "SwimLane" is looked up in the tables. An unknown name leaves every host null, so later
     * getters fall back to Online while getHostName still reports the unknown name. Because
     * hostName is set here, calling this before any getter makes initHost a no-op.
     */
    public static void switchHost(String hostName) {
        if (PatchProxy.isSupport(new Object[]{hostName}, null, changeQuickRedirect, true, "da944749e390539a0788f948f8ac4a81", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{hostName}, null, changeQuickRedirect, true, "da944749e390539a0788f948f8ac4a81", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // SwimLane reads the developer preferences fresh on each switch, so edits made after class
        // load take effect. Each host has a test default except the push host, which is read with
        // getString3 and no default.
        if (TextUtils.equals(hostName, "SwimLane")) {
            HostConfig.hostName = hostName;
            cashierHost = DevelopPreferences.getInstance().getStringWithDefault("pos_api", "http://swimlane-cashier-api.test.example");
            adminHost = DevelopPreferences.getInstance().getStringWithDefault("admin_api", "http://swimlane-admin-api.test.example");
            waimaiHost = DevelopPreferences.getInstance().getStringWithDefault("waimai_api", "http://waimai-api.test.example");
            campaignHost = DevelopPreferences.getInstance().getStringWithDefault("campaign_api", "http://campaign-web.test.example");
            settleHost = DevelopPreferences.getInstance().getStringWithDefault("settle_api", "http://settle-api.test.example");
            payHost = DevelopPreferences.getInstance().getStringWithDefault("pay_api", "http://pay-api.test.example");
            platformMtguardHost = DevelopPreferences.getInstance().getString3("platform_mtguard_api");
            bwechatHost = DevelopPreferences.getInstance().getStringWithDefault("bwechat_api", "http://bwechat.dev.example");
            webHost = DevelopPreferences.getInstance().getStringWithDefault("web_b", "http://swimlane-retail-admin-web.test.example");
            platformHost = DevelopPreferences.getInstance().getStringWithDefault("platform_api", "http://platform-api.test.example");
            crmHost = DevelopPreferences.getInstance().getStringWithDefault("crm_api", "http://crm-cloud.test.example");
            // The pay SDK and the push config keep their own copies of the host. They must be
            // updated on every switch, or they would keep talking to the previous environment.
            PayService.setHost(payHost);  //设置支付服务SDK的服务器地址
            XPushManager.getInstance().getConfig();
            XPushConfig.setHost(platformMtguardHost);
        } else {
            HostConfig.hostName = hostName;
            // Plain table lookups. HashMap.get returns null for a name that is not a key, and the
            // getters later replace that null with the Online entry.
            cashierHost = cashierHosts.get(hostName);
            adminHost = adminHosts.get(hostName);
            waimaiHost = waimaiHosts.get(hostName);
            campaignHost = campaignHosts.get(hostName);
            settleHost = settleHosts.get(hostName);
            payHost = payHosts.get(hostName); //支付服务
            platformMtguardHost = platformMtguardHosts.get(hostName);
            bwechatHost = bwechatHosts.get(hostName);
            webHost = webHosts.get(hostName);
            platformHost = platformHosts.get(hostName);
            crmHost = crmHosts.get(hostName);
            // Same SDK updates as in the SwimLane branch, for the same reason.
            PayService.setHost(payHost);
            XPushManager.getInstance().getConfig();
            XPushConfig.setHost(platformMtguardHost);
        }
        // A back end on this machine (a test's stand-in) serves the program's own hosts when this
        // names it, and the pay service's (whose SDK sends its requests without the interceptors).
        // Waimai, settle, push and bwechat keep theirs: the interceptors tell those services apart
        // by host.
        String hostOverride = System.getProperty("erp.hostOverride");
        if (!TextUtils.isEmpty(hostOverride)) {
            cashierHost = adminHost = campaignHost = webHost = platformHost = crmHost = payHost = hostOverride;
            // PayService received the host before the override replaced it, so it has to be set
            // again here.
            PayService.setHost(payHost);
            // The updater's version check asks the same back end.
            System.setProperty("uptodate.check.url", hostOverride + "/uptodate/check");
        }
        // The delivery-order service on this machine: a host of its own name, so that the
        // interceptors still tell it apart.
        String waimaiOverride = System.getProperty("erp.waimaiHostOverride");
        if (!TextUtils.isEmpty(waimaiOverride)) {
            // Only the delivery-order host changes here, and it is independent of the general
            // override above.
            waimaiHost = waimaiOverride;
        }

        // Only the environment name is saved, never the override URLs, so the system properties
        // have to be present on every run. apply() writes the preference asynchronously.
        prefs.edit().putString("host_name", HostConfig.hostName).apply();
    }

    /**
     * Picks the environment lazily, once per process; later calls return at once because hostName
     * is then set. Release builds always use Online, whatever name is stored. Debug builds reuse
     * the last name saved by switchHost, defaulting to Online, and the chosen name is saved again
     * by that switch.
     */
    private static void initHost() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "28dd5cbf7dcfbd49bc2b5b5c528fc875", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "28dd5cbf7dcfbd49bc2b5b5c528fc875", new Class[0], Void.TYPE);
            return;
        }
        if (!TextUtils.isEmpty(hostName)) {
            return;
        }
        hostName = !DebugSettings.isDebug() ?
                "Online" :
                prefs.getString("host_name", "Online");
        switchHost(hostName);
    }


    public static String getCashierHost() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8df9f1776525647057d454e9623b84f9", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8df9f1776525647057d454e9623b84f9", new Class[0], String.class);
        }
        // Every getter starts with initHost so that the fields are filled before they are read. An
        // empty value, from an unknown name or an empty preference, falls back to the Online
        // entry.
        initHost();
        if (TextUtils.isEmpty(cashierHost)) {
            cashierHost = cashierHosts.get("Online");
        }
        return cashierHost;
    }

    public static String getAdminHost() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "778ac59c18706b92aa64fccf7d0b746f", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "778ac59c18706b92aa64fccf7d0b746f", new Class[0], String.class);
        }
        initHost();
        if (TextUtils.isEmpty(adminHost)) {
            adminHost = adminHosts.get("Online");
        }
        if (!adminHost.endsWith("/")) {
            adminHost += "/";
        }
        return adminHost;
    }

    public static String getWaimaiHost() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b9d061a39d63a633bfe09a36b738fe9b", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "b9d061a39d63a633bfe09a36b738fe9b", new Class[0], String.class);
        }
        initHost();
        if (TextUtils.isEmpty(waimaiHost)) {
            waimaiHost = waimaiHosts.get("Online");
        }
        return waimaiHost;
    }

    public static String getCampaignHost() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "276771338dd35cc4c2ef7d08979bdccc", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "276771338dd35cc4c2ef7d08979bdccc", new Class[0], String.class);
        }
        initHost();
        if (TextUtils.isEmpty(campaignHost)) {
            campaignHost = campaignHosts.get("Online");
        }
        // Same normalization as the admin host: the field keeps the added slash for later calls.
        if (!campaignHost.endsWith("/")) {
            campaignHost += "/";
        }
        return campaignHost;
    }

    public static String getSettleHost() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9eb88f25a9c52728d1ea33e1a834fd21", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9eb88f25a9c52728d1ea33e1a834fd21", new Class[0], String.class);
        }
        initHost();
        if (TextUtils.isEmpty(settleHost)) {
            settleHost = settleHosts.get("Online");
        }
        return settleHost;
    }

    public static String getPayHost() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "32dc2ececda60df5dc671901d99a5773", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "32dc2ececda60df5dc671901d99a5773", new Class[0], String.class);
        }
        initHost();
        if (TextUtils.isEmpty(payHost)) {
            payHost = payHosts.get("Online");
        }
        // Only this getter's result carries the slash. PayService was given the host as switchHost
        // set it, before this normalization.
        if (!payHost.endsWith("/")) {
            payHost += "/";
        }
        return payHost;
    }

    public static String getPlatformHost() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ea3384e6f268c6eb83c2f5bb50147286", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ea3384e6f268c6eb83c2f5bb50147286", new Class[0], String.class);
        }
        initHost();
        if (TextUtils.isEmpty(platformHost)) {
            platformHost = platformHosts.get("Online");
        }
        // Same trailing-slash rule, applied to the stored platform host.
        if (!platformHost.endsWith("/")) {
            platformHost += "/";
        }
        return platformHost;
    }

    /**
     * 会员CRM
     */
    public static String getCrmHost() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "cc6fc0d6c03c31455c49b3659a30e4fa", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "cc6fc0d6c03c31455c49b3659a30e4fa", new Class[0], String.class);
        }
        // Same pattern as the other getters: lazy init, then the Online fallback, then a trailing
        // slash added once to the stored field.
        initHost();
        if (TextUtils.isEmpty(crmHost)) {
            crmHost = crmHosts.get("Online");
        }
        if (!crmHost.endsWith("/")) {
            crmHost += "/";
        }
        return crmHost;
    }

    public static String getHostName() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8ea5366fc6f2ee012059bc0cfc889afe", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8ea5366fc6f2ee012059bc0cfc889afe", new Class[0], String.class);
        }
        // initHost runs here too, so the name is reported correctly even before any host getter
        // has been called.
        initHost();
        return hostName;
    }

    public static List<String> getHostNames() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "04e5c77bb71b5e895958ce19918e3eaf", 4611686018427387904L, new Class[0], List.class)) {
            return (List<String>) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "04e5c77bb71b5e895958ce19918e3eaf", new Class[0], List.class);
        }
        // Returns a new list of the six environment names, in HashMap order, which is not fixed.
        // This does not call initHost, and changing the returned list does not touch the tables.
        return new ArrayList<>(cashierHosts.keySet());
    }

    public static String getWebUrl(String target) {
        if (PatchProxy.isSupport(new Object[]{target}, null, changeQuickRedirect, true, "fa67a25412ba59ffa7379d9708c2c85e", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{target}, null, changeQuickRedirect, true, "fa67a25412ba59ffa7379d9708c2c85e", new Class[]{String.class}, String.class);
        }
        initHost();
        if (TextUtils.isEmpty(webHost)) {
            webHost = webHosts.get("Online");
        }
        if (!webHost.endsWith("/")) {
            webHost += "/";
        }
        return webHost + target;
    }

}
