/*
 * Handles messages for TddSetting. A message whose what is 1 carries the shop list: it is stored
 * in arrTDD, saved through TakeOrderProcessor, shown on screen and then uploaded by a new
 * ShopSyncThread that uses TddSetting as its context. Other codes are ignored.
 */
package com.ixsalia.pos.industry.weiorder;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.takeaway.TakeOrderProcessor;
import com.ixsalia.util.log.AppLogger;

class ShopsHandler extends Handler {
    final TddSetting tddSetting;

    ShopsHandler(TddSetting tddSetting) {
        this.tddSetting = tddSetting;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1:
                // When the settings map is not loaded, the shop list is dropped and nothing is
                // saved or uploaded.
                if (tddSetting.arrTDD == null) {
                    return;
                }
                tddSetting.arrTDD.put("sLqkUserTddShops", message.obj.toString());
                TakeOrderProcessor.saveSettings(tddSetting, tddSetting.arrTDD);
                tddSetting.showShopList();
                AppLogger.INSTANCE.info("sShopsKey", "sShopsKey" + message.obj.toString());
                new ShopSyncThread(tddSetting).start();
                break;
        }
    }
}
