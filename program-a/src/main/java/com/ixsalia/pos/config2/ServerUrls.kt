/*
 * Builds server endpoint addresses as the single object that implements PaymentBase. Most methods
 * join one DomainConfig base (online, order, wallet, channel, hotpatch, CDN and others) to a fixed
 * path. A few also append the shop id from GlobalConfig, or choose a page id from the brand
 * reported by LQKVersion. Every member is a function rather than a stored value, so each call
 * re-reads DomainConfig and GlobalConfig and returns the bases and shop id current at that moment.
 * The object keeps no state of its own, so its methods can be called in any order.
 */
package com.ixsalia.pos.config2

import com.ixsalia.basic.LQKVersion
import com.ixsalia.pos.domain.DomainConfig
import com.ixsalia.util.GlobalConfig

/**
 * 服务器 API 实现 [PaymentBase]
 */
internal object ServerUrls : PaymentBase {
    /**
     * Starts a query string that carries the shop id: shop id 1024 gives "?id=1024". Because it
     * opens with "?", any further parameter added to a URL built with it has to begin with "&".
     * The id is read on every call, so URLs built before and after the shop id changes differ.
     */
    private fun shopIdQuery() = "?id=${getShopID()}"
    /**
     * Reads GlobalConfig.nShopID as a Long with no check, so whatever value it holds, zero
     * included, goes into the query unchanged.
     */
    private fun getShopID(): Long = GlobalConfig.nShopID
    /**
     * Bases differ in how paths are joined to them. Paths on getAccountUrl, getChannelUrl,
     * getHotpatchUrl, getInterfaceUrl, getNewsSystemUrl and getFileSenderUrl begin with "/". Paths
     * on getOnlineUrl, getOrderUrl, getWalletUrl, getOssHost, getCdnRootUrl, getSsoOssUrl,
     * getEvakoOrderUrl and getAdsUrl do not. A new entry should copy the form its base already
     * uses here, or the slash is doubled or lost.
     */
    override fun login() = DomainConfig.getAccountUrl() + "/api/v1/login"
    /**
     * Joined to the online base with no separator, like every getOnlineUrl entry; hyAccountReport
     * further down shares the hyAccount segment.
     */
    override fun loginByToken() = "${DomainConfig.getOnlineUrl()}new/hyAccount/loginByToken"
    override fun checkPatch() = "${DomainConfig.getChannelUrl()}/interface/check-patch"
    /**
     * The only entry on the ads base, joined without a leading slash.
     */
    override fun serverIpUrl() = DomainConfig.getAdsUrl() + "static/server-ip"
    /**
     * Of the two interface-base URLs, only this command endpoint carries the shop-id query;
     * recordLog on the same base does not.
     */
    override fun url(): String = DomainConfig.getInterfaceUrl() + "/serverCommandOperator.php" + shopIdQuery()
    override fun getProductInfoByBarcode() = DomainConfig.getOnlineUrl() + "new/product/getProductInfoByBarcode"
    override fun sendMessageBySms() = "${DomainConfig.getHotpatchUrl()}/vip/send-message-by-sms"
    override fun recordLog() = "${DomainConfig.getInterfaceUrl()}/api/v1/record-log"
    /**
     * The first sxf entry on the wallet base. The others are sxfAccountStatus, sxfActivityCheck,
     * alipayApplyResult and wechatApplyResult.
     */
    override fun checkSxfAccountInfo() = DomainConfig.getWalletUrl() + "sxf/check-account-info"
    override fun checkAccountCharge() = "${DomainConfig.getChannelUrl()}/account-charge/check"
    override fun activateCard() = DomainConfig.getOnlineUrl() + "new/member/activateCard"
    /**
     * Unbinding goes to the OSS host, while every other meituan entry in this object goes to the
     * order base. Moving the meituan endpoints therefore involves both bases.
     */
    override fun unbindMeituan() = DomainConfig.getOssHost() + "mt/unbind"
    override fun changeMeituanShopState() = "${DomainConfig.getOrderUrl()}meituan/change-shop-state"
    override fun meituanTakeawayCallback() = "${DomainConfig.getOrderUrl()}meituan/takeaway-callback"
    override fun meituanAuth() = "${DomainConfig.getOrderUrl()}meituan/auth"
    override fun updateMeituanShops() = "${DomainConfig.getOrderUrl()}push/update-meituan-shops"
    override fun getMeituanShopList() = "${DomainConfig.getOrderUrl()}meituan/get-shop-list"
    override fun updateElemeShops() = "${DomainConfig.getOrderUrl()}push/update-eleme-shops"
    /**
     * The new/client/shop entries on the order base include getAppletCodes, deliverySetting,
     * ebAuth, changeEbStatus and thirdPlatformFeeInfo.
     */
    override fun getAppletCodes() = DomainConfig.getOrderUrl() + "new/client/shop/getAppletCodes"
    override fun deliverySetting() = DomainConfig.getOrderUrl() + "new/client/shop/deliverySetting"
    override fun ebAuth() = DomainConfig.getOrderUrl() + "new/client/shop/ebAuth"
    override fun changeEbStatus() = DomainConfig.getOrderUrl() + "new/client/shop/ebStatusChange"
    /**
     * Push device lookup and registration use the OSS host, whereas pushUpload and the
     * push/update-* entries use the order base.
     */
    override fun getPushDeviceInfo() = DomainConfig.getOssHost() + "push/get-device-info"
    override fun setPushDevice() = DomainConfig.getOssHost() + "push/set-push-device"
    override fun takeawayPhoneNumberCallback() = "${DomainConfig.getOrderUrl()}takeaway/phone-number-callback"
    override fun meituanPhoneNumberDoc() = "${DomainConfig.getOrderUrl()}meituan/phone-number-doc"
    override fun meituanTuanCallback() = "${DomainConfig.getOrderUrl()}meituan/tuan-callback"
    override fun batchPullMeituanPhoneNumbers() = "${DomainConfig.getOrderUrl()}meituan/batch-pull-phone-numbers"
    override fun pushUpload() = "${DomainConfig.getOrderUrl()}push/upload"
    override fun thirdPlatformFeeInfo() = "${DomainConfig.getOrderUrl()}new/client/shop/thirdPlatformFeeInfo"
    /**
     * Static pages come from the CDN root, which takes paths without a leading slash, as do the
     * sms, video, activity and wallet-web pages below.
     */
    override fun wxwmAdvancePage() = DomainConfig.getCdnRootUrl() + "wxwm/wxwmadvance.html"

