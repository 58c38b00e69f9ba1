package com.sankuai.erp.component.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;

/**
 * Each setter below changes options only through an ImageOptions. When a() already is one, it is
 * updated through it. Otherwise b is replaced by a new ImageOptions merged from b, so later
 * setters take the first branch.
 */
public class GlideRequestBuilder<TranscodeType> extends com.bumptech.glide.e<TranscodeType> {

    /**
     * The overrides forward to named methods that call super. Those must not call the overrides
     * back, or they recurse.
     */
    @Override
    public com.bumptech.glide.e a(com.bumptech.glide.e thumbnailRequest) {
        return setThumbnail(thumbnailRequest);
    }

    @Override
    public com.bumptech.glide.e a(com.bumptech.glide.request.d requestListener) {
        return setListener(requestListener);
    }

    @Override
    public com.bumptech.glide.e a(com.bumptech.glide.request.e requestOptions) {
        return setRequestOptions(requestOptions);
    }

    @Override
    public com.bumptech.glide.e a(Object model) {
        return setModel(model);
    }

    @Override
    public com.bumptech.glide.e b() {
        return cloneBuilder();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneBuilder();
    }

    /**
     * Package-private, so instances are created only inside this package.
     */
    GlideRequestBuilder(Glide glide, com.bumptech.glide.f requestManager, Class<TranscodeType> transcodeClass) {
        super(glide, requestManager, transcodeClass);
    }

    public GlideRequestBuilder<TranscodeType> setDiskCacheStrategy(com.bumptech.glide.load.engine.g strategy) {
        if (a() instanceof ImageOptions) {
            b = ((ImageOptions) a()).setDiskCacheStrategy(strategy);
        } else {
            b = new ImageOptions().mergeOptions(b).setDiskCacheStrategy(strategy);
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> setPlaceholder(Drawable placeholder) {
        if (a() instanceof ImageOptions) {
            b = ((ImageOptions) a()).setPlaceholder(placeholder);
        } else {
            b = new ImageOptions().mergeOptions(b).setPlaceholder(placeholder);
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> setPlaceholderResId(int placeholderResId) {
        if (a() instanceof ImageOptions) {
            b = ((ImageOptions) a()).setPlaceholderResId(placeholderResId);
        } else {
            b = new ImageOptions().mergeOptions(b).setPlaceholderResId(placeholderResId);
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> setErrorResId(int errorResId) {
        if (a() instanceof ImageOptions) {
            b = ((ImageOptions) a()).setErrorResId(errorResId);
        } else {
            b = new ImageOptions().mergeOptions(b).setErrorResId(errorResId);
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> setSkipMemoryCache(boolean skip) {
        if (a() instanceof ImageOptions) {
            b = ((ImageOptions) a()).setSkipMemoryCache(skip);
        } else {
            b = new ImageOptions().mergeOptions(b).setSkipMemoryCache(skip);
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> setOverrideSize(int width, int height) {
        if (a() instanceof ImageOptions) {
            b = ((ImageOptions) a()).setOverrideSize(width, height);
        } else {
            b = new ImageOptions().mergeOptions(b).setOverrideSize(width, height);
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> centerCrop() {
        if (a() instanceof ImageOptions) {
            b = ((ImageOptions) a()).centerCropOptions();
        } else {
            b = new ImageOptions().mergeOptions(b).centerCropOptions();
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> fitCenter() {
        if (a() instanceof ImageOptions) {
            b = ((ImageOptions) a()).fitCenterOptions();
        } else {
            b = new ImageOptions().mergeOptions(b).fitCenterOptions();
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> centerInside() {
        if (a() instanceof ImageOptions) {
            b = ((ImageOptions) a()).centerInsideOptions();
        } else {
            b = new ImageOptions().mergeOptions(b).centerInsideOptions();
        }
        return this;
    }

    /**
     * Routes to setSoleTransformation, not to ImageOptions.setTransformation.
     */
    public GlideRequestBuilder<TranscodeType> setTransformation(com.bumptech.glide.load.i<Bitmap> transformation) {
        if (a() instanceof ImageOptions) {
            b = ((ImageOptions) a()).setSoleTransformation(transformation);
        } else {
            b = new ImageOptions().mergeOptions(b).setSoleTransformation(transformation);
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> dontAnimate() {
        if (a() instanceof ImageOptions) {
            b = ((ImageOptions) a()).dontAnimateOptions();
        } else {
            b = new ImageOptions().mergeOptions(b).dontAnimateOptions();
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> setRequestOptions(com.bumptech.glide.request.e requestOptions) {
        // These casts assume the superclass returns this builder.
        return (GlideRequestBuilder<TranscodeType>) super.a(requestOptions);
    }

    public GlideRequestBuilder<TranscodeType> setListener(com.bumptech.glide.request.d<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.a(requestListener);
    }

    public GlideRequestBuilder<TranscodeType> setThumbnail(com.bumptech.glide.e<TranscodeType> thumbnailRequest) {
        return (GlideRequestBuilder<TranscodeType>) super.a(thumbnailRequest);
    }

    public GlideRequestBuilder<TranscodeType> setModel(Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.a(model);
    }

    public GlideRequestBuilder<TranscodeType> cloneBuilder() {
        return (GlideRequestBuilder<TranscodeType>) super.b();
    }
}
