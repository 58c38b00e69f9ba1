/*
 * Handles a scale device status response. On success it starts polling with scale type 2; failed
 * responses are ignored.
 */
package com.ixsalia.scale

import com.ixsalia.log.TrackLogger
import com.ixsalia.sapphire.R
import com.ixsalia.util.ToastUtil
import com.ixsalia.util.network.entity.LqkResponse
import io.reactivex.functions.Consumer

internal object ConnectScaleConsumer : Consumer<LqkResponse> {
    override fun accept(responseDTO: LqkResponse) {
        if (responseDTO.isSuccess) {
            NewScaleModel.apply {
                // If polling fails to start, the error is reported, logged and shown as a toast
                // instead of being thrown into the stream.
                try {
                    startPolling(2)
                } catch (en: Exception) {
                    TrackLogger.reportException(en)
                    writeLog("connectPosScale：" + en.message)
                    en.printStackTrace()
                    ToastUtil.showAppToast(R.string.pos_connect_pos_scale_exception)
                }
            }

        }
    }
}
