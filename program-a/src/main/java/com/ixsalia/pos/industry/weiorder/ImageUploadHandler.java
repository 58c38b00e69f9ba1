/*
 * Receives the upload worker's result code on this handler's thread and sets the fragment's
 * cover-photo views to match. For code 1 with a clicked photo key, it shows the cover, caches the
 * CDN copy, and stores the full URL in both the fragment and the presenter. Code -1 asks the
 * presenter for the network dialog, and any other code shows a failure toast. Every branch hides
 * the loading indicator.
 */
package com.ixsalia.pos.industry.weiorder;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ixsalia.db.R;
import com.ixsalia.pos.domain.DomainConfig;
import com.ixsalia.util.ImageLoaderUtil;
import com.ixsalia.util.toast.ToastUtils;

class ImageUploadHandler extends Handler {

    final WeshopInfoFragment fragment;

    ImageUploadHandler(final WeshopInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // This branch catches every code other than 1 and -1, including the 0 the worker sends
            // when it fails while the network is up. Placing it above the cases does not change
            // which one matches.
            default://上传失败
                ToastUtils.INSTANCE.showToast(fragment.getActivity(), fragment.getString(R.string.wechat_product_photo_upload_fail));
                fragment.content.iv_loading.setVisibility(View.GONE);
                fragment.content.iv_cover_figure.setVisibility(View.GONE);
                fragment.content.iv_add_icon.setVisibility(View.VISIBLE);
                break;

            case 1://上传成功
                // If no photo key is set, a success code only resets the views to the add icon,
                // with no toast and no URL change.
                if (fragment.clickedPhotoKey != null) {//单张图片上传成功
                    fragment.content.iv_loading.setVisibility(View.GONE);
                    fragment.content.iv_cover_figure.setVisibility(View.VISIBLE);
                    fragment.content.iv_add_icon.setVisibility(View.GONE);
                    // Both the cache call and the stored URL join the CDN base with the clicked
                    // image path. hasCoverFigure is set before it is passed to showCoverFigure.
                    ImageLoaderUtil.cacheImage(DomainConfig.INSTANCE.getImageCdnUrl() + fragment.sClickedImageNetPath);
                    fragment.coverFigureUrl = DomainConfig.INSTANCE.getImageCdnUrl() + fragment.sClickedImageNetPath;
                    fragment.hasCoverFigure = true;
                    fragment.presenter.setCoverFigure(fragment.coverFigureUrl);
                    fragment.showCoverFigure(fragment.coverFigureUrl, fragment.hasCoverFigure);
                } else {
                    fragment.content.iv_loading.setVisibility(View.GONE);
                    fragment.content.iv_cover_figure.setVisibility(View.GONE);
                    fragment.content.iv_add_icon.setVisibility(View.VISIBLE);
                }
                break;

            case -1:
                fragment.presenter.showWifiDialog();
                fragment.content.iv_loading.setVisibility(View.GONE);
                fragment.content.iv_add_icon.setVisibility(View.VISIBLE);
                fragment.content.iv_cover_figure.setVisibility(View.GONE);
                break;
        }
        super.handleMessage(msg);
    }
}
