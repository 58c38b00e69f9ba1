/*
 * Builds signature strings by concatenating identifiers, passing them through a message digest and
 * writing the digest bytes as hex. The three sign methods each feed a different concatenation into
 * md5Hex and turn NoSuchAlgorithmException into a null result, while md5Hex and deriveKey pass
 * that exception on to the caller.
 */
package com.ixsalia.util.encrypt

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import kotlin.jvm.JvmStatic

object Md5Signer {

    private var Key = ""

    /**
     * 签名用户与CheckFlag
     */
    @JvmStatic
    fun signUserAndCheckFlag(sUserID: String, sCheckFlag: String): String? {
        return try {
            // The user ID appears twice before the flag, so user "u7" with flag "X" digests the
            // text "u7u7X".
            md5Hex(sUserID + sUserID + sCheckFlag)
        } catch (e: NoSuchAlgorithmException) {
            // Callers get null instead of an exception when the digest algorithm is unavailable,
            // so they must check the result.
            e.printStackTrace()
            null
        }
    }

    /**
     * 签名用户与CheckFlag,只使用CheckFlag的最后一个字符
     */
    @JvmStatic
    fun signUserWithCheckFlag(sUserID: String, sCheckFlag: String): String? {
        // Keeps only the last character, so "A1B2" yields "2"; an empty flag makes substring
        // throw, and that exception is not caught here.
        val checkFlagEncrypt: String = sCheckFlag.substring(sCheckFlag.length - 1, sCheckFlag.length)
        return try {
            md5Hex(sUserID + sUserID + checkFlagEncrypt)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 签名用户与门店编号
     */
    @JvmStatic
    fun signShopUser(sShopID: String, sUserID: String): String? {
        return try {
            // Unlike the user methods, the shop ID is repeated and the user ID comes last.
            md5Hex(sShopID + sShopID + sUserID)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 计算摘要并转为两位一组的小写十六进制字符串
     */
    @JvmStatic
    @Throws(NoSuchAlgorithmException::class)
    fun md5Hex(str: String): String {
        val digest = MessageDigest.getInstance("")
        val data = digest.digest(str.toByteArray())
        val md5Array = StringBuilder()

        for (aData in data) {
            // Masking with 0xFF turns the signed byte into 0 to 255, so byte -1 becomes "ff" and
            // byte 10 becomes "a", which is then padded to "0a".
            var h = Integer.toHexString((aData.toInt() and 0xFF))
            if (h.length < 2) {
                h = "0" + h
            }
            md5Array.append(h)
        }
        return md5Array.toString()
    }

    /**
     * The key for file encryption, as the digest text of the given key.
     */
    @JvmStatic
    @Throws(NoSuchAlgorithmException::class)
    fun deriveKey(key: String): String = md5Hex(key)
}
