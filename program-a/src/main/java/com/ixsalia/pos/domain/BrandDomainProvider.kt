package com.ixsalia.pos.domain

class BrandDomainProvider : DomainProvider {

    override val domainConfigUrl: String get() = "https://cdn.storefront-cn.example/client_domain/prod.json?t=${System.currentTimeMillis()}"

    override val onlineTransactionUrl: String get() = """${interfaceUrl}new/transaction/index"""

    override val ossEndpoint:String get() = "http://oss-ap-southeast-1.aliyuncs.com"

    override val ossHost:String get() = "oss-ap-southeast-1.aliyuncs.com"

    override val accountUrl:String get() = "http://account.merchant-hub.example"

    override val walletHchUrl:String get() = "http://order-singapore.storefront.example/"

    override val channelUrl:String get() = "http://channel.retail-asia.example/"

    override val newsSystemUrl:String get() = "http://abroad-news-system.storefront.example"

    override val newsSystemNginxUrl:String get() = "http://abroad-news-system-nginx.storefront.example"

    override val hotpatchUrl:String get() = "http://hotpatch-singapore.storefront-cn.example"

    override val wmbUrl:String get() = "http://wmb.storefront.example/"

    override val interfaceUrl:String get() = "http://interface.retail-global.example/"

    override val walletUrl:String get() = "http://wallet-singapore.storefront.example/"

    override val messagePushUrl:String get() = "http://singapore-cdn-image.storage.example/message_push_by_channel"

    override val posSlbUrl:String get() = "http://singapore.storefront.example"

    override val openTableUrl:String get() = "http://open-table-singapore.storefront.example/"

    override val appId:Int get() = 100114

    override val ossBucketUrl:String get() = "http://singapore-files.storage.example"

    override val ossEndpointUrl:String get() = "http://oss-ap-southeast-1.aliyuncs.com"

    override val mnsUrl:String get() = "http://your-account-id.mns.ap-southeast-1.aliyuncs.com/"

    override val partnerPortalUrl:String get() = "https://app.partner-portal.example"

    override val apkBucket:String get() = "singapore-cdn-image"

    override val oauthUrl:String get() = "https://oauth.partner-portal.example/xpj"

    override val hairUrl:String get() = "http://merchant-hair.merchant-hub.example/"

    override val walletGaUrl:String get() = "http://wallet-singapore.storefront.example/"

    override val overseasOrderUrl:String get() = "http://order.retail-asia.example/"

    override val fileUrl:String get() = "http://file.retail-global.example/"

    override val imageCdnUrl:String get() = "http://singapore-cdn-image.storage.example/"

    override val downloadUrl:String get() = "http://download-singapore.retail-global.example"

    override val orderGaUrl:String get() = "http://order-singapore.storefront.example/"

    override val qrcodeLoginUrl:String get() = "http://account-pre.merchant-hub.example/"

    override val apiKey:String get() = "YOUR_API_KEY"

    override val developerUrl:String get() = "http://developer.waimai.meituan.com"

    override val cdnRootUrl:String get() = "https://cdn.storefront-cn.example/"

    override val swooleUrl:String get() = "http://swoole-singapore.storefront.example/"

    override val adsUrl:String get() = "http://ads.ad-network.example/"
}
