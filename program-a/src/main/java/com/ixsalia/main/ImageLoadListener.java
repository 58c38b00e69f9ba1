/*
 * Records in preferences that the product image cache has finished once the cache task reports
 * completion, without inspecting the result; progress updates are ignored.
 */
package com.ixsalia.main;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.imageload.ProductImageCacheTask;
import com.ixsalia.util.OperationResult;

final class ImageLoadListener implements ProductImageCacheTask.CacheTaskListener {
    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onFinished(OperationResult result) {
        RootApplication.getIxsaliaPreferenceManager().setImageCacheFinished(true);
    }
}
