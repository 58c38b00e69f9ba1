/*
 * Holds the process-wide server addresses and decides where each one comes from. On first access
 * the init block picks a DomainProvider by platform and brand mode and copies its defaults. Three
 * system properties may then override some of them, any domain config JSON stored in preferences
 * is laid over the rest, and a host list is derived. Later, updateDomains either requests
 * domainConfigUrl asynchronously or, when offline, re-applies the stored config through runSetup,
 * which also refreshes DNS hosts and network clients.
 */
package com.ixsalia.pos.domain

import com.ixsalia.basic.LQKVersion
import com.ixsalia.basic.RootApplication
import com.ixsalia.brand.BrandManage
import com.ixsalia.httpdns.HttpDnsConfig
import com.ixsalia.log.TrackLogger
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.util.NetworkUtil
import com.ixsalia.util.encrypt.CryptoUtil
import com.ixsalia.util.log.AppLogger
import com.ixsalia.util.network.HttpRequestHelper
import com.ixsalia.util.toast.StringUtils
import org.json.JSONObject
import java.lang.reflect.Method
import java.net.MalformedURLException
import java.net.URL

/**
 * Domain configuration manager. Manages server URLs, persists updates,
 * and fetches domain configuration from the CDN asynchronously.
 */
object DomainConfig {
    /**
     * 用以区分域名动态更新前后的标志。
     */
    private var isInitialized: Boolean = false
    /**
     * Serialises the check-and-request block in updateDomains and guards no other field.
     */
    private val lock = Object()
    private var hotpatchUrl: String = ""
    fun getHotpatchUrl() = hotpatchUrl
    private var imageCdnUrl: String = ""
    fun getImageCdnUrl() = imageCdnUrl
    /**
     * Starts from the provider's getInterfaceUrl, not getPosSlbUrl. Stored config replaces it with
     * the online or onlineGA value plus a slash, depending on the domain area.
     */
    private var onlineUrl: String = ""
    fun getOnlineUrl() = onlineUrl
    private var openTableUrl: String = ""
    fun getOpenTableUrl() = openTableUrl
    /**
     * Set from the provider's getWalletGaUrl, while walletGaUrl_walletUrl takes getWalletUrl;
     * stored config then writes the same wallet or walletGA value into both.
     */
    private var walletUrl_walletGa: String = ""
    fun getWalletUrl_walletGa() = walletUrl_walletGa
    private var walletGaUrl_walletUrl: String = ""
    fun getWalletGaUrl_walletUrl() = walletGaUrl_walletUrl
    private var channelUrl: String = ""
    fun getChannelUrl() = channelUrl
    /**
     * Defaults to the provider's getWalletHchUrl, and a stored order value is written to both this
     * field and orderGaUrl, so the two then agree.
     */
    private var orderUrl_walletGaUrl: String = ""
    fun getOrderUrl_walletGaUrl() = orderUrl_walletGaUrl
    private var orderGaUrl: String = ""
    fun getOrderGaUrl() = orderGaUrl
    private var downloadUrl: String = ""
    fun getDownloadUrl() = downloadUrl
    private var onlineTransactionUrl: String = ""
    fun getOnlineTransactionUrl() = onlineTransactionUrl
    /**
     * appId and apiKey come only from the provider, and stored config never changes them.
     */
    private var appId: Int = 0
    fun getAppId() = appId
    private var apiKey: String = ""
    fun getApiKey() = apiKey
    private var swooleUrl: String = ""
    private var fileUrl: String = ""
    fun getFileUrl() = fileUrl
    private var newsSystemUrl: String = ""
    fun getNewsSystemUrl() = newsSystemUrl
    /**
     * 通知系统的Nginx地址
     */
    private var newsSystemNginxUrl: String = ""
    fun getNewsSystemNginxUrl() = newsSystemNginxUrl
    private var messagePushUrl: String = ""
    private var qrcodeLoginUrl: String = ""

