/*
 * Produces and caches a device identifier. On API 18 and above it takes the Widevine DRM unique
 * id, hashes it with SHA-256 and passes its hex form to MD5. The listed device models, or any DRM
 * failure, use fallbackDeviceId instead: MD5 of ANDROID_ID plus the /proc/cpuinfo serial. Below
 * API 18 it uses the IMEI joined with Build.SERIAL. getDeviceId computes the value once and keeps
 * it in deviceID, while the two telephony methods build their "id,serial" strings again on each
 * call.
 */
package com.ixsalia.util.device

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaDrm
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import com.ixsalia.track.util.LogHelper
import com.ixsalia.util.GlobalConfig
import com.ixsalia.util.encrypt.Md5Signer
import com.ixsalia.util.toast.StringUtils
import okio.buffer
import okio.source
import java.io.File
import java.security.MessageDigest
import java.util.HashMap
import java.util.UUID

object DeviceIdProvider {
    /**
     * Starts empty; getDeviceId fills it on the first call where StringUtils.isNull reports it
     * unset, and returns the stored value afterwards.
     */
    private var deviceID = ""

    /**
     * Evaluated again on every access. If reading the CPU serial fails, the serial becomes "" and
     * the result depends only on ANDROID_ID. Any other exception, such as a null
     * GlobalConfig.application, yields "".
     */
    private val fallbackDeviceId: String
        get() = try {
            val androidId = Settings.System.getString(GlobalConfig.application!!.contentResolver
                    , Settings.System.ANDROID_ID)
            val cpuSerial = try {
                getCpuSerial() ?: ""
            } catch (e: Exception) {
                LogHelper.logStackTrace(e)
                ""
            }
            Md5Signer.md5Hex(androidId + cpuSerial)
        } catch (e: Exception) {
            LogHelper.logStackTrace(e)
            ""
        }

    private fun computeDeviceId(context: Context): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            val brand = GlobalConfig.brand
            val model = Build.MODEL
            // && binds tighter than ||, so model LB2221 takes the fallback whatever the brand,
            // while LB2002 does so only when the brand is chinamobile.
            return if ("chinamobile" == brand && "LB2002" == model || "LB2221" == model) {
                fallbackDeviceId
            } else {
                // Widevine DRM 的 UUID
                val id = UUID(-1301668207276963122L, -6645017420763422227L)
                var mediaDrm: MediaDrm? = null
                try {
                    mediaDrm = MediaDrm(id)
                    // The raw DRM id is digested to 32 SHA-256 bytes and turned into 64 hex
                    // characters, and that string is what Md5Signer.md5Hex receives.
                    val bytes = mediaDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID)
                    val digest = MessageDigest.getInstance("SHA-256")
                    digest.update(bytes)
                    val updatedBytes = digest.digest()
                    Md5Signer.md5Hex(updatedBytes.toHexString())
                } catch (e: Exception) {
                    fallbackDeviceId
                } finally {
                    // Runs on both the success path and the fallback path; mediaDrm is still null
                    // if the MediaDrm constructor threw, so the safe call skips it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        mediaDrm?.close()
                    } else {
                        @Suppress("DEPRECATION")
                        mediaDrm?.release()
                    }
                }
            }
        } else {
            return getTelephonyDeviceId(context)
        }
    }

    private fun getCpuSerial(): String? =
            readCpuInfo()["Serial"]

    /**
     * Formats each byte as two lowercase hex digits, so byte 10 gives "0a" and byte -1 gives "ff".
     */
    fun ByteArray.toHexString(): String = joinToString("") { "%02x".format(it) }

    private fun readCpuInfo(): Map<String, String> {
        val result = HashMap<String, String>()
        // Each line is split on ":" and kept only when it yields exactly two parts, trimmed of
        // spaces and control characters. "Serial : 1234" maps Serial to 1234, while blank lines
        // and values with extra colons are dropped.
        val reader = File("/proc", "cpuinfo").source().buffer()
        while (!reader.exhausted()) {
            val cpuInfo = reader.readUtf8Line()!!
            val valuePair = cpuInfo.split(":".toRegex()).toTypedArray()
            if (valuePair.size == 2) {
                result[valuePair[0].trim { it <= ' ' }] = valuePair[1].trim { it <= ' ' }
            }
        }
        reader.close()
        return result
    }

    @SuppressLint("MissingPermission")
    fun getDeviceId(mContext: Context): String {
        if (StringUtils.isNull(deviceID)) {
            deviceID = computeDeviceId(mContext)
        }
        return deviceID
    }

    /**
     * 使用 IMEI 与 Build.SERIAL 组合设备标识
     */
    @SuppressLint("MissingPermission")
    fun getTelephonyDeviceId(mContext: Context): String {
        val tm = mContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        var clientId: String? = null

        try {
            // If reading the IMEI throws, clientId stays null and the result reads "null,"
            // followed by the serial.
            clientId = tm.deviceId
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return "$clientId,${Build.SERIAL}"
    }

    /**
     * Android 8.1 及以上使用 ANDROID_ID，否则使用 IMEI，再与 Build.SERIAL 组合
     */
    @SuppressLint("MissingPermission")
    fun getSecureOrTelephonyId(mContext: Context): String {
        val tm = mContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        var clientId: String? = null

        try {
            // From API 27 the secure ANDROID_ID takes the IMEI's place; the serial suffix is the
            // same on both branches.
            clientId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                Settings.Secure.getString(mContext.contentResolver, Settings.Secure.ANDROID_ID)
            } else {
                tm.deviceId
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return "$clientId,${Build.SERIAL}"
    }
}
