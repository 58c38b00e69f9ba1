/*
 * Receives progress and completion of a template download and shows them on the fragment, moving
 * each UI step to the main thread through ThreadUtils.
 */
package com.ixsalia.setting.productsyle;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.imageload.ProductImageCacheTask;
import com.ixsalia.meituan.R;
import com.ixsalia.print.util.ThreadUtils;
import com.ixsalia.util.OperationResult;
import com.ixsalia.util.ToastUtil;

class TemplateDownloadCallback implements ProductImageCacheTask.CacheTaskListener {
    final ProductAreaStyleFragment fragment;

    TemplateDownloadCallback(ProductAreaStyleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinished(OperationResult result) {
        // The downloaded flag is set only when the result reports success.
        if (result.isSuccess) {
            RootApplication.getIxsaliaPreferenceManager().setTemplateDownloaded(true);
        }
        // The toast and the hiding of the dialog are posted to the main thread, because the UI may
        // only change there. The preference write above does not wait for them.
        ThreadUtils.runInMainThread(() -> {
            ToastUtil.showToast(result.isSuccess ? R.string.template_down_success : R.string.template_down_fail);
            fragment.hideDialog();
        });
    }

    @Override
    public void onProgress(int percent) {
        ThreadUtils.runInMainThread(() -> {
            // Progress is dropped while the fragment has no waitingDialog.
            if (fragment.waitingDialog != null)
                fragment.waitingDialog.updatePercent(true, percent);
        });
    }
}
