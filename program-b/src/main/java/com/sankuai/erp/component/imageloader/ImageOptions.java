package com.sankuai.erp.component.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Each overridden short-named method forwards to a named setter, and each named setter calls the
 * superclass method and casts the result. The named setters must call super and never the
 * overrides, or the two would recurse forever. The casts hold only while the superclass returns
 * this instance or another ImageOptions.
 */
public final class ImageOptions extends com.bumptech.glide.request.e {
    @Override
    public com.bumptech.glide.request.e a(float sizeMultiplier) {
        return setSizeMultiplier(sizeMultiplier);
    }

    @Override
    public com.bumptech.glide.request.e a(int resId) {
        return setPlaceholderResId(resId);
    }

    @Override
    public com.bumptech.glide.request.e a(int width, int height) {
        return setOverrideSize(width, height);
    }

    @Override
    public com.bumptech.glide.request.e a(Drawable placeholder) {
        return setPlaceholder(placeholder);
    }

    @Override
    public com.bumptech.glide.request.e a(Priority priority) {
        return setPriority(priority);
    }

    @Override
    public com.bumptech.glide.request.e a(DecodeFormat format) {
        return setDecodeFormat(format);
    }

    @Override
    public com.bumptech.glide.request.e a(com.bumptech.glide.load.e option, Object value) {
        return setOption(option, value);
    }

    @Override
    public com.bumptech.glide.request.e a(com.bumptech.glide.load.i transformation) {
        return setTransformation(transformation);
    }

    @Override
    public com.bumptech.glide.request.e a(DownsampleStrategy strategy) {
        return setDownsampleStrategy(strategy);
    }

    @Override
    public com.bumptech.glide.request.e a(com.bumptech.glide.request.e options) {
        return mergeOptions(options);
    }

    @Override
    public com.bumptech.glide.request.e a(Class resourceClass, com.bumptech.glide.load.i transformation) {
        return setTransformationFor(resourceClass, transformation);
    }

    @Override
    public com.bumptech.glide.request.e a(boolean skipMemoryCache) {
        return setSkipMemoryCache(skipMemoryCache);
    }

    @Override
    public com.bumptech.glide.request.e b() {
        return cloneOptions();
    }

    @Override
    public com.bumptech.glide.request.e b(int resId) {
        return setErrorResId(resId);
    }

    @Override
    public com.bumptech.glide.request.e b(com.bumptech.glide.load.c format) {
        return setEncodeFormat(format);
    }

    @Override
    public com.bumptech.glide.request.e b(com.bumptech.glide.load.engine.g strategy) {
        return setDiskCacheStrategy(strategy);
    }

    @Override
    public com.bumptech.glide.request.e b(com.bumptech.glide.load.i transformation) {
        return setSoleTransformation(transformation);
    }

    @Override
    public com.bumptech.glide.request.e b(Class resourceClass) {
        return setResourceClass(resourceClass);
    }

    /**
     * Forwards to cloneOptions, as b() does, so both copy paths yield an ImageOptions.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneOptions();
    }

    @Override
    public com.bumptech.glide.request.e f() {
        return autoCloneOptions();
    }

    @Override
    public com.bumptech.glide.request.e g() {
        return centerCropOptions();
    }

    @Override
    public com.bumptech.glide.request.e h() {
        return circleCropOptions();
    }

    @Override
    public com.bumptech.glide.request.e i() {
        return fitCenterOptions();
    }

    @Override
    public com.bumptech.glide.request.e j() {
        return noTransformOptions();
    }

    @Override
    public com.bumptech.glide.request.e k() {
        return centerInsideOptions();
    }

    @Override
    public com.bumptech.glide.request.e l() {
        return dontAnimateOptions();
    }

    @Override
    public com.bumptech.glide.request.e m() {
        return onlyFromCacheOptions();
    }

    @Override
    public com.bumptech.glide.request.e n() {
        return noAnimationOptions();
    }

    public ImageOptions setSizeMultiplier(float sizeMultiplier) {
        return (ImageOptions) super.a(sizeMultiplier);
    }

    public ImageOptions setDiskCacheStrategy(com.bumptech.glide.load.engine.g strategy) {
        return (ImageOptions) super.b(strategy);
    }

    public ImageOptions setPriority(Priority priority) {
        return (ImageOptions) super.a(priority);
    }

    public ImageOptions setPlaceholder(Drawable placeholder) {
        return (ImageOptions) super.a(placeholder);
    }

    public ImageOptions setPlaceholderResId(int resId) {
        return (ImageOptions) super.a(resId);
    }

    public ImageOptions setErrorResId(int resId) {
        return (ImageOptions) super.b(resId);
    }

    public ImageOptions setSkipMemoryCache(boolean skipMemoryCache) {
        return (ImageOptions) super.a(skipMemoryCache);
    }

    public ImageOptions setOverrideSize(int width, int height) {
        return (ImageOptions) super.a(width, height);
    }

    public ImageOptions setEncodeFormat(com.bumptech.glide.load.c format) {
        return (ImageOptions) super.b(format);
    }

    public ImageOptions cloneOptions() {
        return (ImageOptions) super.b();
    }

    /**
     * The generic signature keeps option and value types matched, which the raw override above
     * does not check.
     */
    public <T> ImageOptions setOption(com.bumptech.glide.load.e<T> option, T value) {
        return (ImageOptions) super.a(option, value);
    }

    public ImageOptions setResourceClass(Class<?> resourceClass) {
        return (ImageOptions) super.b(resourceClass);
    }

    public ImageOptions setDecodeFormat(DecodeFormat format) {
        return (ImageOptions) super.a(format);
    }

    public ImageOptions setDownsampleStrategy(DownsampleStrategy strategy) {
        return (ImageOptions) super.a(strategy);
    }

    public ImageOptions autoCloneOptions() {
        return (ImageOptions) super.f();
    }

    public ImageOptions centerCropOptions() {
        return (ImageOptions) super.g();
    }

    public ImageOptions circleCropOptions() {
        return (ImageOptions) super.h();
    }

    public ImageOptions fitCenterOptions() {
        return (ImageOptions) super.i();
    }

    public ImageOptions noTransformOptions() {
        return (ImageOptions) super.j();
    }

    public ImageOptions centerInsideOptions() {
        return (ImageOptions) super.k();
    }

    /**
     * setTransformation and setSoleTransformation reach different superclass methods.
     * GlideRequestBuilder uses only the sole one.
     */
    public ImageOptions setTransformation(com.bumptech.glide.load.i<Bitmap> transformation) {
        return (ImageOptions) super.a(transformation);
    }

    public ImageOptions setSoleTransformation(com.bumptech.glide.load.i<Bitmap> transformation) {
        return (ImageOptions) super.b(transformation);
    }

    public <T> ImageOptions setTransformationFor(Class<T> resourceClass, com.bumptech.glide.load.i<T> transformation) {
        return (ImageOptions) super.a(resourceClass, transformation);
    }

    public ImageOptions dontAnimateOptions() {
        return (ImageOptions) super.l();
    }

    /**
     * GlideRequestBuilder uses this to turn any options object into an ImageOptions before
     * changing it.
     */
    public ImageOptions mergeOptions(com.bumptech.glide.request.e options) {
        return (ImageOptions) super.a(options);
    }

    public ImageOptions onlyFromCacheOptions() {
        return (ImageOptions) super.m();
    }

    public ImageOptions noAnimationOptions() {
        return (ImageOptions) super.n();
    }
}
