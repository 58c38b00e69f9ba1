/*
 * Downloads each customer-display picture listed for the shop's URL into the shop's image store on
 * an IO scheduler thread. Progress is reported after every attempt, and one failed download does
 * not stop the rest. The final result carries failed == 0 and the failure count.
 */
package com.ixsalia.print.dualscreen;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.main.PosControl;
import com.ixsalia.util.OperationResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

import io.reactivex.schedulers.Schedulers;

/**
 * Downloads the customer display's pictures named in the shop's settings (PosControl's
 * getDualScreenUrl: pic_N.jpg and half_N.jpg) into the shop's {@link ImageStore}. Progress
 * (percent) and the result are reported on the worker thread.
 */
class ImageRefreshTask {

    private final TakeOutPaymentView.OperationCallback callback;

    ImageRefreshTask(TakeOutPaymentView.OperationCallback callback) {
        this.callback = callback;
    }

    void execute() {
        // Both onProgress and onResult run on this worker thread, so a callback that touches views
        // must switch threads itself.
        Schedulers.io().scheduleDirect(() -> callback.onResult(run()));
    }

    private OperationResult run() {
        ImageStore store = ImageStore.forShop(RootApplication.getIxsaliaPreferenceManager().getShopId());
        List<DualScreenImageEntity> images = PosControl.getDualScreenUrl(PosSettings.getInstance().getShopUrl());
        int failed = 0;
        int total = images.size();
        for (int i = 0; i < total; i++) {
            DualScreenImageEntity image = images.get(i);
            if (!download(image.getUrl(), store.file(image.getPath()))) {
                failed++;
            }
            // With 3 pictures this reports 33, 66 and 100; an empty list reports no progress, only
            // the result.
            callback.onProgress((i + 1) * 100 / total);
        }
        return new OperationResult(failed == 0, failed, "");
    }

    private static boolean download(String url, File target) {
        // Writing to a .tmp sibling and renaming at the end means a failed transfer never
        // overwrites the target, and the partial file is deleted.
        File temp = new File(target.getPath() + ".tmp");
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(temp)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
            temp.delete();
            return false;
        }
        return temp.renameTo(target);
    }
}
