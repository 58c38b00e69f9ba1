/*
 * Recovers from a read-stream error. Logging is scheduled on the IO scheduler, then the read
 * subscription is disposed and polling is restarted with the same scale type.
 */
package com.ixsalia.scale

import io.reactivex.functions.Consumer

internal class ReadIntervalErrorConsumer(private val scaleType: Int) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        io.reactivex.schedulers.Schedulers.io().scheduleDirect(InitReadErrorRunnable(throwable))
        // Type 2 always restarts. Other types restart only while a scale exists and is open, so an
        // absent or closed scale stays stopped.
        if (scaleType == 2) {
            NewScaleModel.disposeSubscription(NewScaleModel.readDisposable, 1, "NewScaleModel")
            NewScaleModel.startPolling(scaleType)
        } else {
            val scale = NewScaleModel.getScale()
            if (scale != null && scale.isOpened) {
                NewScaleModel.disposeSubscription(NewScaleModel.readDisposable, 1, "NewScaleModel")
                NewScaleModel.startPolling(scaleType)
            }
        }
        throwable.printStackTrace()
    }
}
