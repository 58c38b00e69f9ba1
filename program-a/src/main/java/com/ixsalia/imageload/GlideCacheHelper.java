package com.ixsalia.imageload;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Clears Glide's in-memory image cache, so product pictures downloaded again are read anew.
 */
public final class GlideCacheHelper {
    private static final GlideCacheHelper INSTANCE = new GlideCacheHelper();

    private GlideCacheHelper() {
    }

    public static GlideCacheHelper getInstance() {
        return INSTANCE;
    }

    /** Must run on the main thread, as Glide requires. */
    public void clearMemory(Context context) {
        Glide.get(context).clearMemory();
    }
}
