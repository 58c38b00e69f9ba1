/*
 * Declares one getter per default that DomainConfig.loadDefaultUrls copies into its fields, each
 * called once per load; selectProvider chooses the implementation by platform and brand mode.
 */
package com.ixsalia.pos.domain

interface DomainProvider {
    fun getHotpatchUrl(): String
    fun getImageCdnUrl(): String
    /**
     * Feeds onlineUrl, while getPosSlbUrl feeds interfaceUrl.
     */
    fun getInterfaceUrl(): String
    fun getOpenTableUrl(): String
    fun getWalletGaUrl(): String
    fun getWalletUrl(): String
    fun getChannelUrl(): String
    /**
     * Feeds orderUrl_walletGaUrl, the field that getOrderUrl returns.
     */
    fun getWalletHchUrl(): String
    fun getOrderGa(): String
    fun getDownloadUrl(): String
    fun getOnlineTransactionUrl(): String
    fun getAppId(): Int
    fun getApiKey(): String
    fun getSwooleUrl(): String
    fun getFileUrl(): String
    fun getNewsSystemUrl(): String
    fun getNewsSystemNginxUrl(): String
    fun getMessagePushUrl(): String
    fun getPosSlbUrl(): String
    fun getQrcodeLoginUrl(): String
    fun getAccountUrl(): String
    fun getDeveloperUrl(): String
    fun getCdnRootUrl(): String
    fun getWmbUrl(): String
    fun getAdsUrl(): String
    fun getOssBucketUrl(): String
    fun getOssEndpointUrl(): String
    fun getOssHost(): String
    fun getApkBucket(): String
    fun getOssEndpoint(): String
    fun getMnsUrl(): String
    fun getOauthUrl(): String
    fun getPortalUrl(): String
    fun getExternalOrderUrl(): String
    fun getHairUrl(): String
    fun getDomainConfigUrl(): String
}
