/*
 * Posted by BarcodeSwitchListener with a seven second delay. When run, it stops the scale
 * discovery that listener started, reaching the context through the listener's activity.
 */
package com.ixsalia.setting.scale.activty;

import com.ixsalia.setting.scale.ScaleManager;
import com.ixsalia.util.log.AppLogger;

class StopSearchRunnable implements Runnable {
    final BarcodeSwitchListener barcodeListener;
    StopSearchRunnable(BarcodeSwitchListener barcodeListener) {
        this.barcodeListener = barcodeListener;
    }

    @Override
    public void run() {
        ScaleManager.getInstance(barcodeListener.activity.mContext).stopDiscovery();
        AppLogger.INSTANCE.info("开启搜索条码秤", "run: stop ");
    }
}
