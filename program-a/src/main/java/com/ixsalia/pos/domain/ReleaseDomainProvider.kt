/*
 * Implements DomainProvider with the same member set as the other provider but points storage at
 * the cn-qingdao region and the message queue at cn-hangzhou. The domain config, portal, OAuth,
 * developer, CDN root and ads addresses, and the app id, match the other provider, while most
 * service hosts drop the region word. Several members here use https where the other provider uses
 * http, so code that compares or rewrites schemes sees different values depending on which
 * provider is active.
 */
package com.ixsalia.pos.domain

class ReleaseDomainProvider : DomainProvider {

    /**
     * Appends the current millisecond time, so each call yields a distinct query string.
     */
    override fun getDomainConfigUrl(): String = "https://cdn.storefront-cn.example/client_domain/prod.json?t=${System.currentTimeMillis()}"

    /**
     * Because getInterfaceUrl is https here, the derived transaction address is https too.
     */
    override fun getOnlineTransactionUrl(): String = """${getInterfaceUrl()}new/transaction/index"""

    /**
     * Uses http while getOssEndpointUrl returns the same host over https, so the two are not
     * interchangeable in this provider.
     */
    override fun getOssEndpoint(): String = "http://oss-cn-qingdao.aliyuncs.com"

    override fun getOssHost(): String = "oss-cn-qingdao.aliyuncs.com"

    override fun getAccountUrl(): String = "http://account.merchant-hub.example"

    override fun getWalletHchUrl(): String = "https://order.storefront.example/"

    /**
     * Has no trailing slash here, unlike the channel address in the other provider.
     */
    override fun getChannelUrl(): String = "http://channel.storefront.example"

    override fun getNewsSystemUrl(): String = "http://news-system.storefront.example"

    override fun getNewsSystemNginxUrl(): String = "http://news-system-nginx.storefront.example"

    override fun getHotpatchUrl(): String = "http://hotpatch.storefront.example"

    override fun getWmbUrl(): String = "http://wmb.storefront.example/"

    override fun getInterfaceUrl(): String = "https://online.storefront.example/"

    override fun getWalletUrl(): String = "https://wallet-cdn.storefront.example/"

    override fun getMessagePushUrl(): String = "http://apk-files.storage.example/message_push_by_channel"

    override fun getPosSlbUrl(): String = "http://interface.storefront.example"

    override fun getOpenTableUrl(): String = "http://open-table.storefront.example/"

    override fun getAppId(): Int = 100114

    override fun getOssBucketUrl(): String = "https://main-files.storage.example"

    override fun getOssEndpointUrl(): String = "https://oss-cn-qingdao.aliyuncs.com"

    /**
     * The queue region differs from the storage region used by getOssEndpoint.
     */
    override fun getMnsUrl(): String = "http://your-account-id.mns.cn-hangzhou.aliyuncs.com/"

    override fun getPortalUrl(): String = "https://app.partner-portal.example"

    /**
     * Matches the host prefix of getMessagePushUrl.
     */
    override fun getApkBucket(): String = "apk-files"

    override fun getOauthUrl(): String = "https://oauth.partner-portal.example/xpj"

    override fun getHairUrl(): String = "http://merchant-hair.merchant-hub.example/"

    override fun getWalletGaUrl(): String = "https://wallet-cdn.storefront.example/"

    override fun getExternalOrderUrl(): String = "http://order.retail-asia.example/"

    override fun getFileUrl(): String = "http://file.storefront.example/"

    override fun getImageCdnUrl(): String = "http://cdn-image.storage.example/"

    override fun getDownloadUrl(): String = "http://download.storefront.example"

    override fun getOrderGa(): String = "https://order.storefront.example/"

    override fun getQrcodeLoginUrl(): String = "http://qrcode-login.merchant-hub.example/"

    override fun getApiKey(): String = "YOUR_API_KEY"

    override fun getDeveloperUrl(): String = "http://developer.waimai.meituan.com"

    override fun getCdnRootUrl(): String = "https://cdn.storefront-cn.example/"

    override fun getSwooleUrl(): String = "http://swoole.storefront.example/"

    override fun getAdsUrl(): String = "http://ads.ad-network.example/"
}
