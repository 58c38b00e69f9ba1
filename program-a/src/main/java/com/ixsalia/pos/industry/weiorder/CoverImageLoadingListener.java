/*
 * Switches three views in the fragment's content as the cover image loads: a loading indicator,
 * the cover image and an add icon. After start, success or failure exactly one of them is visible.
 * Cancellation leaves them as they were.
 */
package com.ixsalia.pos.industry.weiorder;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class CoverImageLoadingListener implements ImageLoadingListener {
    private final WeshopInfoFragment fragment;

    CoverImageLoadingListener(WeshopInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // On success the cover takes the indicator's place, and the add icon stays hidden.
        fragment.content.iv_loading.setVisibility(View.GONE);
        fragment.content.iv_cover_figure.setVisibility(android.view.View.VISIBLE);
        fragment.content.iv_add_icon.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // On failure the add icon is shown again in place of the cover.
        fragment.content.iv_loading.setVisibility(View.GONE);
        fragment.content.iv_cover_figure.setVisibility(View.GONE);
        fragment.content.iv_add_icon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        fragment.content.iv_loading.setVisibility(View.VISIBLE);
        fragment.content.iv_cover_figure.setVisibility(View.GONE);
        fragment.content.iv_add_icon.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
