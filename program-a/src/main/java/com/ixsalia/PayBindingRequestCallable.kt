/*
 * Performs the blocking binding-result request that Observable.fromCallable runs on an IO thread.
 * It builds the request content from the parameters and posts it to the WeChat or Alipay
 * apply-result endpoint. It returns the reply text for BindingResponseConsumer to parse.
 */
package com.ixsalia

import com.ixsalia.network.NetworkClient as OkHttpUtil
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.util.network.HttpRequestHelper
import org.json.JSONException
import java.util.HashMap
import java.util.concurrent.Callable

/**
 * 支付绑定申请结果
 */
class PayBindingRequestCallable(private val param: HashMap<String, String>, private val isWechat: Boolean) : Callable<String> {

    @Throws(JSONException::class)
    override fun call(): String {
        val encryptData = OkHttpUtil().buildContent(param)
        val methodName = if (isWechat) ServerUrls.wechatApplyResult() else ServerUrls.alipayApplyResult()
        return HttpRequestHelper.postEncryptedText(encryptData, methodName, 1)
    }
}
