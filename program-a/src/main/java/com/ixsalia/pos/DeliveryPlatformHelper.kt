/*
 * Maps a delivery platform type number to that platform's stored settings, string resources and
 * activity class. Every method uses the same choice: 1 picks the first platform, 2 the second, and
 * any other value, including 0 or negative numbers, picks the third. Getters read from the
 * preference manager and setters write to it. openPlatformActivity launches the chosen activity by
 * its class-name string.
 */
package com.ixsalia.pos

import android.app.Activity
import android.content.ComponentName
import android.content.Intent

import com.ixsalia.basic.RootApplication
import com.ixsalia.infrastructure.R

/**
 * 外卖平台辅助类（用于获取外卖平台相关信息）
 * 平台类型：1 美团，2 饿了么，其他 京东
 */
object DeliveryPlatformHelper {
    // 类名常量
    private var meituanActivityClass = "com.ixsalia.meituan.MeituanActivity"
    /**
     * These names are resolved only when openPlatformActivity starts the Intent; a name with no
     * matching activity in the app makes startActivity throw ActivityNotFoundException.
     */
    private var elemeActivityClass = "com.ixsalia.eleme.ElemeActivity"
    private var jdActivityClass = "com.ixsalia.jd.JDActivity"

    /**
     * 获取平台服务费信息
     */
    fun getTollInfo(platformType: Int): String {
        // The value is read straight from the preference manager, so an unknown type such as 3
        // returns the third platform's info and not an error.
        return when (platformType) {
            1 -> RootApplication.getIxsaliaPreferenceManager().showMeituanTollInfo
            2 -> RootApplication.getIxsaliaPreferenceManager().showElemeTollInfo
            else -> RootApplication.getIxsaliaPreferenceManager().showJdTollInfo
        }
    }

    /**
     * 获取平台服务费开关状态
     */
    fun isTollEnabled(platformType: Int): Boolean {
        // Uses the same 1 / 2 / other split as getTollInfo, so both always refer to the same
        // platform.
        return when (platformType) {
            1 -> RootApplication.getIxsaliaPreferenceManager().isMeituanTollEnabled()
            2 -> RootApplication.getIxsaliaPreferenceManager().isElemeTollEnabled()
            else -> RootApplication.getIxsaliaPreferenceManager().isJdTollEnabled()
        }
    }

    /**
     * 获取配送服务收费说明的字符串资源
     */
    fun getChargeExplanationResId(platformType: Int): Int {
        // Returns a resource id, not text; the caller has to resolve it, for example with
        // getString.
        return when (platformType) {
            1 -> R.string.meituan_explanation_of_charge_for_delivery_service
            2 -> R.string.eleme_explanation_of_charge_for_delivery_service
            else -> R.string.jd_explanation_of_charge_for_delivery_service
        }
    }

    /**
     * 获取继续服务提示的字符串资源
     */
    fun getStillServiceResId(platformType: Int): Int {
        return when (platformType) {
            1 -> R.string.meituan_still_service
            2 -> R.string.eleme_still_service
            else -> R.string.jd_still_service
        }
    }

    /**
     * 获取豪华配送收费内容（一）的字符串资源
     */
    fun getDeluxeChargeContentOneResId(platformType: Int): Int {
        // Only variants one and three are provided here, each chosen by the same platform mapping.
        return when (platformType) {
            1 -> R.string.meituan_charge_content_for_deluxe_delivery_one
            2 -> R.string.eleme_charge_content_for_deluxe_delivery_one
            else -> R.string.jd_charge_content_for_deluxe_delivery_one
        }
    }

    /**
     * 获取豪华配送收费内容（三）的字符串资源
     */
    fun getDeluxeChargeContentThreeResId(platformType: Int): Int {
        return when (platformType) {
            1 -> R.string.meituan_charge_content_for_deluxe_delivery_three
            2 -> R.string.eleme_charge_content_for_deluxe_delivery_three
            else -> R.string.jd_charge_content_for_deluxe_delivery_three
        }
    }

    /**
     * 打开平台Activity
     */
    fun openPlatformActivity(platformType: Int, activity: Activity) {
        val intent = Intent()
        val className = when (platformType) {
            1 -> meituanActivityClass
            2 -> elemeActivityClass
            else -> jdActivityClass
        }
        intent.setClassName(activity, className)
        intent.component = ComponentName(activity, className)
        // Every launch carries isShowPay set to true, whatever the platform.
        intent.putExtra("isShowPay", true)
        // The activity is started from the given Activity, so it must still be valid when this is
        // called.
        activity.startActivity(intent)
    }

    /**
     * 设置平台服务费信息
     */
    fun setChargingInfo(platformType: Int, chargingInfo: String) {
        // Stores the text for one platform only; the other platforms keep their values.
        when (platformType) {
            1 -> RootApplication.getIxsaliaPreferenceManager().setMeituanChargingInfo(chargingInfo)
            2 -> RootApplication.getIxsaliaPreferenceManager().setElemeChargingInfo(chargingInfo)
            else -> RootApplication.getIxsaliaPreferenceManager().setJdChargingInfo(chargingInfo)
        }
    }

    /**
     * 设置平台开关选项
     */
    fun setPlatformOption(platformType: Int, isEnabled: Boolean) {
        // Like setChargingInfo, any type other than 1 or 2 writes the third platform's option.
        when (platformType) {
            1 -> RootApplication.getIxsaliaPreferenceManager().setMeituanOption(isEnabled)
            2 -> RootApplication.getIxsaliaPreferenceManager().setElemeOption(isEnabled)
            else -> RootApplication.getIxsaliaPreferenceManager().setJdOption(isEnabled)
        }
    }

    /**
     * 设置平台附加开关选项
     */
    fun setPlatformOptionExtra(platformType: Int, isEnabled: Boolean) {
        when (platformType) {
            1 -> RootApplication.getIxsaliaPreferenceManager().setMeituanOptionExtra(isEnabled)
            2 -> RootApplication.getIxsaliaPreferenceManager().setElemeOptionExtra(isEnabled)
            else -> RootApplication.getIxsaliaPreferenceManager().setJdOptionExtra(isEnabled)
        }
    }
}
