/*
 * Makes the blocking PLU request when subscribed. It sends an empty parameter map to the nowMaxPlu
 * endpoint, then either emits the single response or forwards any exception as an error.
 */
package com.ixsalia.setting.scale.dialog

import com.ixsalia.network.NetworkClient
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.util.network.entity.LqkResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.util.HashMap

/**
 * RxJava source: fetch the PLU from server.
 */
internal object PluListSource : ObservableOnSubscribe<LqkResponse> {
    override fun subscribe(emitter: ObservableEmitter<LqkResponse>) {
        val params = HashMap<String, Any>()
        val networkClient = NetworkClient()
        try {
            // This runs on whichever thread the subscription uses;
            // ScaleProductRepository.fetchPluList moves it onto the io scheduler.
            val response = networkClient.send(networkClient.buildRequest(params), ServerUrls.nowMaxPlu(), 1)
            emitter.onNext(response)
        } catch (e: Exception) {
            e.printStackTrace()
            emitter.onError(e)
        }
    }
}
