/*
 * Sends one product to the editRetailProduct endpoint when subscribed. It builds the parameters
 * through ScaleProductRepository.buildProductParams, makes a blocking request, and emits the
 * single response or the exception.
 */
package com.ixsalia.setting.scale.dialog

import com.ixsalia.network.NetworkClient
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.setting.scale.entity.BarScaleProductEntity
import com.ixsalia.util.network.entity.LqkResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * RxJava source: builds the upload params and sends them to the server.
 */
internal class ScaleProductUploadSource(
    private val entity: BarScaleProductEntity,
    private val overwriteMode: Int
) : ObservableOnSubscribe<LqkResponse> {
    override fun subscribe(emitter: ObservableEmitter<LqkResponse>) {
        // Params are built at subscription time, so they hold the entity's field values at that
        // moment, not at construction.
        val params = ScaleProductRepository.buildProductParams(entity, overwriteMode)
        val networkClient = NetworkClient()
        try {
            val response = networkClient.send(networkClient.buildRequest(params), ServerUrls.editRetailProduct(), 1)
            emitter.onNext(response)
        } catch (e: Exception) {
            e.printStackTrace()
            emitter.onError(e)
        }
    }
}
