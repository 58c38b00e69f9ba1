/*
 * Broadcast receiver that sends device and settings broadcasts to PosActivity by action. The
 * actions are a cash box open request, ESC printer status changes, the dual screen advert switch,
 * and reloads of the advert strategy or the default ad image for the presentation. Actions it does
 * not know are ignored.
 */
package com.ixsalia.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixsalia.print.util.escprinter.EscPrinterDriver;
import com.ixsalia.util.toast.ToastUtils;

class PosStatusReceiver extends BroadcastReceiver {
    final PosActivity posActivity;

    PosStatusReceiver(PosActivity posActivity) {
        this.posActivity = posActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("action_openbox".equals(action)) {
            //Pos机打开钱箱
            posActivity.openCashBox();
        } else if ("android.intent.action.POSSTATUSCHANGE".equals(action)) {
            // ====================================
            // EscPrinter接收设备服务发出的广播
            // ====================================
            EscPrinterDriver.INSTANCE.setAddress(intent.getStringExtra("devname"));
            // Masking with 6 keeps only bits 2 and 4. A missing devstatus gives -1, which masks to
            // 6; devstatus 7 also gives 6.
            int status = (intent.getIntExtra("devstatus", -1) & 6);

            // Set status to EscPrinter
            EscPrinterDriver.INSTANCE.setGrayLevel(status);

            // Paper-out (bit 2) takes priority over overheating (bit 4). Status 6 shows only the
            // paper toast, and status 4 shows only the overheat toast.
            if ((status & 2) == 2) {
                ToastUtils.INSTANCE.showMessage("ESC Printer打印机缺纸！");
            } else if ((status & 2) == 0
                    && (status & 4) == 4) {
                ToastUtils.INSTANCE.showMessage("ESC Printer打印机机芯过热！");
            }
        } else if ("change_dual_screen_advert_pay".equals(action)){
            // A missing extra turns the advert off. The setting is written before changeDualScreen
            // is called.
            boolean isOnFlag = intent.getBooleanExtra("change_dual_screen_advert_pay", false);
            posActivity.posSettingEntity.setDualScreenAdvert(isOnFlag);
            posActivity.changeDualScreen();
        }
        else if ("CHANGE_DUAL_SCREEN_LOAD_STRATEGY".equals(action)){
            // Both ad reloads pass posActivity.presentation to the presenter as it is at that
            // moment.
            posActivity.mPresenter.loadAdvertStrategy(posActivity.presentation);
        } else if ("AD_APP_DEFAULT_IMAGE".equals(action)) {
            posActivity.mPresenter.loadDefaultAdImage(posActivity.presentation);
        }
    }
}
