/*
 * Supplies the fixed defaults that DomainConfig uses when LQKVersion reports the "pre" platform.
 * Most getters switch on isDebug, giving an empty string when it is set and a fixed address
 * otherwise, while the rest return a constant unconditionally. Trailing slashes differ from getter
 * to getter and DomainConfig copies them as they are, so a stored config decides the slash only
 * for the keys it overrides.
 */
package com.ixsalia.pos.domain

class PreDomainProvider : DomainProvider {
    /**
     * Private to this class and starts false, so each switchable getter starts out returning its
     * address.
     */
    private var isDebug = false
    override fun getHotpatchUrl(): String {
        return if (isDebug) {
            ""
        } else {
            "http://hotpatch-pre-slb.example"
        }
    }

    override fun getImageCdnUrl(): String {
        return "http://cdn-image.example/"
    }

    override fun getInterfaceUrl(): String {
        return if (isDebug) {
            ""
        } else {
            "http://pos-pre-interface.example/"
        }
    }

    override fun getOpenTableUrl(): String {
        return if (isDebug) {
            ""
        } else {
            "http://pre-open-table.example/"
        }
    }

    /**
     * Same address as getWalletUrl, so DomainConfig's two wallet fields begin equal.
     */
    override fun getWalletGaUrl(): String {
        return if (isDebug) {
            ""
        } else {
            "http://pos-pre-wallet.example/"
        }
    }

    override fun getWalletUrl(): String {
        return if (isDebug) {
            ""
        } else {
            "http://pos-pre-wallet.example/"
        }
    }

    override fun getChannelUrl(): String {
        return if (isDebug) {
            ""
        } else {
            "http://pos-pre-channel.example"
        }
    }

    /**
     * Same address as getOrderGa; DomainConfig puts it in orderUrl_walletGaUrl, the field behind
     * getOrderUrl.
     */
    override fun getWalletHchUrl(): String {
        return if (isDebug) {
            ""
        } else {
            "https://pos-pre-wallet-hch.example/"
        }
    }

    override fun getOrderGa(): String {
        return if (isDebug) {
            ""
        } else {
            "https://pos-pre-wallet-hch.example/"
        }
    }

    override fun getDownloadUrl(): String {
        return if (isDebug) {
            ""
        } else {
            "http://pre-download.example"
        }
    }

    /**
     * Built at call time from getInterfaceUrl, whose trailing slash keeps the path joined:
     * interface address X/ gives X/new/transaction/index. With isDebug set, the result is just the
     * bare path.
     */
    override fun getOnlineTransactionUrl(): String {
        return getInterfaceUrl() + "new/transaction/index"
    }

    override fun getAppId(): Int {
        return 0
    }

    override fun getApiKey(): String {
        return "YOUR_API_KEY"
    }

    override fun getSwooleUrl(): String {
        return if (isDebug) {
            ""
        } else {
            "http://swoole-pre.example/"
        }
    }

    override fun getFileUrl(): String {
        return if (isDebug) {
            ""
        } else {
            "http://pre-file.example/"
        }
    }

    override fun getNewsSystemUrl(): String {
        return if (isDebug) {
            ""
        } else {
            "http://pre-news-system.example"
        }
    }

    override fun getNewsSystemNginxUrl(): String {
        return if (isDebug) {
            ""
        } else {
            "http://pre-news-system-nginx.example"
        }
    }

    override fun getMessagePushUrl(): String {
        return "http://apk-bucket.example/message_push_by_channel"
    }

    /**
     * Has no isDebug switch and no trailing slash; DomainConfig stores it as interfaceUrl, and
     * loadHostList reduces it to its host.
     */
    override fun getPosSlbUrl(): String {
        return "http://pos-pre-slb.example"
    }

    override fun getQrcodeLoginUrl(): String {
        return if (isDebug) {
            ""
        } else {
            "http://account-pre.example/"
        }
    }

    override fun getAccountUrl(): String {
        return if (isDebug) {
            ""
        } else {
            "http://account-pre.example"
        }
    }

    override fun getDeveloperUrl(): String {
        return "http://developer.waimai.meituan.com"
    }

    override fun getCdnRootUrl(): String {
        return "https://cdn.example/"
    }

    override fun getWmbUrl(): String {
        return if (isDebug) {
            ""
        } else {
            "http://wmb.example/"
        }
    }

    /**
     * 获取广告相关地址
     */
    override fun getAdsUrl(): String {
        return if (isDebug) {
            ""
        } else {
            "http://ads.example/"
        }
    }

    override fun getOssBucketUrl(): String {
        return "https://oss-bucket.example"
    }

    override fun getOssEndpointUrl(): String {
        return "https://oss-cn-qingdao.aliyuncs.com"
    }

    /**
     * A bare host with no scheme, unlike getOssEndpointUrl and getOssEndpoint, which name the same
     * host with https and http.
     */
    override fun getOssHost(): String {
        return "oss-cn-qingdao.aliyuncs.com"
    }

    override fun getApkBucket(): String {
        return "apk-bucket"
    }

    /**
     * OSS接口地址
     */
    override fun getOssEndpoint(): String {
        return "http://oss-cn-qingdao.aliyuncs.com"
    }

    override fun getMnsUrl(): String {
        return "http://mns.example/"
    }

    override fun getOauthUrl(): String {
        return "https://portal-oauth.example/xpj"
    }

    override fun getPortalUrl(): String {
        return "https://portal.example"
    }

    override fun getExternalOrderUrl(): String {
        return "http://order.example/"
    }

    override fun getHairUrl(): String {
        return "http://merchant-hair-pre.example/"
    }

    /**
     * The query carries the current time in milliseconds, read when this is called. DomainConfig
     * calls it once per loadDefaultUrls, so the value stays fixed until defaults are loaded again.
     */
    override fun getDomainConfigUrl(): String {
        return ("https://cdn.example/client_domain/pre.json?t="
                + System.currentTimeMillis())
    }
}
