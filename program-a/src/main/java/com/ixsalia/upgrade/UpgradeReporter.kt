/*
 * Reports an app upgrade event to the server through one blocking HTTP call. Each public report
 * method fixes a type code from 0 to 3 and delegates to one private uploader. The uploader gathers
 * device and shop details, serializes them to JSON, signs the request with the current time and
 * shop id, and posts it to the log endpoint. Because execute() is synchronous, callers have to
 * stay off the main thread. Every exception is caught and only printed, so callers never learn
 * whether the report arrived.
 */
package com.ixsalia.upgrade

import android.content.Context
import com.ixsalia.basic.LQKVersion
import com.ixsalia.basic.RootApplication
import com.ixsalia.businessstatistics.entity.UpgradeBusinessEntity
import com.ixsalia.db.util.RetrofitHolder
import com.ixsalia.network.ApiRequest
import com.ixsalia.network.ApiService
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.util.CommonlyMethod
import com.ixsalia.util.AppVersionUtil
import com.ixsalia.util.ShopConfigUtil
import com.ixsalia.util.device.DeviceUtil
import com.ixsalia.util.encrypt.CryptoUtil
import com.ixsalia.util.log.AppLogger
import com.ixsalia.util.toast.MoshiUtils

/**
 * 应用更新上报工具类
 * 用于向服务器上报应用更新状态
 */
object UpgradeReporter {

    /**
     * 上传应用更新状态到服务器
     * @param context 应用上下文
     * @param accountName 账户名称
     * @param oldVersion 更新前版本
     * @param newVersion 更新后版本
     * @param upgradeType 上报类型
     */
    private fun uploadUpgradeStatus(
        context: Context,
        accountName: String?,
        oldVersion: String?,
        newVersion: String?,
        upgradeType: Int
    ) {
        // Every failure from here on, including the network call, is swallowed below, so a report
        // never throws to the caller.
        try {
            // 获取设备信息
            val isPad = DeviceUtil.isTablet(context.applicationContext)
            val shopConfig = ShopConfigUtil.getShopConfig(context.applicationContext)
            // The shop config's sabaoModel is what gets sent as the client type field.
            val clientType = shopConfig.sabaoModel

            // 构建请求参数
            val upgradeBusinessEntity = UpgradeBusinessEntity(
                accountName ?: "",
                LQKVersion.getProjectType(),
                AppVersionUtil.getVersionName(context),
                oldVersion ?: "",
                newVersion ?: "",
                clientType,
                if (isPad) 1 else 0,
                upgradeType
            )

            // 使用加密验证发送请求
            val apiService = RetrofitHolder.primaryRetrofit.create(ApiService::class.java)
            // Whole seconds since epoch as text; for example, 1700000000123 ms becomes
            // "1700000000". The same string is passed to postData and, parsed to Long, goes into
            // the signature.
            val time = (System.currentTimeMillis() / 1000).toString()
            val appKey = CommonlyMethod.parseLong(time)
            // shopId is parsed to an int for signing, while its raw text is passed to postData, so
            // both values come from the same preference.
            val businessId = CommonlyMethod.parseInt(RootApplication.getIxsaliaPreferenceManager().shopId)
            // The signature is bound to this time and shop, so it must be computed from the same
            // values that are sent alongside it.
            val sign = CryptoUtil.encrypt(appKey, businessId)
            val json = MoshiUtils.toJson(upgradeBusinessEntity)
            val apiRequest = ApiRequest(json)

            AppLogger.info(
                "uploadUpgradeStatus",
                apiRequest.content
            )

            val call = apiService.postData(
                ServerUrls.recordLog(),
                apiRequest,
                RootApplication.getIxsaliaPreferenceManager().shopId,
                time,
                sign
            )
            // Blocks until the server answers; the response itself is never inspected.
            call.execute()
        } catch (e: Exception) {
            // Errors are only printed, and nothing is retried or reported back.
            e.printStackTrace()
        }
    }

    /**
     * 上报类型1
     */
    fun reportUpgradeType1(context: Context, accountName: String?, oldVersion: String?, newVersion: String?) {
        // Each report method differs only in the type code it passes, here 1.
        uploadUpgradeStatus(context, accountName, oldVersion, newVersion, 1)
    }

    /**
     * 上报类型2
     */
    fun reportUpgradeType2(context: Context, accountName: String?, oldVersion: String?, newVersion: String?) {
        uploadUpgradeStatus(context, accountName, oldVersion, newVersion, 2)
    }

    /**
     * 上报类型3
     */
    fun reportUpgradeType3(context: Context, accountName: String?, oldVersion: String?, newVersion: String?) {
        uploadUpgradeStatus(context, accountName, oldVersion, newVersion, 3)
    }

    /**
     * 上报类型0
     */
    fun reportUpgradeType0(context: Context, accountName: String?, oldVersion: String?, newVersion: String?) {
        // Type 0 follows the same path as the others, with only the code changed.
        uploadUpgradeStatus(context, accountName, oldVersion, newVersion, 0)
    }
}
