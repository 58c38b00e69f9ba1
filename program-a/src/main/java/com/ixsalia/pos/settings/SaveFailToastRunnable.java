/*
 * Shows the same save-failure toast. The upload thread posts it to the main thread when a response
 * arrives but JsonUtils.parseResponse turns it into empty text.
 */
package com.ixsalia.pos.settings;

import com.ixsalia.sapphire.R;
import com.ixsalia.util.toast.ToastUtils;

class SaveFailToastRunnable implements Runnable {
    final ShopInfoUploadThread uploadThread;

    SaveFailToastRunnable(ShopInfoUploadThread uploadThread) {
        this.uploadThread = uploadThread;
    }

    @Override
    public void run() {
        ToastUtils.INSTANCE.showToast(this.uploadThread.syncer.mContext, this.uploadThread.syncer.mContext.getString(R.string.pos_toast_save_fail));
    }
}
