package com.ixsalia.imageload;

import com.ixsalia.basic.RootApplication;

import java.io.File;

/**
 * Where the downloaded product pictures are kept: one file per product under the app's files.
 */
public final class LocalImageStore {

    private static final String DIR_NAME = "product_images";

    private LocalImageStore() {
    }

    public static File getImageDir() {
        File dir = new File(RootApplication.getApplication().getFilesDir(), DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getImageFile(long productId) {
        return new File(getImageDir(), productId + ".jpg");
    }
}
