package com.sankuai.erp.component.imageloader;

import android.content.Context;

import com.bumptech.glide.load.DecodeFormat;

public class GlideConfig extends com.bumptech.glide.module.a {
    @Override
    public void a(Context context, com.bumptech.glide.c builder) {
        // Prefers RGB_565 decoding, which uses two bytes per pixel instead of four and keeps no
        // alpha.
        builder.a(com.bumptech.glide.request.e.a()
                .a(DecodeFormat.PREFER_RGB_565)
                .b(com.bumptech.glide.load.engine.g.e));
    }

    @Override
    public boolean c() {
        return false;
    }
}
