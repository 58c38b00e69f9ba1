/*
 * Asks the server whether a phone number may register when the Maybe is subscribed, emitting true
 * on success or an error with the server's message.
 */
package com.ixsalia.login.view

import com.ixsalia.network.NetworkClient
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.util.network.entity.LqkResponse
import io.reactivex.MaybeEmitter
import io.reactivex.MaybeOnSubscribe
import kotlin.collections.hashMapOf

/**
 * 描述：手机号合法性检查
 *
 */
internal class PhoneCheckSubscriber(private val phone: String) : MaybeOnSubscribe<Boolean> {
    override fun subscribe(it: MaybeEmitter<Boolean>) {
        //用手机号来构建网络请求实体
        val requestEntity: HashMap<String, String> = hashMapOf("phone" to phone)
        //网络请求发送
        val client = NetworkClient()
        // The response is returned directly, so the subscribing thread blocks on this request.
        val response: LqkResponse = client.request(client.buildBody(requestEntity), ServerUrls.checkAccountCharge(), 1)
        //手机号是否合法
        if (response.isSuccess) {
            it.onSuccess(true)
        } else {
            it.onError(Throwable(response.message))
        }
    }
}
