/*
 * Collects device details for the advert module: a hashed device id, app version, Wi-Fi MAC
 * address, model, Android ID, IMEI and an external presentation display. The private hash is
 * worked out only on first access of DEVICE_ID, through the context held by AdvertManager. The
 * public getters take a caller's context and return fallback strings instead of throwing: "" for a
 * null context, "unknown" or "" when a lookup fails.
 */
package com.ixsalia.dualscreenadvert.utils

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaRouter
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.Display
import com.ixsalia.dualscreenadvert.AdvertManager
import com.ixsalia.util.SystemPropertiesHelper
import java.net.NetworkInterface
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Collections

/**
 * 获取设备信息
 */

object DeviceInfo {

    @SuppressLint("DefaultLocale")
    private fun getDeviceId(): String {
        // The left side is already a String, so each + appends a digit instead of adding numbers,
        // and % binds first. For example, BRAND "google" (length 6) adds "6", giving "35" plus
        // thirteen digits, 15 characters in all.
        val m_szDevIDShort = "35" +
                Build.BOARD.length % 10 + Build.BRAND.length % 10 +
                Build.CPU_ABI.length % 10 + Build.DEVICE.length % 10 +
                Build.DISPLAY.length % 10 + Build.HOST.length % 10 +
                Build.ID.length % 10 + Build.MANUFACTURER.length % 10 +
                Build.MODEL.length % 10 + Build.PRODUCT.length % 10 +
                Build.TAGS.length % 10 + Build.TYPE.length % 10 +
                Build.USER.length % 10 //13 位
        // ANDROID_ID is appended to the digit string before hashing, and it is also returned
        // unhashed if MD5 is unavailable.
        val m_szAndroidID = Settings.Secure.getString(AdvertManager.newInstance().requireContext().contentResolver, Settings.Secure.ANDROID_ID)
        try {
            var m_szLongID = m_szDevIDShort + m_szAndroidID
            val md5 = MessageDigest.getInstance("MD5")
            md5.update(m_szLongID.toByteArray(), 0, m_szLongID.length)
            val digest = md5.digest()
            m_szLongID = ""
            // Converts the 16-byte digest to hex, two characters per byte, giving 32 characters.
            for (i in digest.indices) {
                var byteValue = 0xFF and digest[i].toInt()
                // Pads small bytes to two digits: 0x0A gives "0" then "a", so "0a", later
                // uppercased to "0A".
                if (byteValue <= 0xF) {
                    m_szLongID = "${m_szLongID}0"
                }
                m_szLongID += Integer.toHexString(byteValue)
            }
            return m_szLongID.uppercase()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            return m_szAndroidID
        }
    }

    /**
     * 获取Apk版本名
     */
    fun getAppVersionName(context: Context?): String {
        // Gives "" when the package has no versionName, and "unknown" for a null context or a
        // failed lookup.
        if (context != null) {
            try {
                val packageInfo = context.applicationContext
                        .packageManager
                        .getPackageInfo(context.packageName, 0)
                return packageInfo.versionName ?: ""
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return "unknown"
    }

    /**
     * 获取 Mac 地址
     */
    @SuppressLint("HardwareIds")
    fun getMacAddress(context: Context?): String {
        if (context == null) {
            return ""
        }
        var macAddress = ""
        try {
            val wifiMan = context.getSystemService(
                    Context.WIFI_SERVICE) as WifiManager
            macAddress = wifiMan.connectionInfo.macAddress

            // Only when WifiManager reports exactly 02:00:00:00:00:00 is the wlan0 interface
            // searched. Otherwise the WifiManager value is returned as is.
            if ("02:00:00:00:00:00" == macAddress) {
                val networkInterfaces = Collections.list(NetworkInterface.getNetworkInterfaces())
                for (netInterface in networkInterfaces) {
                    if (netInterface.name.equals("wlan0", ignoreCase = true)) {
                        // If wlan0 has no hardware address, the 02:00:00:00:00:00 value is
                        // returned unchanged.
                        val addrByte = netInterface.hardwareAddress ?: return macAddress
                        val macAddressBuilder = StringBuilder()
                        for (b in addrByte) {
                            // %02X prints a byte as two uppercase hex digits, unsigned, so byte -1
                            // becomes "FF:".
                            macAddressBuilder.append(String.format("%02X:", b))
                        }
                        if (macAddressBuilder.isNotEmpty()) {
                            // 去掉最后一个:
                            macAddressBuilder.deleteCharAt(macAddressBuilder.length - 1)
                            // Six bytes give 18 characters, and dropping the trailing colon leaves
                            // 17, such as "AA:BB:CC:DD:EE:FF".
                            macAddress = macAddressBuilder.toString()
                            return macAddress
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure, including a failed cast to WifiManager, returns "" rather than the
            // partial value.
            return ""
        }
        // Reached when there is no wlan0 interface, or when the formatted address turns out empty.
        return macAddress
    }

    /**
     * 获取设备型号
     */
    fun getDeviceModel(): String {
        var systemModel = "unknown"
        try {
            // Reads the persist.sys.model property, falling back to "unknown". If the call throws,
            // systemModel keeps its "unknown" start value.
            systemModel = SystemPropertiesHelper.get("persist.sys.model", "unknown")

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return systemModel
    }

    /**
     * 获取唯一的 Id
     */
    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context?): String {
        if (context == null) {
            return ""
        }
        var androidId = "unknown"
        try {
            // A thrown exception leaves androidId as "unknown".
            androidId = Settings.Secure.getString(context.contentResolver,
                    Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return androidId
    }

    /**
     * 获取IMEI号码
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    fun getImei(context: Context?): String {
        if (context == null) {
            return ""
        }
        var imei = "unknown"
        try {
            val mTm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Every exception from this lookup is swallowed without logging, so the caller just
            // sees "unknown".
            imei = mTm.deviceId
        } catch (e: Exception) {

        }

        return imei
    }

    /**
     * 扩展屏幕
     */
    fun getPresentationDisplay(context: Context): Display? {
        // Below API 17 this always returns null.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            val mediaRouter: MediaRouter? = context
                    .getSystemService(Context.MEDIA_ROUTER_SERVICE) as MediaRouter
            // Asks MediaRouter for the display of the selected live-video route. The result is
            // null when there is no route or the route has no presentation display.
            val route = mediaRouter?.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO)
            if (route != null) {
                val presentationDisplay = route.presentationDisplay
                if (presentationDisplay != null) {
                    return presentationDisplay
                }
            }
        }
        return null
    }

    /**
     * getDeviceId runs once, on first read, and the string is reused after that. The default lazy
     * mode makes concurrent first reads compute it only once.
     */
    val DEVICE_ID: String by lazy { DeviceInfo.getDeviceId() }

    /** The device id worked out once, see [DEVICE_ID]. */
    fun getCachedDeviceId(): String = DEVICE_ID
}