    private var accountUrl: String = ""
    fun getAccountUrl() = accountUrl
    private var developerUrl: String = ""
    fun getDeveloperUrl() = developerUrl
    private var cdnRootUrl: String = ""
    fun getCdnRootUrl() = cdnRootUrl
    private var wmbUrl: String = ""
    fun getWmbUrl() = wmbUrl
    /**
     * 广告相关接口
     */
    private var adsUrl: String = ""
    fun getAdsUrl() = adsUrl
    private var ossBucketUrl: String = ""
    fun getOssBucketUrl() = ossBucketUrl

    private var ossEndpointUrl: String = ""
    /**
     * OSS平台地址
     */
    private var ossHost: String = ""
    fun getOssHost() = ossHost
    /**
     * OSS bucket
     */
    private var apkBucket: String = ""
    fun getApkBucket() = apkBucket
    /**
     * OSS接口地址
     */
    private var ossEndpoint: String = ""
    fun getOssEndpoint() = ossEndpoint
    /**
     * oss消息推送中间件的产生请求接口。
     */
    private var mnsUrl: String = ""
    fun getMnsUrl() = mnsUrl
    private var interfaceUrl: String = ""
    fun getInterfaceUrl() = interfaceUrl
    private var oauthUrl: String = ""
    private var portalUrl: String = ""
    private var externalOrderUrl: String = ""
    fun getExternalOrderUrl() = externalOrderUrl
    private var hairUrl: String = ""
    /**
     * The address requested by updateDomains: first taken from the provider, then replaced by the
     * ixsalia.domainConfigUrl system property when that is set.
     */
    private var domainConfigUrl: String = ""
    /**
     * 域名池
     */
    private var hostList: ArrayList<String> = ArrayList()
    /**
     * Returns the list object itself. loadHostList replaces it with a new list rather than editing
     * it, so a caller holding the old reference keeps the old hosts.
     */
    fun getHostList() = hostList

    /**
     * The only writer of isInitialized; until it is set to true, every updateDomains call goes on
     * to the network check.
     */
    fun setInitialized(initialized: Boolean) {
        isInitialized = initialized
    }

    /** The order (takeaway) server, filled from the "order" key. */
    fun getOrderUrl() = orderUrl_walletGaUrl

    /** The payment server; both wallet fields hold the same address once a config is stored. */
    fun getWalletUrl() = walletGaUrl_walletUrl

    /** The scan-to-order (open table) server: orders, tables, devices. */
    fun getSsoOssUrl() = openTableUrl

    /** The external ordering platform: shop and payment settings, tokens. */
    fun getEvakoOrderUrl() = externalOrderUrl

    /** The file server without its trailing slash; callers add "/script.php". */
    fun getFileSenderUrl() = fileUrl.trimEnd('/')

    fun getBestWmbApi() = wmbUrl

    fun getBaseUrl() = ossEndpoint

    /**
     * Stores the raw JSON string without parsing it; fields change only when loadFromPreferences,
     * runSetup or loadOnlineUrls next read it.
     */
    fun saveJsonFor(domainConfig: String) {
        RootApplication.getIxsaliaPreferenceManager().setDomainConfig(domainConfig)
    }

    /**
     * The pre platform wins over brand mode: when LQKVersion reports "pre", the brand flag is
     * never consulted. Otherwise online brand mode picks BrandDomainProvider and anything else
     * picks ReleaseDomainProvider.
     */
    private fun selectProvider(): DomainProvider {
        if (LQKVersion.getPlatform() == "pre") {
            return newPreProvider()
        }
        val brandManage = BrandManage.getInstance()
        return if (brandManage.isOnlineMode) {
            newBrandProvider()
        } else {
            newReleaseProvider()
        }
    }

    private fun newBrandProvider(): DomainProvider = BrandDomainProvider()

    private fun newReleaseProvider(): DomainProvider = ReleaseDomainProvider()

    private fun newPreProvider(): DomainProvider = PreDomainProvider()

