/*
 * Decrypts and parses server status replies, and encrypts or decrypts strings with CryptoUtil.
 * parseResponse decrypts the text according to responseSecret and reads result, msg_no and message
 * from the JSON into an LqkResponse. Null, empty, undecryptable or malformed input all produce
 * LqkResponse(false, 0, "").
 */
package com.ixsalia.util.network.util

import com.ixsalia.util.encrypt.CryptoUtil
import com.ixsalia.util.network.entity.LqkResponse
import org.json.JSONException
import org.json.JSONObject

object ResponseCodec {
    fun parseResponse(isSuccess: String?, responseSecret: Int?): LqkResponse {
        try {
            var isSuccess = isSuccess
            if (null != isSuccess && "" != isSuccess) {
                isSuccess = decrypt(isSuccess, responseSecret)
                val unencryptedResult = isSuccess
                // The decrypted text is printed to standard output.
                println("unencryptedResult value is:$unencryptedResult")
                val jsonObject = JSONObject(unencryptedResult)
                // A missing key or a value of the wrong type makes JSONObject throw JSONException.
                // That exception is caught below, and the default response is returned.
                val result = jsonObject.getBoolean("result")
                val msg_no = jsonObject.getInt("msg_no")
                val message = jsonObject.getString("message")
                return LqkResponse(result, msg_no, message)
            } else {
                System.err.println("Okhttp parse isSuccess failed. the isSuccess is:$isSuccess")
            }
        } catch (e: JSONException) {
            System.err.println("Okhttp parse isSuccess failed. the isSuccess is:$isSuccess")
            e.printStackTrace()
        } catch (e: Exception) {
            System.err.println("Okhttp parse isSuccess failed. the isSuccess is:$isSuccess")
            e.printStackTrace()
        }

        return LqkResponse(false, 0, "")
    }

    @Throws(Exception::class)
    fun encrypt(unencrypt: String, responseSecret: Int?): String {
        var encrypt: String = unencrypt
        if (null != responseSecret) {
            // A null responseSecret leaves the text unchanged. 0 selects encode and 1 selects
            // encodeSecondary, while any other value, for example 7, falls back to encode.
            when (responseSecret) {
                0 -> encrypt = CryptoUtil.encode(unencrypt)
                1 -> encrypt = CryptoUtil.encodeSecondary(unencrypt)
                else -> encrypt = CryptoUtil.encode(unencrypt)
            }
        }
        return encrypt
    }

    @Throws(Exception::class)
    fun decrypt(encrypt: String, responseSecret: Int?): String {
        var unencrypt: String = encrypt
        if (null != responseSecret) {
            // Mirrors encrypt: null returns the input unchanged, 1 uses decodeSecondary, and 0 or
            // any other value uses decode.
            when (responseSecret) {
                0 -> unencrypt = CryptoUtil.decode(encrypt)
                1 -> unencrypt = CryptoUtil.decodeSecondary(encrypt)
                else -> unencrypt = CryptoUtil.decode(encrypt)
            }
        }
        return unencrypt
    }
}
