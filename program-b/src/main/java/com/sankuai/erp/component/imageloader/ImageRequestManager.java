package com.sankuai.erp.component.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.l;

/**
 * Request manager whose request factories hand back GlideRequestBuilder, so callers get this
 * package's builder type without casting.
 */
public class ImageRequestManager extends com.bumptech.glide.f {

    /**
     * Each override forwards to a named method below, so both names return the same builder.
     */
    @Override
    public <T> com.bumptech.glide.e<T> a(Class<T> resourceClass) {
        return typedRequest(resourceClass);
    }

    @Override
    public com.bumptech.glide.e<Drawable> a(Object model) {
        return drawableLoad(model);
    }

    @Override
    public com.bumptech.glide.e<Bitmap> f() {
        return bitmapRequest();
    }

    @Override
    public com.bumptech.glide.e<Drawable> g() {
        return drawableRequest();
    }

    public ImageRequestManager(Glide glide, com.bumptech.glide.manager.h lifecycle, l requestManagerTreeNode) {
        super(glide, lifecycle, requestManagerTreeNode);
    }

    public <ResourceType> GlideRequestBuilder<ResourceType> typedRequest(Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder<>(a, this, resourceClass);
    }

    public GlideRequestBuilder<Bitmap> bitmapRequest() {
        // This cast assumes super.f() built a GlideRequestBuilder; any other builder type throws
        // ClassCastException here.
        return (GlideRequestBuilder<Bitmap>) super.f();
    }

    public GlideRequestBuilder<Drawable> drawableRequest() {
        return (GlideRequestBuilder<Drawable>) super.g();
    }

    public GlideRequestBuilder<Drawable> drawableLoad(Object resourceObject) {
        return (GlideRequestBuilder<Drawable>) super.a(resourceObject);
    }

    // Options that are not ImageOptions are wrapped into ImageOptions before being applied
    @Override
    protected void a(com.bumptech.glide.request.e requestOptions) {
        // ImageOptions pass through unchanged, so what reaches super.a is an ImageOptions on both
        // paths.
        if (requestOptions instanceof ImageOptions) {
            super.a(requestOptions);
        } else {
            super.a(new ImageOptions().mergeOptions(requestOptions));
        }
    }
}
