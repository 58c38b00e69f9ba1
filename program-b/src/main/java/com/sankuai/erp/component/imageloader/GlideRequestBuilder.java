/*
 * Subclass of Glide's RequestBuilder whose setters return GlideRequestBuilder, so chains need no
 * casts. The overrides of thumbnail, listener, apply, load and clone forward to set-style methods
 * that call super, so both names run the same code. All option setters follow one pattern on the
 * inherited requestOptions field. If getMutableOptions already gives an ImageOptions, it is
 * changed in place; otherwise a new ImageOptions is created, the current options are merged into
 * it and the change is applied. Either way the result is stored back, so after the first option
 * call requestOptions is an ImageOptions.
 */
package com.sankuai.erp.component.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;

public class GlideRequestBuilder<TranscodeType> extends com.bumptech.glide.RequestBuilder<TranscodeType> {

    @Override
    public com.bumptech.glide.RequestBuilder thumbnail(com.bumptech.glide.RequestBuilder thumbnailRequest) {
        return setThumbnail(thumbnailRequest);
    }

    @Override
    public com.bumptech.glide.RequestBuilder listener(com.bumptech.glide.request.RequestListener requestListener) {
        return setListener(requestListener);
    }

    @Override
    public com.bumptech.glide.RequestBuilder apply(com.bumptech.glide.request.RequestOptions requestOptions) {
        return setRequestOptions(requestOptions);
    }

    @Override
    public com.bumptech.glide.RequestBuilder load(Object model) {
        return setModel(model);
    }

    @Override
    public com.bumptech.glide.RequestBuilder clone() {
        return cloneBuilder();
    }

    /**
     * Package-private; passes glide.getContext() as the context the RequestBuilder constructor
     * takes.
     */
    GlideRequestBuilder(Glide glide, com.bumptech.glide.RequestManager requestManager, Class<TranscodeType> transcodeClass) {
        super(glide, requestManager, transcodeClass, glide.getContext());
    }

    public GlideRequestBuilder<TranscodeType> setDiskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        if (getMutableOptions() instanceof ImageOptions) {
            requestOptions = ((ImageOptions) getMutableOptions()).setDiskCacheStrategy(strategy);
        } else {
            // The merge only reads the current options, so they are copied rather than changed.
            // For example, a plain RequestOptions holding a placeholder becomes an ImageOptions
            // holding that placeholder plus this strategy.
            requestOptions = new ImageOptions().mergeOptions(requestOptions).setDiskCacheStrategy(strategy);
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> setPlaceholder(Drawable placeholder) {
        if (getMutableOptions() instanceof ImageOptions) {
            requestOptions = ((ImageOptions) getMutableOptions()).setPlaceholder(placeholder);
        } else {
            requestOptions = new ImageOptions().mergeOptions(requestOptions).setPlaceholder(placeholder);
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> setPlaceholderResId(int placeholderResId) {
        if (getMutableOptions() instanceof ImageOptions) {
            requestOptions = ((ImageOptions) getMutableOptions()).setPlaceholderResId(placeholderResId);
        } else {
            requestOptions = new ImageOptions().mergeOptions(requestOptions).setPlaceholderResId(placeholderResId);
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> setErrorResId(int errorResId) {
        if (getMutableOptions() instanceof ImageOptions) {
            requestOptions = ((ImageOptions) getMutableOptions()).setErrorResId(errorResId);
        } else {
            requestOptions = new ImageOptions().mergeOptions(requestOptions).setErrorResId(errorResId);
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> setSkipMemoryCache(boolean skip) {
        if (getMutableOptions() instanceof ImageOptions) {
            requestOptions = ((ImageOptions) getMutableOptions()).setSkipMemoryCache(skip);
        } else {
            requestOptions = new ImageOptions().mergeOptions(requestOptions).setSkipMemoryCache(skip);
        }
        return this;
    }

    /**
     * Width and height go to Glide's override, which fixes the decoded size in pixels instead of
     * using the target's size.
     */
    public GlideRequestBuilder<TranscodeType> setOverrideSize(int width, int height) {
        if (getMutableOptions() instanceof ImageOptions) {
            requestOptions = ((ImageOptions) getMutableOptions()).setOverrideSize(width, height);
        } else {
            requestOptions = new ImageOptions().mergeOptions(requestOptions).setOverrideSize(width, height);
        }
        return this;
    }

    /**
     * Used by GlideImageLoader for the CenterCrop scale type.
     */
    public GlideRequestBuilder<TranscodeType> centerCrop() {
        if (getMutableOptions() instanceof ImageOptions) {
            requestOptions = ((ImageOptions) getMutableOptions()).centerCropOptions();
        } else {
            requestOptions = new ImageOptions().mergeOptions(requestOptions).centerCropOptions();
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> fitCenter() {
        if (getMutableOptions() instanceof ImageOptions) {
            requestOptions = ((ImageOptions) getMutableOptions()).fitCenterOptions();
        } else {
            requestOptions = new ImageOptions().mergeOptions(requestOptions).fitCenterOptions();
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> centerInside() {
        if (getMutableOptions() instanceof ImageOptions) {
            requestOptions = ((ImageOptions) getMutableOptions()).centerInsideOptions();
        } else {
            requestOptions = new ImageOptions().mergeOptions(requestOptions).centerInsideOptions();
        }
        return this;
    }

    /**
     * Goes through optionalTransform, so the transformation is applied where the resource type
     * supports it and is not required.
     */
    public GlideRequestBuilder<TranscodeType> setTransformation(com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        if (getMutableOptions() instanceof ImageOptions) {
            requestOptions = ((ImageOptions) getMutableOptions()).setSoleTransformation(transformation);
        } else {
            requestOptions = new ImageOptions().mergeOptions(requestOptions).setSoleTransformation(transformation);
        }
        return this;
    }

    /**
     * Set by GlideImageLoader when circle mode is on.
     */
    public GlideRequestBuilder<TranscodeType> dontAnimate() {
        if (getMutableOptions() instanceof ImageOptions) {
            requestOptions = ((ImageOptions) getMutableOptions()).dontAnimateOptions();
        } else {
            requestOptions = new ImageOptions().mergeOptions(requestOptions).dontAnimateOptions();
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> setRequestOptions(com.bumptech.glide.request.RequestOptions requestOptions) {
        // Merges through super.apply: fields set in the given options overwrite the current ones,
        // and the others stay.
        return (GlideRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    public GlideRequestBuilder<TranscodeType> setListener(com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        // Called by GlideImageLoader with its RequestListenerAdapter when an ImageTransformer is
        // set.
        return (GlideRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    public GlideRequestBuilder<TranscodeType> setThumbnail(com.bumptech.glide.RequestBuilder<TranscodeType> thumbnailRequest) {
        // Receives a separate request, built from the thumbnail URL in GlideImageLoader.
        return (GlideRequestBuilder<TranscodeType>) super.thumbnail(thumbnailRequest);
    }

    public GlideRequestBuilder<TranscodeType> setModel(Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    public GlideRequestBuilder<TranscodeType> cloneBuilder() {
        // super.clone copies the builder with the same runtime class, so the cast holds.
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }
}