    /**
     * The id and type values are fixed in the string. This and the other message/detail entries
     * differ only in those values, so each variant needs its own method.
     */
    override fun canYinMessageDetail() = "${DomainConfig.getHotpatchUrl()}/message/detail?id=8&type=CanYin"

    /**
     * Returns the APK bucket base itself with nothing appended, so its trailing form is exactly
     * what DomainConfig supplies.
     */
    override fun apkBucketUrl() = DomainConfig.getApkBucket()

    /**
     * authUrl and authBase share the wallet "auth" segment. authBase ends without a slash, so any
     * path appended to it needs its own leading "/".
     */
    override fun authUrl() = DomainConfig.getWalletUrl() + "auth/auth-url"
    override fun authBase() = DomainConfig.getWalletUrl() + "auth"
    override fun getOnlinePayQrcodeUrl() = DomainConfig.getWalletUrl() + "onlinepaybind/get-qrcode-url"
    override fun getStaticBarcode() = DomainConfig.getWalletUrl() + "onlinepaybind/get-static-barcode"

    override fun wxserviceQuery() = DomainConfig.getWalletUrl() + "wxservice/query"
    override fun bankWalletWithdraw() = DomainConfig.getWalletUrl() + "api/ms-bank-wallet/withdraw"
    override fun wxservicePrecreate() = DomainConfig.getWalletUrl() + "wxservice/precreate"
    override fun bankWalletBalance() = DomainConfig.getWalletUrl() + "api/ms-bank-wallet/balance"
    override fun wxserviceBarcodePay() = DomainConfig.getWalletUrl() + "wxservice/barcodepay"
    /**
     * Ends with an empty "shopid=" parameter, so the text is complete only once a shop id is
     * appended to it; nothing in this method adds the id, unlike shopIdQuery.
     */
    override fun introductionBinding() = DomainConfig.getWalletUrl() + "introduction/binding?shopid="
    override fun serviceTestPrecreate() = DomainConfig.getWalletUrl() + "servicetest/precreate"

    /**
     * These three return bases rather than endpoints: the default one, the service one from
     * getWmbUrl, and an alternate that is the same OSS host used by the push, unbind, wechat and
     * consumer entries.
     */
    override fun defaultBaseUrl() = DomainConfig.getBaseUrl()
    override fun serviceBaseUrl() = DomainConfig.getWmbUrl()
    override fun alternateBaseUrl() = DomainConfig.getOssHost()

    override fun verifyCloudServicePhone() = DomainConfig.getOnlineUrl() + "new/cloudService/verifyPhone"
    override fun verifyHyCoupon() = DomainConfig.getOnlineUrl() + "new/hyCoupon/verify"
    /**
     * Promotion create and query-one sit under "api/promotion" on the order base, not on the
     * online base.
     */
    override fun createPromotion() = DomainConfig.getOrderUrl() + "api/promotion/create"
    override fun queryPromotionOne() = DomainConfig.getOrderUrl() + "api/promotion/query-one"
    /**
     * The version entries (reply, info, info-more, comment, comment-info, reply-more) all hang off
     * the hotpatch base with a leading slash.
     */
    override fun versionReply() = "${DomainConfig.getHotpatchUrl()}/version/reply"
    override fun sendCloudServiceCode() = DomainConfig.getOnlineUrl() + "new/cloudService/sendCode"
    override fun infoIndex() = "${DomainConfig.getHotpatchUrl()}/info/index"
    override fun memberSummary() = DomainConfig.getOnlineUrl() + "new/member/summary"
    override fun searchIndex() = "${DomainConfig.getHotpatchUrl()}/search/index"
    override fun mallIndex() = "${DomainConfig.getHotpatchUrl()}/mall/index"
    /**
     * Five near-identical entries differ only in the fixed id. The id is selected by which method
     * is called rather than passed in, so adding a sixth means adding a method.
     */
    override fun messageDetail5() = "${DomainConfig.getHotpatchUrl()}/message/detail?id=5"
    override fun messageDetail1() = "${DomainConfig.getHotpatchUrl()}/message/detail?id=1"
    override fun messageDetail2() = "${DomainConfig.getHotpatchUrl()}/message/detail?id=2"
    override fun messageDetail3() = "${DomainConfig.getHotpatchUrl()}/message/detail?id=3"
    override fun messageDetail4() = "${DomainConfig.getHotpatchUrl()}/message/detail?id=4"
    override fun introductionMessage2() = "${DomainConfig.getHotpatchUrl()}/message/introduction?id=2"
    /**
     * Carries both an id and a type; systemUpdateMessage below repeats id 1, which messageDetail1
     * also uses, but adds a type, so the two strings differ.
     */
    override fun orderIntroductionMessage() = "${DomainConfig.getHotpatchUrl()}/message/detail?id=18&type=order_introduction"
    override fun systemUpdateMessage() = "${DomainConfig.getHotpatchUrl()}/message/detail?id=1&type=system_update"
    /**
     * Ends at "id=", leaving the id to be appended. brandIntroductionMessage and
     * introductionMessage2 build complete forms of the same URL.
     */
    override fun introductionMessage() = "${DomainConfig.getHotpatchUrl()}/message/introduction?id="
    override fun updateIndex() = "${DomainConfig.getHotpatchUrl()}/update/index"
    override fun versionInfo() = "${DomainConfig.getHotpatchUrl()}/version/info"
    override fun versionInfoMore() = "${DomainConfig.getHotpatchUrl()}/version/info-more"
    override fun versionComment() = "${DomainConfig.getHotpatchUrl()}/version/comment"
    override fun versionCommentInfo() = "${DomainConfig.getHotpatchUrl()}/version/comment-info"
    override fun versionReplyMore() = "${DomainConfig.getHotpatchUrl()}/version/reply-more"
    /**
     * Product search entries under sql/record on the online base include searchProductByFilter,
     * searchProduct and the search-one-product-info lookup.
     */
    override fun searchProductByFilter() = DomainConfig.getOnlineUrl() + "sql/record/search-product-by-filter"
    override fun verifySmsDiscount() = "${DomainConfig.getHotpatchUrl()}/sms/verify-discount"
    override fun resendMessageBySms() = "${DomainConfig.getHotpatchUrl()}/vip/resend-message-by-sms"
    override fun smsRecordPage(): String {
        return "${DomainConfig.getCdnRootUrl()}sms-record/index.html"
    }
    override fun preCheckInfo() = "${DomainConfig.getHotpatchUrl()}/info/pre-check"
    override fun infoCheck() = "${DomainConfig.getHotpatchUrl()}/info/check"
    override fun getVipUpgrade() = "${DomainConfig.getHotpatchUrl()}/vip/get-upgrade"
    override fun mallDetailPage(): String {
        return "${DomainConfig.getHotpatchUrl()}/mall/detail?ID=8"
    }

