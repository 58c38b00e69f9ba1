/*
 * Loads a bitmap from a URL through Glide and blocks the calling thread until it is decoded. It
 * returns null if the load fails or the wait is interrupted.
 */
package com.sankuai.erp.print.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.sankuai.erp.platform.component.log.Logger;

import java.util.concurrent.ExecutionException;

public class BitmapLoader {

    public static Bitmap loadBitmap(Context context, String pictrueUrl) {
        try {
            // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so the image is decoded at its
            // full size. DiskCacheStrategy.DATA caches the downloaded source data on disk.
            FutureTarget<Bitmap> futureTarget = Glide.with(context)
                    .asBitmap()
                    .load(pictrueUrl)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.DATA)
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE))
                    .submit(Integer.MIN_VALUE, Integer.MIN_VALUE);

            // get() blocks until the load completes; a failed load surfaces as ExecutionException.
            Bitmap bitmap = futureTarget.get();
            Logger.debug("bitmap" + bitmap.getByteCount());
            return bitmap;
        } catch (InterruptedException e) {
            Logger.debug("load bitmap failed : " + pictrueUrl + e.getMessage());
        } catch (ExecutionException e) {
            Logger.debug("load bitmap failed : " + pictrueUrl + e.getMessage());
        }
        return null;
    }

}
