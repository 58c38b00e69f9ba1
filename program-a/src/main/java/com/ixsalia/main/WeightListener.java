/*
 * Handles the capture click of product recognition. When PosActivity's settings allow AI, a zero
 * weight stops the timed identification and any other weight starts identification with it.
 * Otherwise the click does nothing.
 */
package com.ixsalia.main;

import com.ixsalia.product.ai.CaptureCallback;

class WeightListener implements CaptureCallback {
    private final PosActivity posActivity;

    WeightListener(PosActivity posActivity){
        this.posActivity = posActivity;
    }

    @Override
    public void onCaptureClick() {
        if (posActivity.posSettingEntity.isCanUseAI()) {
            if (posActivity.mWeight == 0) {
                posActivity.stopTimerIdentifyProduct();
            } else {
                posActivity.startIdentifyProduct(posActivity.mWeight);
            }
        }
    }
}
