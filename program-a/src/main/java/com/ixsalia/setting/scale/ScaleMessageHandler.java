/*
 * Applies scale probe results that arrive as messages with what == 1: obj holds the reply text and
 * arg1 holds an index into the static ScaleManager.mList. A non-empty reply sets that entry's
 * state to 0. For brand type 0 it also stores the MAC formatted by TcpUtil, when that MAC is
 * non-empty. An empty reply sets state 1.
 */
package com.ixsalia.setting.scale;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixsalia.setting.scale.entity.BarcodeScaleEntity;
import com.ixsalia.setting.scale.util.TcpUtil;

class ScaleMessageHandler extends Handler {
    final ScaleManager scaleManager;

    ScaleMessageHandler(ScaleManager scaleManager) {
        this.scaleManager = scaleManager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            final String result = (String) msg.obj;
            int index = msg.arg1;
            // An index past the current end of the list is ignored, and no progress is reported
            // for it.
            if (index >= ScaleManager.mList.size()) {
                return;
            }
            BarcodeScaleEntity entity = ScaleManager.mList.get(index);
            if (!TextUtils.isEmpty(result)) {
                entity.setState(0);
                if (entity.getBrandType() == 0) {
                    String mac = TcpUtil.formatMAC(result);
                    if (!TextUtils.isEmpty(mac)) {
                        entity.setMac(mac);
                    }
                }
            } else {
                entity.setState(1);
            }
            if (scaleManager.mCallBack != null) {
                // Progress is reported as a count, index + 1, so the entry at index 2 reports 3.
                scaleManager.mCallBack.onProgress(index + 1);
            }
        }
    }
}
