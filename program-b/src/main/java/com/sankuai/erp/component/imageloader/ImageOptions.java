/*
 * Subclass of Glide's RequestOptions that adds set-style and ...Options methods returning
 * ImageOptions, each calling the matching super method and casting. The overrides of the base
 * methods forward to those methods, so a call through the RequestOptions type runs the same code
 * and stays chainable. The casts hold because the base methods return either this object or a
 * clone, and cloning keeps the runtime class ImageOptions.
 */
package com.sankuai.erp.component.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public final class ImageOptions extends com.bumptech.glide.request.RequestOptions {
    @Override
    public com.bumptech.glide.request.RequestOptions sizeMultiplier(float sizeMultiplier) {
        return setSizeMultiplier(sizeMultiplier);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions placeholder(int resId) {
        return setPlaceholderResId(resId);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions override(int width, int height) {
        return setOverrideSize(width, height);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions placeholder(Drawable placeholder) {
        return setPlaceholder(placeholder);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions priority(Priority priority) {
        return setPriority(priority);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions format(DecodeFormat format) {
        return setDecodeFormat(format);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions set(com.bumptech.glide.load.Option option, Object value) {
        return setOption(option, value);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions transform(com.bumptech.glide.load.Transformation transformation) {
        return setTransformation(transformation);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions downsample(DownsampleStrategy strategy) {
        return setDownsampleStrategy(strategy);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions apply(com.bumptech.glide.request.RequestOptions options) {
        // Routed to mergeOptions, the path GlideRequestBuilder uses to copy existing options into
        // a new ImageOptions.
        return mergeOptions(options);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions optionalTransform(Class resourceClass, com.bumptech.glide.load.Transformation transformation) {
        return setTransformationFor(resourceClass, transformation);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions skipMemoryCache(boolean skipMemoryCache) {
        return setSkipMemoryCache(skipMemoryCache);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions clone() {
        return cloneOptions();
    }

    @Override
    public com.bumptech.glide.request.RequestOptions error(int resId) {
        return setErrorResId(resId);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions signature(com.bumptech.glide.load.Key format) {
        // The Key is handed to super.signature, which adds it to the cache key, so a new key
        // forces a fresh load.
        return setEncodeFormat(format);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        return setDiskCacheStrategy(strategy);
    }

    /**
     * Both optionalTransform overloads go to methods built on super.optionalTransform, not on
     * transform.
     */
    @Override
    public com.bumptech.glide.request.RequestOptions optionalTransform(com.bumptech.glide.load.Transformation transformation) {
        return setSoleTransformation(transformation);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions decode(Class resourceClass) {
        return setResourceClass(resourceClass);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions autoClone() {
        return autoCloneOptions();
    }

    @Override
    public com.bumptech.glide.request.RequestOptions centerCrop() {
        return centerCropOptions();
    }

    @Override
    public com.bumptech.glide.request.RequestOptions circleCrop() {
        return circleCropOptions();
    }

    @Override
    public com.bumptech.glide.request.RequestOptions fitCenter() {
        return fitCenterOptions();
    }

    @Override
    public com.bumptech.glide.request.RequestOptions dontTransform() {
        return noTransformOptions();
    }

    @Override
    public com.bumptech.glide.request.RequestOptions centerInside() {
        return centerInsideOptions();
    }

    @Override
    public com.bumptech.glide.request.RequestOptions dontAnimate() {
        return dontAnimateOptions();
    }

    /**
     * Glide accepts only multipliers from 0 to 1 and throws IllegalArgumentException otherwise;
     * 0.5 loads at half the target size.
     */
    public ImageOptions setSizeMultiplier(float sizeMultiplier) {
        return (ImageOptions) super.sizeMultiplier(sizeMultiplier);
    }

    public ImageOptions setDiskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        return (ImageOptions) super.diskCacheStrategy(strategy);
    }

    public ImageOptions setPriority(Priority priority) {
        return (ImageOptions) super.priority(priority);
    }

    public ImageOptions setPlaceholder(Drawable placeholder) {
        return (ImageOptions) super.placeholder(placeholder);
    }

    public ImageOptions setPlaceholderResId(int resId) {
        return (ImageOptions) super.placeholder(resId);
    }

    public ImageOptions setErrorResId(int resId) {
        return (ImageOptions) super.error(resId);
    }

    public ImageOptions setSkipMemoryCache(boolean skipMemoryCache) {
        return (ImageOptions) super.skipMemoryCache(skipMemoryCache);
    }

    /**
     * Sizes are in pixels and replace the target's measured size when Glide decodes.
     */
    public ImageOptions setOverrideSize(int width, int height) {
        return (ImageOptions) super.override(width, height);
    }

    public ImageOptions setEncodeFormat(com.bumptech.glide.load.Key format) {
        return (ImageOptions) super.signature(format);
    }

    /**
     * super.clone keeps the runtime class, so the copy is still an ImageOptions.
     */
    public ImageOptions cloneOptions() {
        return (ImageOptions) super.clone();
    }

    public <T> ImageOptions setOption(com.bumptech.glide.load.Option<T> option, T value) {
        return (ImageOptions) super.set(option, value);
    }

    /**
     * Restricts decoding to the given resource class.
     */
    public ImageOptions setResourceClass(Class<?> resourceClass) {
        return (ImageOptions) super.decode(resourceClass);
    }

    public ImageOptions setDecodeFormat(DecodeFormat format) {
        return (ImageOptions) super.format(format);
    }

    public ImageOptions setDownsampleStrategy(DownsampleStrategy strategy) {
        return (ImageOptions) super.downsample(strategy);
    }

    /**
     * After this, each later change made through the base methods works on a copy, so callers must
     * keep the returned object.
     */
    public ImageOptions autoCloneOptions() {
        return (ImageOptions) super.autoClone();
    }

    public ImageOptions centerCropOptions() {
        return (ImageOptions) super.centerCrop();
    }

    public ImageOptions circleCropOptions() {
        return (ImageOptions) super.circleCrop();
    }

    public ImageOptions fitCenterOptions() {
        return (ImageOptions) super.fitCenter();
    }

    /**
     * Removes all transformations, including any scaling set earlier.
     */
    public ImageOptions noTransformOptions() {
        return (ImageOptions) super.dontTransform();
    }

    /**
     * Unlike fitCenter, centerInside only scales down, never up, to fit the target.
     */
    public ImageOptions centerInsideOptions() {
        return (ImageOptions) super.centerInside();
    }

    /**
     * super.transform makes the transformation required for the load, unlike setSoleTransformation
     * below.
     */
    public ImageOptions setTransformation(com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        return (ImageOptions) super.transform(transformation);
    }

    /**
     * Uses super.optionalTransform; GlideRequestBuilder.setTransformation calls this for a
     * transformation list.
     */
    public ImageOptions setSoleTransformation(com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        return (ImageOptions) super.optionalTransform(transformation);
    }

    public <T> ImageOptions setTransformationFor(Class<T> resourceClass, com.bumptech.glide.load.Transformation<T> transformation) {
        return (ImageOptions) super.optionalTransform(resourceClass, transformation);
    }

    public ImageOptions dontAnimateOptions() {
        return (ImageOptions) super.dontAnimate();
    }

    /**
     * Values set in options overwrite this object's matching values, and values not set there are
     * kept.
     */
    public ImageOptions mergeOptions(com.bumptech.glide.request.RequestOptions options) {
        return (ImageOptions) super.apply(options);
    }

    /**
     * With this set, a load that is not already cached fails instead of fetching the source.
     */
    public ImageOptions onlyFromCacheOptions() {
        return (ImageOptions) super.onlyRetrieveFromCache(true);
    }

    /**
     * Same call as dontAnimateOptions.
     */
    public ImageOptions noAnimationOptions() {
        return (ImageOptions) super.dontAnimate();
    }
}
