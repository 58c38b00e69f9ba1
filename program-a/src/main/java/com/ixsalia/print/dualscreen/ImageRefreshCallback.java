/*
 * Reports the result of an image refresh back to DualScreenSettingFragment, moving every callback
 * onto the main thread before any view is touched.
 */
package com.ixsalia.print.dualscreen;

import com.ixsalia.db.R;
import com.ixsalia.print.util.ThreadUtils;
import com.ixsalia.util.OperationResult;
import com.ixsalia.util.ToastUtil;

class ImageRefreshCallback implements TakeOutPaymentView.OperationCallback {
    final DualScreenSettingFragment fragment;

    ImageRefreshCallback(DualScreenSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(OperationResult result) {
        // Shows a success or failure toast, then in both cases restores the refresh button label,
        // closes the waiting dialog and reloads the image lists.
        ThreadUtils.runInMainThread(() -> {
            if (result.isSuccess) {
                ToastUtil.showStringRes(R.string.pos_promotion_operation_success);
            } else {
                ToastUtil.showStringRes(R.string.pos_promotion_operation_fail);
            }
            fragment.content.tv_refresh_image_list.setText(com.ixsalia.sapphire.R.string.refresh_the_secondary_screen_image);
            //关闭进度条
            fragment.dismissWaitingDialog();
            fragment.refreshImageLists();
        });
    }

    @Override
    public void onProgress(int progress) {
        ThreadUtils.runInMainThread(() -> {
            // Progress values are passed to the fragment unchanged.
            fragment.onDownloadProgress(progress);
        });
    }
}
