/*
 * Shows the save-failure toast using the upload thread's syncer context. The upload thread posts
 * it to the main thread when the settingShop request returns an empty response.
 */
package com.ixsalia.pos.settings;

import com.ixsalia.sapphire.R;
import com.ixsalia.util.toast.ToastUtils;

class SaveFailToastFallbackRunnable implements Runnable {
    final ShopInfoUploadThread uploadThread;

    SaveFailToastFallbackRunnable(ShopInfoUploadThread uploadThread) {
        this.uploadThread = uploadThread;
    }

    @Override
    public void run() {
        ToastUtils.INSTANCE.showToast(this.uploadThread.syncer.mContext, this.uploadThread.syncer.mContext.getString(R.string.pos_toast_save_fail));
    }
}
