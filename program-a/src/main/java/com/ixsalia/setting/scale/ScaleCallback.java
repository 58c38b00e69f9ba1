/*
 * No-op hooks for product-send outcomes; sendProductToScales calls onNoDevice when no scale is
 * stored.
 */
package com.ixsalia.setting.scale;

public abstract class ScaleCallback {
    protected void onReceived(int index) {
    }

    protected void onSendResult(int index) {
    }

    protected void onError(int wrong) {
    }

    protected void onNoDevice() {
    }
}
