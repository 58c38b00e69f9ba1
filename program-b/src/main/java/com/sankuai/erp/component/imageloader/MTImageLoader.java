/*
 * Entry point that starts an image load configuration from a Context, plus the cache and scale
 * type choices.
 */
package com.sankuai.erp.component.imageloader;

import android.content.Context;

public final class MTImageLoader {

    public static ImageLoadBuilder builderFor(Context context) {
        return ImageLoadBuilder.create(context);
    }

    public enum CacheType {
        Disk, Memory
    }

    public enum ScaleType {
        FitCenter, CenterCrop, CenterInside
    }
}