    private fun loadHostList() {
        try {
            hostList = ArrayList(listOf(
                if (interfaceUrl.contains("http")) URL(interfaceUrl).host else interfaceUrl,
                if (orderUrl_walletGaUrl.contains("http")) URL(orderUrl_walletGaUrl).host else orderUrl_walletGaUrl,
                if (hotpatchUrl.contains("http")) URL(hotpatchUrl).host else hotpatchUrl,
                if (walletUrl_walletGa.contains("http")) URL(walletUrl_walletGa).host else walletUrl_walletGa,
                if (onlineUrl.contains("http")) URL(onlineUrl).host else onlineUrl,
                if (openTableUrl.contains("http")) URL(openTableUrl).host else openTableUrl,
                if (channelUrl.contains("http")) URL(channelUrl).host else channelUrl,
                if (downloadUrl.contains("http")) URL(downloadUrl).host else downloadUrl,
                if (onlineTransactionUrl.contains("http")) URL(onlineTransactionUrl).host else onlineTransactionUrl,
                if (fileUrl.contains("http")) URL(fileUrl).host else fileUrl,
                if (newsSystemUrl.contains("http")) URL(newsSystemUrl).host else newsSystemUrl,
                if (newsSystemNginxUrl.contains("http")) URL(newsSystemNginxUrl).host else newsSystemNginxUrl
            ))
            AppLogger.debug("_LQK", "URLLIST:" + hostList.toString())
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
    }

    /**
     * Calls the public methods of ServerUrls, including those inherited from Object, by
     * reflection, and records each result's text under the method's name. Methods that need
     * arguments or otherwise throw are dropped by the catch. The JSON is encrypted before
     * TrackLogger records it.
     */
    private fun reportUrls() {
        val baseUrlClass = ServerUrls.javaClass
        val baseUrls: ServerUrls = ServerUrls
        val json = JSONObject()
        val fields: Array<Method> = baseUrlClass.methods
        for (method in fields) {
            try {
                method.isAccessible = true
                json.put(method.name, method.invoke(baseUrls).toString())
            } catch (e: Exception) {
                // ignore
            }
        }
        TrackLogger.trackInfoLog("U-L", CryptoUtil.encrypt(json.toString()))
    }

    /**
     * Only when a stored config exists are the fields and host list rebuilt and the DNS hosts,
     * tracking, Retrofit clients and network logging re-initialised, in that order and after the
     * fields change. The URL report runs either way.
     */
    fun runSetup() {
        if (loadFromPreferences()) {
            loadHostList()
            HttpDnsConfig.refreshHosts()
            RootApplication.initTrackingConfig()
            RootApplication.initRetrofitClients()
            RootApplication.initNetworkLogging()
        }
        reportUrls()
    }

    /**
     * Applies only the online and wallet entries of the stored config, with the same area choice
     * and trailing slash as loadFromPreferences, leaving every other field as it is. It returns
     * false and changes nothing when no config is stored.
     */
    fun loadOnlineUrls(): Boolean {
        val storedConfig: String? = RootApplication.getIxsaliaPreferenceManager().getDomainConfig()
        if (StringUtils.isNull(storedConfig)) {
            return false
        }
        // Domain area 1 selects the GA keys, and any other value selects the plain ones.
        val isGA: Boolean = RootApplication.getIxsaliaPreferenceManager().getDomainArea() == 1
        val json = JSONObject(storedConfig.toString())
        if (isGA) {
            if (json.has("onlineGA")) {
                // Example: onlineGA X gives onlineUrl X/ and onlineTransactionUrl
                // X/new/transaction/index. The transaction address is rebuilt only when this key
                // is present.
                onlineUrl = json.getString("onlineGA") + "/"
                onlineTransactionUrl = onlineUrl + "new/transaction/index"
            }
        } else {
            if (json.has("online")) {
                onlineUrl = json.getString("online") + "/"
                onlineTransactionUrl = onlineUrl + "new/transaction/index"
            }
        }
        if (isGA) {
            if (json.has("walletGA")) {
                walletUrl_walletGa = json.getString("walletGA") + "/"
                walletGaUrl_walletUrl = (json.getString("walletGA")) + "/"
            }
        } else {
            if (json.has("wallet")) {
                walletUrl_walletGa = json.getString("wallet") + "/"
                walletGaUrl_walletUrl = (json.getString("wallet")) + "/"
            }
        }
        return true
    }


    /**
     * Loads default URLs per current build configuration (release/pre) or
     * the masked branding (BrandManage). After that, it loads stored (maybe remotely-loaded)
     * URLs from IxsaliaPreferenceManager.
     */
    fun loadDefaultUrls() {
        // Every address field is reset from the provider before stored values are laid over it, so
        // a key missing from the stored config falls back to the provider default rather than to a
        // value from an earlier load.
        val provider: DomainProvider = selectProvider()
        hotpatchUrl = provider.getHotpatchUrl()
        imageCdnUrl = provider.getImageCdnUrl()
        onlineUrl = provider.getInterfaceUrl()
        openTableUrl = provider.getOpenTableUrl()
        walletUrl_walletGa = provider.getWalletGaUrl()
        walletGaUrl_walletUrl = provider.getWalletUrl()
        channelUrl = provider.getChannelUrl()
        orderUrl_walletGaUrl = provider.getWalletHchUrl()
        orderGaUrl = provider.getOrderGa()
        downloadUrl = provider.getDownloadUrl()
        onlineTransactionUrl = provider.getOnlineTransactionUrl()
        appId = provider.getAppId()
        apiKey = provider.getApiKey()
        swooleUrl = provider.getSwooleUrl()
        fileUrl = provider.getFileUrl()
        newsSystemUrl = provider.getNewsSystemUrl()
        newsSystemNginxUrl = provider.getNewsSystemNginxUrl()
        messagePushUrl = provider.getMessagePushUrl()
        qrcodeLoginUrl = provider.getQrcodeLoginUrl()
        accountUrl = provider.getAccountUrl()
        developerUrl = provider.getDeveloperUrl()
        cdnRootUrl = provider.getCdnRootUrl()
        wmbUrl = provider.getWmbUrl()
        adsUrl = provider.getAdsUrl()
        ossBucketUrl = provider.getOssBucketUrl()
        ossEndpointUrl = provider.getOssEndpointUrl()
        ossHost = provider.getOssHost()
        apkBucket = provider.getApkBucket()
        ossEndpoint = provider.getOssEndpoint()
        mnsUrl = provider.getMnsUrl()
        interfaceUrl = provider.getPosSlbUrl()
        oauthUrl = provider.getOauthUrl()
        portalUrl = provider.getPortalUrl()
        externalOrderUrl = provider.getExternalOrderUrl()
        hairUrl = provider.getHairUrl()
        domainConfigUrl = provider.getDomainConfigUrl()
        // The system property names another source of the domain config, e.g. the local back end
        // of stubs/program-a-server, whose config points every host at it.
        domainConfigUrl = System.getProperty("ixsalia.domainConfigUrl") ?: domainConfigUrl
        // Likewise the OSS endpoint, e.g. the stand-in server's, which keeps the uploads in a folder.
        ossEndpoint = System.getProperty("ixsalia.ossEndpoint") ?: ossEndpoint
        // And the order server that keeps the shop's details (shop/gettingshop, shop/settingshop).
        externalOrderUrl = System.getProperty("ixsalia.externalOrderUrl") ?: externalOrderUrl
        // Stored values are applied after the system-property overrides but never write
        // domainConfigUrl, ossEndpoint or externalOrderUrl, so those overrides survive. The host
        // list is built last, from the merged values.
        loadFromPreferences()
        loadHostList()
    }

    /**
     * 从存储中获取域名配置，成功返回true，失败返回false
     */
    fun loadFromPreferences(): Boolean {
        // Returns false and changes nothing when no config is stored. A stored string that is not
        // valid JSON makes the JSONObject constructor throw JSONException to the caller, and keys
        // absent from the JSON leave their fields unchanged.
        val storedConfig: String? = RootApplication.getIxsaliaPreferenceManager().getDomainConfig()
        if (StringUtils.isNull(storedConfig)) {
            return false
        }
        val isGA: Boolean = RootApplication.getIxsaliaPreferenceManager().getDomainArea() == 1
        val json = JSONObject(storedConfig.toString())
        // Copied without an added slash are hotpatch, channel, download, news-system,
        // news-system-nginx, account, interface and hair. The other keys below append one, so file
        // X becomes X/.
        if (json.has("hotpatch")) {
            hotpatchUrl = json.getString("hotpatch")
        }
        if (isGA) {
            if (json.has("onlineGA")) {
                onlineUrl = json.getString("onlineGA") + "/"
                onlineTransactionUrl = onlineUrl + "new/transaction/index"
            }
        } else {
            if (json.has("online")) {
                onlineUrl = json.getString("online") + "/"
                onlineTransactionUrl = onlineUrl + "new/transaction/index"
            }
        }
        if (json.has("open-table")) {
            openTableUrl = json.getString("open-table") + "/"
        }
        if (isGA) {
            if (json.has("walletGA")) {
                walletUrl_walletGa = json.getString("walletGA") + "/"
                walletGaUrl_walletUrl = (json.getString("walletGA")) + "/"
            }
        } else {
            if (json.has("wallet")) {
                walletUrl_walletGa = json.getString("wallet") + "/"
                walletGaUrl_walletUrl = (json.getString("wallet")) + "/"
            }
        }
        if (json.has("channel")) {
            channelUrl = json.getString("channel")
        }
        if (json.has("order")) {
            orderUrl_walletGaUrl = json.getString("order") + "/"
            orderGaUrl = (json.getString("order")) + "/"
        }
        if (json.has("download")) {
            downloadUrl = json.getString("download")
        }
        if (json.has("swoole")) {
            swooleUrl = json.getString("swoole") + "/"
        }
        if (json.has("file")) {
            fileUrl = json.getString("file") + "/"
        }
        if (json.has("news-system")) {
            newsSystemUrl = json.getString("news-system")
        }
        if (json.has("news-system-nginx")) {
            newsSystemNginxUrl = json.getString("news-system-nginx")
        }
        if (json.has("qrcode-login")) {
            qrcodeLoginUrl = json.getString("qrcode-login") + "/"
        }
        if (json.has("account")) {
            accountUrl = json.getString("account")
        }
        if (json.has("wmb")) {
            wmbUrl = json.getString("wmb") + "/"
        }
        if (json.has("ads")) {
            adsUrl = json.getString("ads") + "/"
        }
        if (json.has("interface")) {
            interfaceUrl = json.getString("interface")
        }
        if (json.has("hair")) {
            hairUrl = json.getString("hair")
        }
        return true
    }

    /**
     * @param isForceRefresh 是否强制刷新
     */
    fun updateDomains(isForceRefresh: Boolean) {
        // Double-checked: the outer test skips the lock once the flag is set, and the inner test
        // repeats it under the lock for a caller that waited. Nothing here sets isInitialized.
        // With a network, the stored config is not read here; the request goes to domainConfigUrl
        // with a DomainSettingCallback.
        if (!isInitialized || isForceRefresh) {
            synchronized(lock) {
                if (!isInitialized || isForceRefresh) {
                    if (NetworkUtil.isNetworkAvailable(RootApplication.getApplication())) {
                        HttpRequestHelper.getAsync(domainConfigUrl, DomainSettingCallback())
                    } else {
                        runSetup()
                    }
                }
            }
        }
    }

    /**
     * Placed after every property declaration because Kotlin runs initialisers in source order.
     * The fields already hold their empty defaults when loadDefaultUrls runs, so its values are
     * not overwritten afterwards. This runs on first access to DomainConfig.
     */
    init {
        loadDefaultUrls()
    }
}
