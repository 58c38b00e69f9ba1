package com.ixsalia.util.network.converter

import com.ixsalia.util.network.annotation.EncryptDecrypt
import com.ixsalia.util.network.util.ResponseCodec
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Turns a String reply into text: a method marked [EncryptDecrypt] with encryptDecrypt true gets
 * its body decrypted by [ResponseCodec] with the annotation's encryptType; any other method gets
 * the body as it came. Request fields are sent as the caller built them (the callers encrypt them
 * with ResponseCodec.encrypt before the call).
 */
class EncryptConverterFactory private constructor() : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        if (type != String::class.java) {
            return null
        }
        val encryptDecrypt = annotations.filterIsInstance<EncryptDecrypt>().firstOrNull()
        return Converter<ResponseBody, String> { body ->
            val text = body.use { it.string() }
            if (encryptDecrypt != null && encryptDecrypt.encryptDecrypt) {
                ResponseCodec.decrypt(text, encryptDecrypt.encryptType)
            } else {
                text
            }
        }
    }

    companion object {
        fun create(): EncryptConverterFactory = EncryptConverterFactory()
    }
}