    override fun updateSendTask() = "${DomainConfig.getHotpatchUrl()}/vip/update-send-task"
    /**
     * Everything after "#" is a URL fragment, which an HTTP request does not send to the server,
     * so the activity route is read by the page itself once it loads.
     */
    override fun activityApplyPage() = "${DomainConfig.getCdnRootUrl()}report-web/index.html#/pages/activity/apply"
    override fun getSmsSetting() = "${DomainConfig.getHotpatchUrl()}/vip/get-sms-setting"

    /**
     * The "?type=" part sits after "#", so it belongs to the fragment and reaches the page's own
     * routing, not the server. walletWebPage returns the same page without this fragment.
     */
    override fun smsSignQrcodePage() = "${DomainConfig.getCdnRootUrl()}wallet-web/index.html#/pages/index/index?type=sms-sign-qrcode"
    /**
     * Batch stock deletion is the only stock entry on the hotpatch base; the other stock entries
     * are on the online base.
     */
    override fun deleteStockBatch() = "${DomainConfig.getHotpatchUrl()}/stock/delete-batch"
    override fun messagePostTime() = "${DomainConfig.getHotpatchUrl()}/message/posttime"
    override fun updateSmsSetting() = "${DomainConfig.getHotpatchUrl()}/vip/update-sms-setting"
    override fun addSmsRecord() = "${DomainConfig.getHotpatchUrl()}/sms/record-add"
    override fun smsTipsPage(): String {
        return "${DomainConfig.getCdnRootUrl()}sms-sign/sms-tips.html"
    }

    override fun mailIndex() = "${DomainConfig.getHotpatchUrl()}/mail/index"
    override fun addSendTask() = "${DomainConfig.getHotpatchUrl()}/vip/add-send-task"
    override fun deleteSendTask() = "${DomainConfig.getHotpatchUrl()}/vip/delete-send-task"
    override fun failedSendList() = DomainConfig.getHotpatchUrl() + "/vip/failed-list"
    /**
     * Conversion endpoints live on the online base under "product/", next to addProductConversion,
     * deleteOneProductConversion and checkProductConversion; stockConversion uses sql/record
     * instead.
     */
    override fun deleteAllConversions() = DomainConfig.getOnlineUrl() + "product/delete-all-conversion"
    override fun showSendList() = DomainConfig.getHotpatchUrl() + "/vip/show-send-list"
    override fun getMemberCount() = DomainConfig.getHotpatchUrl() + "/vip/get-member-count"
    override fun videosIndexPage(): String {
        return "${DomainConfig.getCdnRootUrl()}classes/videos/index.html"
    }

    /**
     * The vip send-task family on the hotpatch base also includes addSendTask, deleteSendTask,
     * updateSendTask, pauseSendTask, sendTaskDetail and sendTaskList.
     */
    override fun getSmsQuantityLeft() = DomainConfig.getHotpatchUrl() + "/vip/get-sms-quantity-left"
    override fun getLog() = DomainConfig.getChannelUrl() + "/interface/getlog"
    override fun stockConversion() = DomainConfig.getOnlineUrl() + "sql/record/stock-conversion"
    /**
     * Cost-price updates go through the channel base's retail product path, next to the edit,
     * delete, add and now-max-plu entries. costPrice on the online base is a different endpoint.
     */
    override fun updateShopCostPrice() = DomainConfig.getChannelUrl() + "/frontend/retail/product/update-shop-cost-price"
    override fun smsPurchaseQrcode() = DomainConfig.getOnlineUrl() + "new/smsPurchase/qrcode"
    override fun querySmsPurchase() = DomainConfig.getOnlineUrl() + "new/smsPurchase/query"
    override fun smsPurchaseMeals() = DomainConfig.getOnlineUrl() + "new/smsPurchase/meals"
    /**
     * Returns the OSS host's "wechat" segment with no trailing slash. wechatWxacode, wechatQrcode
     * and the official-account entries sit on the order base instead.
     */
    override fun wechatBase() = DomainConfig.getOssHost() + "wechat"
    override fun wechatWxacode() = "${DomainConfig.getOrderUrl()}wechat/wxacode"
    override fun wechatQrcode() = "${DomainConfig.getOrderUrl()}wechat/qrcode"
    override fun interfaceMessage() = DomainConfig.getChannelUrl() + "/interface/message"
    override fun interfaceMessageRate() = DomainConfig.getChannelUrl() + "/interface/message-rate"
    /** Whether the server holds a message id: beside /interface/message and the /interface/check-* entries. */
    fun getCheckMessageUrl() = DomainConfig.getChannelUrl() + "/interface/check-message"
    /**
     * The same page as smsSignQrcodePage minus its fragment, so the two stay in step only if both
     * are edited.
     */
    override fun walletWebPage() = "${DomainConfig.getCdnRootUrl()}wallet-web/index.html"
    override fun checkSystemPack() = DomainConfig.getChannelUrl() + "/interface/check-systempack"
    override fun queryCloudService() = DomainConfig.getOnlineUrl() + "new/cloudService/query"
    override fun sendMassDiscountMessages() = "${DomainConfig.getHotpatchUrl()}/vip/send-mass-discount-messages"
    /**
     * Gives the same string as chainOrder. They are separate overrides, so changing one leaves the
     * other as it was.
     */
    override fun chainOrderRecord() = DomainConfig.getOnlineUrl() + "sql/record/chain-order"
    override fun cloudServiceVipQrcode() = DomainConfig.getOnlineUrl() + "new/cloudServiceVip/qrcode"
    override fun reverseDyCoupon() = DomainConfig.getOrderUrl() + "new/client/dy/couponReverse"
    override fun cloudServiceStorageQuery() = DomainConfig.getOnlineUrl() + "new/cloudServiceStorage/query"
    override fun cloudServiceStorageQrcode() = DomainConfig.getOnlineUrl() + "new/cloudServiceStorage/qrcode"
    override fun cloudServiceStorageFee() = DomainConfig.getOnlineUrl()+ "new/cloudServiceStorage/fee"
    override fun queryHyCoupon() = DomainConfig.getOnlineUrl() + "new/hyCoupon/query"
    override fun qrcode() = DomainConfig.getOnlineUrl() + "new/cloudService/qrcode"

