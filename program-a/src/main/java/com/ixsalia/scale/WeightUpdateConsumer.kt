package com.ixsalia.scale

import io.reactivex.functions.Consumer

internal object WeightUpdateConsumer : Consumer<Double> {

    override fun accept(weight: Double) {
        NewScaleModel.writeLog("当前重量：---->" + weight + "   mReadWeightListener " + (NewScaleModel.scaleCallback == null))
        // -10000.0 is the failed-read sentinel, and it never overwrites the stored weight.
        if (weight == -10000.0) {
            NewScaleModel.scaleCallback?.onWeightChanged(-10000.0)
        } else {
            NewScaleModel.weight = weight
            NewScaleModel.scaleCallback?.onWeightReceived(weight)
        }
    }
}
