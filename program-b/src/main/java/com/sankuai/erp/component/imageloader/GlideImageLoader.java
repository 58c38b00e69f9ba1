/*
 * Turns the settings collected in an ImageLoadBuilder into one Glide request and starts it into an
 * ImageView. into calls applyOptions, which gets a request from createRequest. createRequest picks
 * the load model from the URL prefix, using a request manager from resolveRequests. applyOptions
 * then layers scale, placeholder, error, transformation, listener, cache, thumbnail and size
 * settings onto that same builder, and load outcomes reach the builder's ImageTransformer through
 * RequestListenerAdapter.
 */
package com.sankuai.erp.component.imageloader;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

public class GlideImageLoader implements ViewLoader {

    private ImageLoadBuilder builder;

    GlideImageLoader(ImageLoadBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void into(ImageView imageView) {
        // Any IllegalArgumentException is swallowed, including the one resolveRequests throws for
        // an unsupported model, so in that case nothing is loaded.
        try {
            applyOptions().into(imageView);
        } catch (IllegalArgumentException ignored) {
        }
    }

    /**
     * Order matters: FragmentActivity is an Activity and both are Contexts, so the specific types
     * are tested first or the plain Context overload would take them.
     */
    private ImageRequestManager resolveRequests() {
        Object model = builder.getModel();
        if (model instanceof FragmentActivity) {
            return ImageLoaders.with((FragmentActivity) model);
        } else if (model instanceof Activity) {
            return ImageLoaders.with((Activity) model);
        } else if (model instanceof Fragment) {
            return ImageLoaders.with((Fragment) model);
        } else if (model instanceof android.support.v4.app.Fragment) {
            return ImageLoaders.with((android.support.v4.app.Fragment) model);
        } else if (model instanceof View) {
            return ImageLoaders.with((View) model);
        } else if (model instanceof Context) {
            return ImageLoaders.with((Context) model);
        } else {
            throw new IllegalArgumentException("Argument only support FragmentActivity,Activity,Fragment,View,Context.");
        }
    }

    private GlideRequestBuilder<Drawable> createRequest(String url) {
        // A null URL becomes "" so the prefix checks cannot throw; the empty string is then loaded
        // as the model.
        url = (url == null ? "" : url);
        GlideRequestBuilder<Drawable> requestBuilder;
        if (url.startsWith("file://")) {
            requestBuilder = resolveRequests().drawableLoad(url.replaceFirst("file://", ""));
        } else if (url.startsWith("resource://")) {
            try {
                requestBuilder = resolveRequests().drawableLoad(Integer.parseInt(url.replaceFirst("resource://", "")));
            } catch (NumberFormatException e) {
                requestBuilder = resolveRequests().drawableLoad(url);
            }
        } else {
            requestBuilder = resolveRequests().drawableLoad(url);
        }
        return requestBuilder;
    }

    private GlideRequestBuilder applyOptions() {
        GlideRequestBuilder requestBuilder = createRequest(builder.getUrl());

        // FitCenter and any other value take the default branch; a null scale type adds no scaling
        // call here.
        if (builder.getScaleType() != null) {
            switch (builder.getScaleType()) {
                case CenterCrop:
                    requestBuilder.centerCrop();
                    break;
                case CenterInside:
                    requestBuilder.centerInside();
                    break;
                default:
                    requestBuilder.fitCenter();
                    break;
            }
        }

        // 0 means no id. A placeholder id and a placeholder drawable may both be set, and they are
        // applied in this order.
        if (builder.getPlaceholderId() != 0) {
            requestBuilder.setPlaceholderResId(builder.getPlaceholderId());
        }

        if (builder.getPlaceholder() != null) {
            requestBuilder.setPlaceholder(builder.getPlaceholder());
        }

        if (builder.getErrorId() != 0) {
            requestBuilder.setErrorResId(builder.getErrorId());
        }

        if (builder.getErrorDrawable() != null) {
            // Merged through setRequestOptions, so the error drawable from errorOf is laid over
            // the existing options.
            requestBuilder.setRequestOptions(com.bumptech.glide.request.RequestOptions.errorOf(builder.getErrorDrawable()));
        }

        // Circle mode only turns off animation here; this method adds no circle transformation.
        if (builder.isCircleEnabled()) {
            requestBuilder.dontAnimate();
        }

        if (builder.getTransformations() != null && !builder.getTransformations().isEmpty()) {
            // The converted list is wrapped in one MultiTransformation, which runs its
            // transformations in list order.
            requestBuilder.setTransformation(new com.bumptech.glide.load.MultiTransformation<>(TransformationConverter.toGlideTransformations(builder.getTransformations())));
        }

        if (builder.getTransformer() != null) {
            requestBuilder.setListener(new RequestListenerAdapter(builder.getTransformer()));
        }

        if (builder.isCropEnabled()) {
            // Crop mode bypasses both the memory and disk cache, so each load is fetched and
            // decoded again.
            requestBuilder.setSkipMemoryCache(true);
            requestBuilder.setDiskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
        }

        if (!TextUtils.isEmpty(builder.getThumbnailUrl())) {
            requestBuilder.setThumbnail(resolveRequests().drawableLoad(builder.getThumbnailUrl()));
        }

        // Both sizes must be positive; a single positive dimension is ignored.
        if (builder.getWidth() > 0 && builder.getHeight() > 0) {
            requestBuilder.setOverrideSize(builder.getWidth(), builder.getHeight());
        }

        return requestBuilder;
    }

    /**
     * Both callbacks return false, so Glide still does its own handling of the target after the
     * transformer is told.
     */
    private class RequestListenerAdapter implements com.bumptech.glide.request.RequestListener<Object> {

        ImageTransformer callback;

        RequestListenerAdapter(ImageTransformer callback) {
            this.callback = callback;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Object> target, boolean isFirstResource) {
            if (callback != null) {
                callback.onLoadFailed(model, e);
            }
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target<Object> target, DataSource dataSource, boolean isFirstResource) {
            if (callback != null) {
                if (resource != null) {
                    callback.onLoadSuccess(model, resource);
                } else {
                    // A null resource is reported as a failure with a made-up exception instead of
                    // as a success.
                    callback.onLoadFailed(model, new Exception("bitmap is null!"));
                }
            }
            return false;
        }
    }
}