    override fun stockQuery() = DomainConfig.getOnlineUrl() + "new/product/stockQuery"
    override fun getOrderQuantityLimit() = DomainConfig.getOnlineUrl() + "new/cloudServiceStorage/orderQuantityLimit"
    override fun refreshCloudOrderLimit() = DomainConfig.getOnlineUrl() + "new/cloudServiceStorage/refreshOrderLimit"
    override fun getBpartnerLevel() = DomainConfig.getOnlineUrl() + "bpartner/get-level"
    override fun checkCloudService() = DomainConfig.getOnlineUrl()+ "new/cloudService/check"
    /**
     * Despite the vip prefix this config update sits with the send-task entries on the hotpatch
     * base.
     */
    override fun updateLqkConfig() = DomainConfig.getHotpatchUrl() + "/vip/update-lqk-config"
    override fun queryCloudServiceVip() = DomainConfig.getOnlineUrl() + "new/cloudServiceVip/query"
    override fun cloudServiceFee() = DomainConfig.getOnlineUrl()+ "new/cloudService/fee"
    override fun checkStockWarning() = DomainConfig.getOnlineUrl() + "product/check-stock-warning"
    override fun deleteStockWarning() = DomainConfig.getOnlineUrl() + "product/delete-stock-warning"
    override fun microShopMarketingVideo(): String {
        return "${DomainConfig.getCdnRootUrl()}classes/videos/micro_shop_client_marketing.html"
    }

    /**
     * The official-account and setweixin entries all join the order base without a leading slash.
     */
    override fun wechatOfficialAccount() = DomainConfig.getOrderUrl() + "wechat/official-account"
    override fun saveOfficialAccount() = DomainConfig.getOrderUrl() + "wechat/save-official-account"
    override fun weixinSettingsIndex() = DomainConfig.getOrderUrl() + "setweixin/index"
    override fun weixinSettingsUrl() = DomainConfig.getOrderUrl() + "setweixin/settings"
    /**
     * The news entries are the only users of the news-system base, and their paths start with "/".
     */
    override fun getNewsData() = DomainConfig.getNewsSystemUrl() + "/news/get-news-data"
    override fun getNewsStatus() = DomainConfig.getNewsSystemUrl() + "/news/get-news-status"
    override fun deleteNews() = DomainConfig.getNewsSystemUrl() + "/news/delete-news"
    override fun chargeDocListApi() = DomainConfig.getOnlineUrl() + "vip/charge-doc-list-api"
    /**
     * The inventory entries (update, insert, submit, delete, create-stock-inventory-order) are all
     * under api/v1/inventory on the online base.
     */
    override fun updateInventory() = DomainConfig.getOnlineUrl() + "api/v1/inventory/update"
    /**
     * Order status-push, tables, confirm, complete-order, order and device registration all go to
     * the SSO OSS base.
     */
    override fun orderStatusPush() = DomainConfig.getSsoOssUrl() + "order/status-push"
    override fun orderTables() = DomainConfig.getSsoOssUrl() + "order/tables"
    override fun updateShop() = DomainConfig.getChannelUrl() + "/shop/update"
    override fun insertInventory() = DomainConfig.getOnlineUrl() + "api/v1/inventory/insert"
    override fun verifiableProduct() = DomainConfig.getOnlineUrl() + "sql/record/verifiable-product"
    override fun notVerifiableProductCount() = DomainConfig.getOnlineUrl() + "sql/record/not-verifiable-product-count"
    override fun verifiableProductCount() = DomainConfig.getOnlineUrl() + "sql/record/verifiable-product-count"
    override fun cloudServiceVipFee() = DomainConfig.getOnlineUrl()+ "new/cloudServiceVip/fee"
    /**
     * From here to checkBpartnerMember each business-partner URL ends with the shop-id query;
     * newBpartner for shop 7 ends "bpartner/new?id=7". updateBpartnerLevel, getBpartnerMemberInfo,
     * allBpartnerMembers and chargeDocList do not add it.
     */
    override fun chargeDoc() = DomainConfig.getOnlineUrl() + "bpartner/chargedoc" + shopIdQuery()
    override fun charge() = DomainConfig.getOnlineUrl() + "bpartner/charge" + shopIdQuery()
    override fun memberList() = DomainConfig.getOnlineUrl() + "bpartner/memberlist" + shopIdQuery()
    override fun deleteBpartner() = DomainConfig.getOnlineUrl() + "bpartner/delete" + shopIdQuery()
    override fun editBpartner() = DomainConfig.getOnlineUrl() + "bpartner/edit" + shopIdQuery()
    override fun newBpartner() = DomainConfig.getOnlineUrl() + "bpartner/new" + shopIdQuery()
    override fun checkBpartnerMember() = DomainConfig.getOnlineUrl() + "bpartner/check" + shopIdQuery()

