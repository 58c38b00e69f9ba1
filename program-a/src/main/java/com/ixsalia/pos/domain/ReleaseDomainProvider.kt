package com.ixsalia.pos.domain

class ReleaseDomainProvider : DomainProvider {

    override val domainConfigUrl: String get() = "https://cdn.storefront-cn.example/client_domain/prod.json?t=${System.currentTimeMillis()}"

    override val onlineTransactionUrl: String get() = """${interfaceUrl}new/transaction/index"""

    override val ossEndpoint:String get() = "http://oss-cn-qingdao.aliyuncs.com"

    override val ossHost:String get() = "oss-cn-qingdao.aliyuncs.com"

    override val accountUrl:String get() = "http://account.merchant-hub.example"

    override val walletHchUrl:String get() = "https://order.storefront.example/"

    override val channelUrl:String get() = "http://channel.storefront.example"

    override val newsSystemUrl:String get() = "http://news-system.storefront.example"

    override val newsSystemNginxUrl:String get() = "http://news-system-nginx.storefront.example"

    override val hotpatchUrl:String get() = "http://hotpatch.storefront.example"

    override val wmbUrl:String get() = "http://wmb.storefront.example/"

    override val interfaceUrl:String get() = "https://online.storefront.example/"

    override val walletUrl:String get() = "https://wallet-cdn.storefront.example/"

    override val messagePushUrl:String get() = "http://apk-files.storage.example/message_push_by_channel"

    override val posSlbUrl:String get() = "http://interface.storefront.example"

    override val openTableUrl:String get() = "http://open-table.storefront.example/"

    override val appId:Int get() = 100114

    override val ossBucketUrl:String get() = "https://main-files.storage.example"

    override val ossEndpointUrl:String get() = "https://oss-cn-qingdao.aliyuncs.com"

    override val mnsUrl:String get() = "http://your-account-id.mns.cn-hangzhou.aliyuncs.com/"

    override val partnerPortalUrl:String get() = "https://app.partner-portal.example"

    override val apkBucket:String get() = "apk-files"

    override val oauthUrl:String get() = "https://oauth.partner-portal.example/xpj"

    override val hairUrl:String get() = "http://merchant-hair.merchant-hub.example/"

    override val walletGaUrl:String get() = "https://wallet-cdn.storefront.example/"

    override val overseasOrderUrl:String get() = "http://order.retail-asia.example/"

    override val fileUrl:String get() = "http://file.storefront.example/"

    override val imageCdnUrl:String get() = "http://cdn-image.storage.example/"

    override val downloadUrl:String get() = "http://download.storefront.example"

    override val orderGaUrl:String get() = "https://order.storefront.example/"

    override val qrcodeLoginUrl:String get() = "http://qrcode-login.merchant-hub.example/"

    override val apiKey:String get() = "YOUR_API_KEY"

    override val developerUrl:String get() = "http://developer.waimai.meituan.com"

    override val cdnRootUrl:String get() = "https://cdn.storefront-cn.example/"

    override val swooleUrl:String get() = "http://swoole.storefront.example/"

    override val adsUrl:String get() = "http://ads.ad-network.example/"
}
