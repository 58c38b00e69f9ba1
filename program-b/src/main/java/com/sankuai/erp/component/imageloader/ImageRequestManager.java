/*
 * A subclass of Glide's RequestManager that sends the standard builder entry points to methods
 * returning GlideRequestBuilder. It also makes sure that the request options stored on it are
 * always ImageOptions. typedRequest builds its GlideRequestBuilder directly. The bitmap, drawable
 * and load variants call the superclass and cast the builder it returns.
 */
package com.sankuai.erp.component.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.RequestManagerTreeNode;

public class ImageRequestManager extends com.bumptech.glide.RequestManager {

    @Override
    public <T> com.bumptech.glide.RequestBuilder<T> as(Class<T> resourceClass) {
        // The casts in bitmapRequest, drawableRequest and drawableLoad depend on the superclass
        // creating its builders through this override.
        return typedRequest(resourceClass);
    }

    @Override
    public com.bumptech.glide.RequestBuilder<Drawable> load(Object model) {
        // drawableLoad calls super.load rather than load, so this override does not recurse. The
        // same holds for asBitmap and asDrawable.
        return drawableLoad(model);
    }

    @Override
    public com.bumptech.glide.RequestBuilder<Bitmap> asBitmap() {
        return bitmapRequest();
    }

    @Override
    public com.bumptech.glide.RequestBuilder<Drawable> asDrawable() {
        return drawableRequest();
    }

    public ImageRequestManager(Glide glide, com.bumptech.glide.manager.Lifecycle lifecycle, RequestManagerTreeNode requestManagerTreeNode) {
        // The context argument the superclass needs is taken from the Glide instance.
        super(glide, lifecycle, requestManagerTreeNode, glide.getContext());
    }

    public <ResourceType> GlideRequestBuilder<ResourceType> typedRequest(Class<ResourceType> resourceClass) {
        // This builder is created directly, with no cast, from the glide field inherited from
        // RequestManager.
        return new GlideRequestBuilder<>(glide, this, resourceClass);
    }

    public GlideRequestBuilder<Bitmap> bitmapRequest() {
        // This cast assumes super.asBitmap() built a GlideRequestBuilder; any other builder type throws
        // ClassCastException here.
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    public GlideRequestBuilder<Drawable> drawableRequest() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    public GlideRequestBuilder<Drawable> drawableLoad(Object resourceObject) {
        return (GlideRequestBuilder<Drawable>) super.load(resourceObject);
    }

    // Options that are not ImageOptions are wrapped into ImageOptions before being applied
    @Override
    protected void setRequestOptions(com.bumptech.glide.request.RequestOptions requestOptions) {
        // An ImageOptions is stored unchanged; the else branch ensures the stored options are an
        // ImageOptions in either case.
        if (requestOptions instanceof ImageOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new ImageOptions().mergeOptions(requestOptions));
        }
    }
}
