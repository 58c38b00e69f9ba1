/*
 * Sets app-wide Glide defaults for every request and keeps Glide from reading modules declared in
 * the manifest.
 */
package com.sankuai.erp.component.imageloader;

import android.content.Context;

import com.bumptech.glide.load.DecodeFormat;

public class GlideConfig extends com.bumptech.glide.module.AppGlideModule {
    @Override
    public void applyOptions(Context context, com.bumptech.glide.GlideBuilder builder) {
        // RGB_565 stores two bytes per pixel instead of four, halving bitmap memory but dropping
        // alpha.
        builder.setDefaultRequestOptions(com.bumptech.glide.request.RequestOptions.fitCenterTransform()
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
