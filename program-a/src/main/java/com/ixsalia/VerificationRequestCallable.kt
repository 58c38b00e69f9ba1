/*
 * Runs under Schedulers.io from CertificationDialog. call() encodes the shop params with
 * buildContent and posts them to the wechat or alipay apply-result URL. It returns the raw reply
 * string, which goes to VerificationResultConsumer.
 */
package com.ixsalia

import com.ixsalia.network.NetworkClient as OkHttpUtil
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.util.network.HttpRequestHelper
import java.util.HashMap
import java.util.concurrent.Callable

/**
 * 请求认证状态的 Callable。
 */
internal class VerificationRequestCallable(
    private val param: HashMap<String, Any>,
    private val isWechat: Boolean
) :
    Callable<String> {
    override fun call(): String {
        val networkParam = OkHttpUtil().buildContent(param)
        return HttpRequestHelper.postEncryptedText(
            networkParam,
            if (isWechat) ServerUrls.wechatApplyResult() else ServerUrls.alipayApplyResult(),
            1
        )
    }
}
