/*
 * Wraps the singleton ImageLoader to show images in an ImageView with fixed placeholders, memory
 * and disk caching, EXIF handling and rounded corners, and to evict one URL from both caches.
 * Display options come from one static builder, which is created on first use and reused by every
 * later call.
 */
package com.ixsalia.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import com.ixsalia.infrastructure.R;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageLoaderUtil {
    /**
     * Created by the first createDisplayOptions call and kept for the process, so the placeholder
     * and cache settings chosen there apply to all later options.
     */
    private static DisplayImageOptions.Builder displayOptionsBuilder;

    private static DisplayImageOptions createDisplayOptions(final int cornerRadius) {
        if (displayOptionsBuilder == null) {
            // The fade-in displayer set here is replaced by the rounded displayer before every
            // build, so built options round corners and do not fade in.
            displayOptionsBuilder = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.loading_07)
                    .showImageForEmptyUri(R.drawable.cancel_sale_reaturn)
                    .showImageOnFail(R.drawable.cancel_sale_reaturn)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .displayer(new FadeInBitmapDisplayer(100));
        }
        // Each call reapplies its own cornerRadius to the shared builder before build, so the value from a
        // previous call is overwritten.
        return displayOptionsBuilder.displayer(new RoundedBitmapDisplayer(cornerRadius)).build();
    }

    /**
     * Removes imageUrl from the disk cache and then the memory cache. Returns true when both calls
     * finish, or false if either throws, in which case the disk entry may already be gone.
     */
    public static boolean cacheImage(String imageUrl) {
        try {
            DiskCacheUtils.removeFromCache(imageUrl, ImageLoader.getInstance().getDiskCache());
            MemoryCacheUtils.removeFromCache(imageUrl, ImageLoader.getInstance().getMemoryCache());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void displayImage(String uri, ImageView imageView, com.nostra13.universalimageloader.core.listener.ImageLoadingListener loadingListener, final int cornerRadius) {

        // A non-null listener selects the overload that reports loading events; otherwise the
        // plain overload is used with the same options.
        if (loadingListener != null)
            ImageLoader.getInstance().displayImage(uri, imageView, createDisplayOptions(cornerRadius), loadingListener);
        else
            ImageLoader.getInstance().displayImage(uri, imageView, createDisplayOptions(cornerRadius));
    }
}
