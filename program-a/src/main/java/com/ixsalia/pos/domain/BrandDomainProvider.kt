/*
 * Supplies the app's fixed service addresses, storage names and identifiers through the
 * DomainProvider interface, with storage and queue hosts in the ap-southeast-1 region. Nearly
 * every member returns a constant string. Two are built at call time: the domain config address
 * gets a fresh timestamp on each call, and the online transaction address is derived from
 * getInterfaceUrl. Some addresses end with a slash and others do not, so any caller that appends a
 * path has to know which form it is getting.
 */
package com.ixsalia.pos.domain

class BrandDomainProvider : DomainProvider {

    /**
     * The query value is the current time in milliseconds, so two calls made a millisecond apart
     * return different strings, and HTTP caches treat each one as a new resource.
     */
    override fun getDomainConfigUrl(): String = "https://cdn.storefront-cn.example/client_domain/prod.json?t=${System.currentTimeMillis()}"

    /**
     * Built from getInterfaceUrl, so changing that one address also moves this one; because the
     * interface address already ends with a slash, the result is the interface address followed by
     * new/transaction/index with a single slash.
     */
    override fun getOnlineTransactionUrl(): String = """${getInterfaceUrl()}new/transaction/index"""

    /**
     * The same host as getOssHost but with a scheme; the two strings must be kept in step, and
     * getOssEndpointUrl returns this exact value here.
     */
    override fun getOssEndpoint(): String = "http://oss-ap-southeast-1.aliyuncs.com"

    override fun getOssHost(): String = "oss-ap-southeast-1.aliyuncs.com"

    override fun getAccountUrl(): String = "http://account.merchant-hub.example"

    /**
     * Returns the same address as getOrderGa.
     */
    override fun getWalletHchUrl(): String = "http://order-singapore.storefront.example/"

    override fun getChannelUrl(): String = "http://channel.retail-asia.example/"

    override fun getNewsSystemUrl(): String = "http://abroad-news-system.storefront.example"

    override fun getNewsSystemNginxUrl(): String = "http://abroad-news-system-nginx.storefront.example"

    override fun getHotpatchUrl(): String = "http://hotpatch-singapore.storefront-cn.example"

    override fun getWmbUrl(): String = "http://wmb.storefront.example/"

    override fun getInterfaceUrl(): String = "http://interface.retail-global.example/"

    /**
     * Returns the same address as getWalletGaUrl.
     */
    override fun getWalletUrl(): String = "http://wallet-singapore.storefront.example/"

    override fun getMessagePushUrl(): String = "http://singapore-cdn-image.storage.example/message_push_by_channel"

    override fun getPosSlbUrl(): String = "http://singapore.storefront.example"

    override fun getOpenTableUrl(): String = "http://open-table-singapore.storefront.example/"

    /**
     * A plain Int rather than a string, and the same value as the other provider.
     */
    override fun getAppId(): Int = 100114

    override fun getOssBucketUrl(): String = "http://singapore-files.storage.example"

    override fun getOssEndpointUrl(): String = "http://oss-ap-southeast-1.aliyuncs.com"

    override fun getMnsUrl(): String = "http://your-account-id.mns.ap-southeast-1.aliyuncs.com/"

    override fun getPortalUrl(): String = "https://app.partner-portal.example"

    /**
     * The bucket name is also the host prefix of getMessagePushUrl and getImageCdnUrl.
     */
    override fun getApkBucket(): String = "singapore-cdn-image"

    override fun getOauthUrl(): String = "https://oauth.partner-portal.example/xpj"

    override fun getHairUrl(): String = "http://merchant-hair.merchant-hub.example/"

    override fun getWalletGaUrl(): String = "http://wallet-singapore.storefront.example/"

    override fun getExternalOrderUrl(): String = "http://order.retail-asia.example/"

    override fun getFileUrl(): String = "http://file.retail-global.example/"

    override fun getImageCdnUrl(): String = "http://singapore-cdn-image.storage.example/"

    override fun getDownloadUrl(): String = "http://download-singapore.retail-global.example"

    override fun getOrderGa(): String = "http://order-singapore.storefront.example/"

    override fun getQrcodeLoginUrl(): String = "http://account-pre.merchant-hub.example/"

    override fun getApiKey(): String = "YOUR_API_KEY"

    override fun getDeveloperUrl(): String = "http://developer.waimai.meituan.com"

    override fun getCdnRootUrl(): String = "https://cdn.storefront-cn.example/"

    override fun getSwooleUrl(): String = "http://swoole-singapore.storefront.example/"

    override fun getAdsUrl(): String = "http://ads.ad-network.example/"
}
