/*
 * Builds the registration link for the phone and password held by the mapper: it packs them with
 * the project type and a version into JSON, encrypts that with ResponseCodec, and emits the
 * precreate URL carrying the ciphertext as a single query value, then completes.
 */
package com.ixsalia.login.view

import com.ixsalia.basic.LQKVersion
import com.ixsalia.util.network.util.ResponseCodec
import com.ixsalia.pos.config2.ServerUrls
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import org.json.JSONObject
import java.net.URLEncoder

/**
 * 获取注册账号链接的 Emitter 实现
 *
 *
 */
internal class RegisterUrlEmitter(private val mapper: RegisterUrlMapper) : ObservableOnSubscribe<String> {
    override fun subscribe(it: ObservableEmitter<String>) {
        //获取注册的链接, 参数加密后放入 ixsalia_encrypt
        val jsonObject = JSONObject()
        jsonObject.put("phone", mapper.phone)
        jsonObject.put("password", mapper.password)
        // The project type goes in as its toString form, while version stays a JSON number.
        jsonObject.put("industry", LQKVersion.getProjectType().toString())
        jsonObject.put("version", 1)
        val encrypted = ResponseCodec.encrypt(jsonObject.toString(), 1)

        // URL-encoded so any reserved characters in the ciphertext survive as the ixsalia_encrypt
        // query value.
        val encodedEncrypted: String = URLEncoder.encode(encrypted, "utf-8")
        it.onNext(ServerUrls.accountChargePrecreate()
                + "?ixsalia_encrypt=" + encodedEncrypted)
        it.onComplete()
    }
}