    /**
     * The only channel-base URL that carries the shop-id query.
     */
    override fun checkBpartner() = DomainConfig.getChannelUrl() + "/interface/check-bpartner" + shopIdQuery()
    override fun updateBpartnerLevel() = DomainConfig.getOnlineUrl() + "bpartner/update-level"
    override fun orderNumberList() = DomainConfig.getOnlineUrl() + "sql/record/order-number-list"
    /**
     * Gives the same string as memberInfo further down. Each has its own override, so an edit to
     * one does not reach the other.
     */
    override fun getBpartnerMemberInfo() = DomainConfig.getOnlineUrl() + "bpartner/memberinfo"
    override fun costPrice() = DomainConfig.getOnlineUrl() + "api/v1/stock/cost-price"

    override fun getMineShop(): String {
        return DomainConfig.getChannelUrl() + "/shop/mine"
    }

    /**
     * The quality-guarantee-period entries are v3 paths on the online base: product-batch here,
     * and product-change and product-warned further down.
     */
    override fun productBatchQualityPeriod() = DomainConfig.getOnlineUrl() + "api/v3/quality-guarantee-period/product-batch"
    override fun activityList() = DomainConfig.getOrderUrl() + "new/client/activity/list"
    override fun channelInfo() = DomainConfig.getChannelUrl() + "/interface/channel-info"
    /**
     * The sql/report entries on the online base come in pairs, such as shiftDataReport and
     * shiftDataAllReport. The two members of a pair differ only by the "-all" suffix on the path.
     */
    override fun shiftDataAllReport() = DomainConfig.getOnlineUrl() + "sql/report/shift-data-all"
    override fun lastShiftRecord() = DomainConfig.getOnlineUrl() + "sql/record/last-shift"
    override fun shiftEndTime(): String {
        return DomainConfig.getOnlineUrl() + "sql/report/shift-end-time"
    }

    override fun salesRankAllReport(): String {
        return DomainConfig.getOnlineUrl() + "sql/report/sales-rank-all"
    }

    override fun discountDataReport(): String {
        return DomainConfig.getOnlineUrl() + "sql/report/discount-data"
    }

    override fun oneDaySummaryReport(): String {
        return DomainConfig.getOnlineUrl() + "sql/report/one-day-summary"
    }

    override fun periodSalesReport(): String {
        return DomainConfig.getOnlineUrl() + "sql/report/period-sales"
    }

    override fun shiftDataReport(): String {
        return DomainConfig.getOnlineUrl() + "sql/report/shift-data"
    }

    override fun salesRankReport(): String {
        return DomainConfig.getOnlineUrl() + "sql/report/sales-rank"
    }

    override fun stockHistoryAllReport(): String {
        return DomainConfig.getOnlineUrl() + "sql/report/stock-history-all"
    }

    override fun stockHistoryReport(): String {
        return DomainConfig.getOnlineUrl() + "sql/report/stock-history"
    }

    override fun orderDataAllReport(): String {
        return DomainConfig.getOnlineUrl() + "sql/report/order-data-all"
    }

    override fun periodProductSalesReport(): String {
        return DomainConfig.getOnlineUrl() + "sql/report/period-product-sales"
    }

    override fun daySummaryReport(): String {
        return DomainConfig.getOnlineUrl() + "sql/report/day-summary"
    }

    override fun discountDataAllReport(): String {
        return DomainConfig.getOnlineUrl() + "sql/report/discount-data-all"
    }

    override fun periodProductSalesAllReport(): String {
        return DomainConfig.getOnlineUrl() + "sql/report/period-product-sales-all"
    }

    override fun transactionsReport(): String {
        return DomainConfig.getOnlineUrl() + "sql/report/transactions"
    }

    /**
     * Transaction relation lookups sit under new/client/transaction on the online base, as do
     * rePrintOrderCount and rePrintOrders.
     */
    override fun getRelateRecords(): String {
        return DomainConfig.getOnlineUrl() + "new/client/transaction/getRelateRecords"
    }

    override fun periodSalesSumReport(): String {
        return DomainConfig.getOnlineUrl() + "sql/report/period-sales-sum"
    }

    override fun getRelateRecordsByIds(): String {
        return DomainConfig.getOnlineUrl() + "new/client/transaction/getRelateRecordsByIds"
    }

    override fun transactionsSumReport(): String {
        return DomainConfig.getOnlineUrl() + "sql/report/transactions-sum"
    }

    override fun oneDayDiscountSummaryReport(): String {
        return DomainConfig.getOnlineUrl() + "sql/report/one-day-discount-summary"
    }

    override fun timeSalesSum(): String {
        return DomainConfig.getOnlineUrl() + "sql/report/time-sales-sum"
    }

    /**
     * The only sxf entry under a "new/" prefix. The other sxf entries join "sxf/" directly to the
     * wallet base.
     */
    override fun sxfAccountStatus(): String {
        return DomainConfig.getWalletUrl() + "new/sxf/accountStatus"
    }

    /**
     * Declared without override, so it belongs to ServerUrls alone and is reachable only through
     * this object, not through a PaymentBase reference.
     */
    fun sxfActivityCheck() = DomainConfig.getWalletUrl() + "sxf/activity-check"
    override fun alipayApplyResult() = DomainConfig.getWalletUrl() + "sxf/alipay-apply-result"
    override fun wechatApplyResult()  = DomainConfig.getWalletUrl() + "sxf/wechat-apply-result"
    override fun allBpartnerMembers() = DomainConfig.getOnlineUrl() + "bpartner/all-member"

    /**
     * The ai-scale entries share new/client/ai-scale on the order base; registerOrUpdateScale is
     * the other one.
     */
    override fun getAiScaleLimit() = DomainConfig.getOrderUrl() + "new/client/ai-scale/getScaleLimit"

    override fun stockRecord() = DomainConfig.getOnlineUrl() + "new/product/stockRecord"
    override fun productStockInfo() = DomainConfig.getOnlineUrl() + "api/v1/product/product-stock-info"

