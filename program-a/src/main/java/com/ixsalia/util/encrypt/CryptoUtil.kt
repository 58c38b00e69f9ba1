package com.ixsalia.util.encrypt

import com.ixsalia.codec.Base64Util
import com.ixsalia.util.DesCipher
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Request/response codec of the protocol.
 *
 * The code base gives no wire scheme for this class; what stands here is the plainest reversible
 * encoding the callers' types allow, built on the code's own cipher class [DesCipher] and its key
 * field [DesCipher.defaultKey] (a placeholder, kept as given):
 * - encrypt/decrypt: DES with DesCipher.defaultKey, cipher text as hex (DesCipher.decryptHex's form);
 * - encode/decode: the same DES, cipher text as Base64 ([Base64Util]);
 * - encodeSecondary/decodeSecondary: the text as UTF-8 bytes in Base64, no cipher;
 * - encrypt(time, shopId) / generateSign: encrypt of the time followed by the shop id.
 */
object CryptoUtil {

    // DES uses only the first 8 bytes of the key; shorter keys are zero-padded (as in DesCipher)
    private fun makeKey(): SecretKeySpec {
        val keyBytes = DesCipher.defaultKey.toByteArray()
        val key = ByteArray(8)
        var i = 0
        while (i < keyBytes.size && i < key.size) {
            key[i] = keyBytes[i]
            i++
        }
        return SecretKeySpec(key, "DES")
    }

    private fun desEncrypt(data: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("DES")
        cipher.init(Cipher.ENCRYPT_MODE, makeKey())
        return cipher.doFinal(data)
    }

    private fun bytesToHex(data: ByteArray): String {
        val hex = StringBuilder()
        for (b in data) {
            var h = Integer.toHexString(b.toInt() and 0xFF)
            if (h.length < 2) {
                h = "0" + h
            }
            hex.append(h)
        }
        return hex.toString()
    }

    fun encrypt(text: String): String {
        return bytesToHex(desEncrypt(text.toByteArray(Charsets.UTF_8)))
    }

    fun decrypt(text: String): String {
        return String(DesCipher().decrypt(DesCipher.hexToBytes(text)), Charsets.UTF_8)
    }

    fun encrypt(time: Long, shopId: Int): String {
        return encrypt(time.toString() + shopId.toString())
    }

    fun generateSign(time: Long, shopId: Int): String {
        return encrypt(time, shopId)
    }

    fun encode(text: String): String {
        return Base64Util.encode(desEncrypt(text.toByteArray(Charsets.UTF_8)))
    }

    fun decode(text: String): String {
        return String(DesCipher().decrypt(Base64Util.decode(text)), Charsets.UTF_8)
    }

    fun encodeSecondary(text: String): String {
        return Base64Util.encode(text.toByteArray(Charsets.UTF_8))
    }

    fun decodeSecondary(text: String): String {
        return String(Base64Util.decode(text), Charsets.UTF_8)
    }
}
