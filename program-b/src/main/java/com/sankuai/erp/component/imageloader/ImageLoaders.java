/*
 * Static entry points that get Glide's request manager for an Activity, Fragment, View or Context
 * and cast it to ImageRequestManager. The cast throws ClassCastException unless Glide creates that
 * type.
 */
package com.sankuai.erp.component.imageloader;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;

public final class ImageLoaders {

    public static ImageRequestManager with(Context context) {
        return (ImageRequestManager) Glide.with(context);
    }

    public static ImageRequestManager with(Activity activity) {
        return (ImageRequestManager) Glide.with(activity);
    }

    /**
     * Overloads are chosen by static type, which is why GlideImageLoader casts its model before
     * calling.
     */
    public static ImageRequestManager with(FragmentActivity activity) {
        return (ImageRequestManager) Glide.with(activity);
    }

    public static ImageRequestManager with(Fragment fragment) {
        return (ImageRequestManager) Glide.with(fragment);
    }

    public static ImageRequestManager with(android.support.v4.app.Fragment fragment) {
        return (ImageRequestManager) Glide.with(fragment);
    }

    public static ImageRequestManager with(View view) {
        return (ImageRequestManager) Glide.with(view);
    }
}