    /**
     * Device registration uses the SSO OSS base, while addDevice uses the online base, so the two
     * are separate endpoints.
     */
    override fun registerDevice() = DomainConfig.getSsoOssUrl() + "device/register"
    override fun submitInventory() = DomainConfig.getOnlineUrl() + "api/v1/inventory/submit"
    override fun createInventoryOrder(): String {
        return DomainConfig.getOnlineUrl() + "api/v1/inventory/create-stock-inventory-order"
    }

    override fun confirmOrder() = DomainConfig.getSsoOssUrl() + "order/confirm"

    /**
     * Returns a base rather than a full endpoint, taken from getBestWmbApi.
     */
    override fun alternatePayBase() = DomainConfig.getBestWmbApi()
    override fun completeOrder() = DomainConfig.getSsoOssUrl() + "order/complete-order"
    /**
     * Ends with "/", so an order action name can be appended directly. allOrderIds is the same
     * prefix with "allIds" already added.
     */
    override fun orderPathPrefix() = DomainConfig.getOrderUrl() + "new/client/order/"
    override fun allOrderIds() = DomainConfig.getOrderUrl() + "new/client/order/allIds"

    /**
     * Unlike orderPathPrefix, this one is on the SSO OSS base.
     */
    override fun orderPath() = DomainConfig.getSsoOssUrl() + "order/order"
    override fun hostWithoutScheme(): String {
        val hotpatchUrl = DomainConfig.getHotpatchUrl();
        return if (hotpatchUrl.startsWith("http://")) {
            return hotpatchUrl.replace("http://", "");
        } else {
            return hotpatchUrl.replace("https://", "");
        }
    }

    /**
     * Data sync is a single online-base path; its request body and timing are set by the caller.
     */
    override fun dataSync(): String {
        return DomainConfig.getOnlineUrl() + "new/data/sync"
    }
    override fun deleteInventory(): String {
        return DomainConfig.getOnlineUrl() + "api/v1/inventory/delete"
    }
    /**
     * updateShopInfo and getShopInfo sit under "shop/" on the order base, whereas updateShop,
     * getMineShop and shopIndex are on the channel base.
     */
    override fun updateShopInfo(): String {
        return DomainConfig.getOrderUrl() + "shop/updateshopinfo"
    }

    override fun getShopInfo() = DomainConfig.getOrderUrl() + "shop/getshopinfo"
    override fun wxserviceReverse() = DomainConfig.getWalletUrl() + "wxservice/reverse"

    override fun editRetailProduct(): String {
        return DomainConfig.getChannelUrl() + "/frontend/retail/product/edit"
    }

    override fun deleteRetailProduct(): String {
        return DomainConfig.getChannelUrl() + "/frontend/retail/product/delete"
    }

    override fun addRetailProduct(): String {
        return DomainConfig.getChannelUrl() + "/frontend/retail/product/add"
    }

    /**
     * Like the other retail product entries, this returns only the address; the PLU value is read
     * from the response by whoever requests it.
     */
    override fun nowMaxPlu(): String {
        return DomainConfig.getChannelUrl() + "/frontend/retail/product/now-max-plu"
    }

    override fun addProductConversion(): String {
        return DomainConfig.getOnlineUrl() + "product/add-product-conversion"
    }

    override fun deleteOneProductConversion(): String {
        return DomainConfig.getOnlineUrl() + "product/delete-one-product-conversion"
    }

    override fun addDevice(): String {
        return DomainConfig.getOnlineUrl() + "device/add"
    }

    override fun stockQueryApi(): String {
        return DomainConfig.getOnlineUrl() + "api/v1/stock/stock-query"
    }

    override fun shopIndex(): String {
        return DomainConfig.getChannelUrl() + "/shop/index"
    }

    override fun searchProduct() = DomainConfig.getOnlineUrl() + "sql/record/search-product"

    override fun checkTypeRepeat() = DomainConfig.getOnlineUrl() + "sql/record/type-repeat-check"

    /**
     * Shop and pay get/set entries and token generation go to the Evako order base, which is
     * separate from getOrderUrl.
     */
    override fun gettingShop() = DomainConfig.getEvakoOrderUrl() + "shop/gettingshop"

    override fun gettingPay() = DomainConfig.getEvakoOrderUrl() + "shop/gettingpay"

    override fun settingShop() = DomainConfig.getEvakoOrderUrl() + "shop/settingshop"

    override fun settingPay() = DomainConfig.getEvakoOrderUrl() + "shop/settingpay"

    override fun generateToken() = DomainConfig.getEvakoOrderUrl() + "token/generate"

    override fun createPlatformFee() = DomainConfig.getOrderUrl() + "new/client/platformFee/create"

    override fun listPlatformFees() = DomainConfig.getOrderUrl() + "new/client/platformFee/list"

    /**
     * The supplier and supplier-type entries are all v3 paths on the online base, without the
     * shop-id query.
     */
    override fun createSupplierType() = DomainConfig.getOnlineUrl() + "api/v3/supplier/type-create"

    override fun listSupplierTypes() = DomainConfig.getOnlineUrl() + "api/v3/supplier/type-list"

    override fun updateSupplierType() = DomainConfig.getOnlineUrl() + "api/v3/supplier/type-update"

    override fun deleteSupplierType() = DomainConfig.getOnlineUrl() + "api/v3/supplier/type-delete"

    override fun supplierTypeName() = DomainConfig.getOnlineUrl() + "api/v3/supplier/type-name"

    override fun createSupplier() = DomainConfig.getOnlineUrl() + "api/v3/supplier/create"

    override fun updateSupplier() = DomainConfig.getOnlineUrl() + "api/v3/supplier/update"

    override fun deleteSupplier(): String {
        return DomainConfig.getOnlineUrl() + "api/v3/supplier/delete"
    }

    override fun listSuppliers() = DomainConfig.getOnlineUrl() + "api/v3/supplier/list"

    override fun recordDetailReport() = DomainConfig.getOnlineUrl() + "api/v3/report/record-detail"

    override fun recordListReport() = DomainConfig.getOnlineUrl() + "api/v3/report/record-list"

    /**
     * Product categories are on the online base, while product units below are on the order base.
     */
    override fun addProductCategory() = DomainConfig.getOnlineUrl() + "new/product-category/add"

