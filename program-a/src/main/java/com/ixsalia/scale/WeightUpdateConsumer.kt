package com.ixsalia.scale

import io.reactivex.functions.Consumer

internal object WeightUpdateConsumer : Consumer<Double> {

    override fun accept(weight: Double) {
        NewScaleModel.writeLog("当前重量：---->" + weight + "   mReadWeightListener " + (NewScaleModel.scaleCallback == null))
        // -10000.0 is the failed-read sentinel: it never overwrites the stored weight nor reaches a listener.
        if (weight != -10000.0) {
            NewScaleModel.weight = weight
            NewScaleModel.scaleCallback?.onWeightReceived(weight)
            NewScaleModel.scaleCallback?.onWeightChanged(weight)
        }
    }
}