    override fun deleteProductCategory() = DomainConfig.getOnlineUrl() + "new/product-category/delete"

    override fun updateProductCategory() = DomainConfig.getOnlineUrl() + "new/product-category/update"

    override fun listClientTagTemplates(): String {
        return DomainConfig.getOnlineUrl() + "new/assistant/client/tagTemplateList"
    }

    override fun listClientTypes(): String {
        return DomainConfig.getOnlineUrl() + "type/client-typelist"
    }

    /**
     * Assistant client entries share new/assistant/client on the online base, as
     * listClientTagTemplates does; listClientTypes uses the "type/" path instead.
     */
    override fun deleteAssistantClient() = DomainConfig.getOnlineUrl() + "new/assistant/client/del"

    override fun updateOrInsertAssistantClient() = DomainConfig.getOnlineUrl() + "new/assistant/client/updateOrInsert"

    override fun pauseSendTask() = "${DomainConfig.getHotpatchUrl()}/vip/pause-send-task"

    override fun sendTaskDetail() = "${DomainConfig.getHotpatchUrl()}/vip/send-task-detail"

    /**
     * The product-unit entries use the order base's new/client/product-unit path.
     */
    override fun deleteProductUnit() = DomainConfig.getOrderUrl() + "new/client/product-unit/delUnit"

    override fun editProductUnit() = DomainConfig.getOrderUrl() + "new/client/product-unit/editUnit"

    override fun listProductUnits() = DomainConfig.getOrderUrl() + "new/client/product-unit/units"

    override fun addProductUnit() = DomainConfig.getOrderUrl() + "new/client/product-unit/addUnit"

    override fun getSearchOneProductInfoApi(): String {
        return DomainConfig.getOnlineUrl() + "sql/record/search-one-product-info"
    }

    override fun vipChargeSettings() = DomainConfig.getOrderUrl() + "new/client/activity/vipChargeSettings"

    override fun getAgreePrivacy() = DomainConfig.getOnlineUrl() + "new/shop/agreePrivacy"

    /**
     * These five member endpoints add the shop-id query; shop 42 gives "new/member/list?id=42".
     * getMemberDetail, returnMemberCard, activateCard and the other new/member entries do not.
     */
    override fun deleteMember(): String {
        return DomainConfig.getOnlineUrl() + "new/member/delete" + shopIdQuery()
    }

    override fun updateMember(): String {
        return DomainConfig.getOnlineUrl() + "new/member/update" + shopIdQuery()
    }

    override fun addMember(): String {
        return DomainConfig.getOnlineUrl() + "new/member/add" + shopIdQuery()
    }

    override fun listMembers(): String {
        return DomainConfig.getOnlineUrl() + "new/member/list" + shopIdQuery()
    }

    override fun checkMember(): String {
        return DomainConfig.getOnlineUrl() + "new/member/check" + shopIdQuery()
    }

    /**
     * The pay entries return bare paths with no host and no leading slash, unlike the rest of this
     * object. On its own the string is only a path and must be joined to a base before it can be
     * requested.
     */
    override fun payInfo() = "new/pay/payInfo"

    override fun payQrcode() = "new/pay/qrcode"

    override fun payQuery() = "new/pay/query"

    override fun payRefundQuery() = "new/pay/refundQuery"

    override fun payRefund() = "new/pay/refund"

    override fun payQueryInDatabase() = "new/pay/queryInDatabase"

    override fun payBatchQuery() = "new/pay/batchQuery"

    override fun payBarcode() = "new/pay/barcode"

    override fun registerOrUpdateScale() = DomainConfig.getOrderUrl() + "new/client/ai-scale/registerOrUpdateScale"

    override fun getMemberDetail(): String {
        return DomainConfig.getOnlineUrl() + "new/member/detail"
    }

    override fun returnMemberCard(): String {
        return DomainConfig.getOnlineUrl() + "new/member/returnCard"
    }

    /**
     * Upgrade and its finished check are separate endpoints; queryMemberProcessFinished is the one
     * polled for the outcome of upgradeMemberProcess.
     */
    override fun upgradeMemberProcess() = DomainConfig.getOnlineUrl() + "new/member/upgradeProcess"

    override fun queryMemberProcessFinished() = DomainConfig.getOnlineUrl() + "new/member/queryProcessFinished"

    override fun memberDocSummary() = DomainConfig.getOnlineUrl() + "new/member/docSummary"

    override fun memberDocs() = DomainConfig.getOnlineUrl() + "new/member/docs"

    override fun sendTaskList() = "${DomainConfig.getHotpatchUrl()}/vip/send-task-list"

    /**
     * The dy coupon entries (verify, prepareCheck, set, couponList, couponReverse) share
     * new/client/dy on the order base.
     */
    override fun verifyDyCoupon() = DomainConfig.getOrderUrl() + "new/client/dy/couponVerify"

    override fun prepareCheckDyCoupon() = DomainConfig.getOrderUrl() + "new/client/dy/prepareCheck"

    override fun dySetting() = DomainConfig.getOrderUrl() + "new/client/dy/set"

    override fun listDyCoupons() = DomainConfig.getOrderUrl() + "new/client/dy/couponList"

    /**
     * Uses the report-data prefix, which differs from sql/report; stockHistoryReport is a separate
     * endpoint.
     */
    override fun reportDataStockHistory() = DomainConfig.getOnlineUrl() + "report-data/stock-history"

    override fun introductionApply() = DomainConfig.getWalletUrl() + "introduction/apply"

    override fun introductionPage() = DomainConfig.getWalletUrl() + "introduction/introduction"

    /**
     * Ends with an empty "sessionKey=" parameter, so the key has to be appended before the URL is
     * complete.
     */
    override fun tddShops() = DomainConfig.getOrderUrl() + "tdd/shops?sessionKey="

    /**
     * The hold entries share new/client/hold on the online base.
     */
    override fun holdSevenDaysProducts() = DomainConfig.getOnlineUrl() + "new/client/hold/sevenDaysProducts"

    override fun holdHistory() = DomainConfig.getOnlineUrl() + "new/client/hold/history"

    override fun holdChange() = DomainConfig.getOnlineUrl() + "new/client/hold/change"

    override fun holdSummary() = DomainConfig.getOnlineUrl() + "new/client/hold/summary"

    override fun holdProducts() = DomainConfig.getOnlineUrl() + "new/client/hold/products"

    override fun holdStockProducts() = DomainConfig.getOnlineUrl() + "new/client/hold/stockProducts"

    override fun recordStock() = DomainConfig.getOnlineUrl() + "sql/record/stock"

    override fun dataCheckFile() = DomainConfig.getOnlineUrl() + "datacheck/file"

    override fun deleteEmployee() = DomainConfig.getOnlineUrl() + "new/employee/delete"

    /**
     * Gives the same string as chainOrderRecord.
     */
    override fun chainOrder() = DomainConfig.getOnlineUrl() + "sql/record/chain-order"

    /**
     * The ms-bank-wallet entries (token, balance, withdraw) are under api/ on the wallet base.
     */
    override fun bankWalletToken() = DomainConfig.getWalletUrl() + "api/ms-bank-wallet/token"

    override fun onlinePayBindQrcode() = DomainConfig.getWalletUrl() + "onlinepaybind/qrcode"

    override fun chargeDocList() = DomainConfig.getOnlineUrl() + "bpartner/chargedoclist"

    override fun activityShowEntry() = DomainConfig.getWalletUrl() + "activity/show-entry"

    override fun reconciliationReport() = DomainConfig.getOrderUrl() + "new/client/report/reconciliation"

    override fun orderRecord() = DomainConfig.getOnlineUrl() + "sql/record/order"

    /**
     * Gives the same string as getBpartnerMemberInfo.
     */
    override fun memberInfo() = DomainConfig.getOnlineUrl() + "bpartner/memberinfo"

    // 按品牌选择介绍页的 id，未知品牌使用 4
    override fun brandIntroductionMessage(): String {
        // Compares LQKVersion.getBrand() as an exact string. For example, "linnuo" gives id 7,
        // while a different case or spelling of a listed brand falls to else.
        val id = when (LQKVersion.getBrand()) {
            "jindou" -> 5
            "linnuo" -> 7
            "zhenzhu" -> 8
            "lightsblue" -> 6
            else -> 4
        }
        // Builds the complete form of introductionMessage for the chosen id; with id 7 the URL
        // ends "/message/introduction?id=7".
        return "${DomainConfig.getHotpatchUrl()}/message/introduction?id=$id"
    }

    override fun rePrintOrderCount() = DomainConfig.getOnlineUrl() + "new/client/transaction/rePrintOrderCount"

    override fun rePrintOrders() = DomainConfig.getOnlineUrl() + "new/client/transaction/rePrintOrders"

    /**
     * The servicetest entries (precreate, cancel, pay, querybarcode, query) share one prefix on
     * the wallet base.
     */
    override fun serviceTestCancel() = DomainConfig.getWalletUrl() + "servicetest/cancel"

    override fun serviceTestPay() = DomainConfig.getWalletUrl() + "servicetest/pay"

    override fun serviceTestQueryBarcode() = DomainConfig.getWalletUrl() + "servicetest/querybarcode"

    override fun serviceTestQuery() = DomainConfig.getWalletUrl() + "servicetest/query"

    override fun productChangeQualityPeriod() = DomainConfig.getOnlineUrl() + "api/v3/quality-guarantee-period/product-change"

    override fun productWarnedQualityPeriod() = DomainConfig.getOnlineUrl() + "api/v3/quality-guarantee-period/product-warned"

    override fun hyAccountReport() = DomainConfig.getOnlineUrl() + "new/hyAccount/report"

    override fun preAddDeliveryOrder() = DomainConfig.getOrderUrl() + "new/client/order/pre-add-delivery-order"

    override fun querySmsSendDetails() = "${DomainConfig.getHotpatchUrl()}/vip/query-sms-send-details"

    /**
     * The %1$s, %2$s and %3$s markers are positional format specifiers; the backslash only escapes
     * "$" in the Kotlin string. The text is meant for String.format with the id, table_no and
     * is_auto_number values in that order. Used without formatting, the markers go out literally.
     */
    override fun consumerCodeRedirect() =
        DomainConfig.getOssHost() + "new/consumer/user/codeRedirect?id=%1\$s&table_no=%2\$s&is_auto_number=%3\$s"

    /**
     * Account-charge precreate and check are both on the channel base.
     */
    override fun accountChargePrecreate() = DomainConfig.getChannelUrl() + "/account-charge/precreate"

    override fun checkProductConversion() = DomainConfig.getOnlineUrl() + "product/check-product-conversion"

    override fun isOursShop() = DomainConfig.getChannelUrl() + "/shop/isours"

    override fun walletStatus() = DomainConfig.getWalletUrl() + "wallet/status"

    override fun deleteData() = "${DomainConfig.getHotpatchUrl()}/data/delete"

    override fun productOldQuantity() = DomainConfig.getOnlineUrl() + "sql/record/product-old-quantity"

    override fun shopSetting() = DomainConfig.getOnlineUrl() + "new/shop/setting"

    override fun activityIndexPage() = DomainConfig.getCdnRootUrl() + "activity/index.html"

    /**
     * Returns the channel base's "/sms" segment with no trailing slash, so any path appended to it
     * needs a leading "/".
     */
    override fun smsBase() = DomainConfig.getChannelUrl() + "/sms"

    /**
     * A .php endpoint on the file sender base, joined with a leading slash like the interface
     * base's command endpoint.
     */
    override fun fileHttpSender() = DomainConfig.getFileSenderUrl() + "/fileHttpSender.php"

    override fun stockManage() = DomainConfig.getOnlineUrl() + "new/client/stock/stockManage"

    override fun stockWarningProduct() = DomainConfig.getOnlineUrl() + "sql/record/stock-warning-product"

    /**
     * Password change sits under "user/" on the online base and carries no shop-id query.
     */
    override fun changePassword() = DomainConfig.getOnlineUrl() + "user/change-password"

}
