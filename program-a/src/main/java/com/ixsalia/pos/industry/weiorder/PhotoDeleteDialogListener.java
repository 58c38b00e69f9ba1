/*
 * Handles the confirm dialog for removing the cover photo. On confirm, it calls
 * ImageLoaderUtil.cacheImage with the clicked image's CDN URL and treats a true result as success.
 * Success shows a toast, clears the cover flag and URL, passes the empty URL to the presenter, and
 * redraws the cover area. A false result only shows a failure toast, and cancel and neutral do
 * nothing.
 */
package com.ixsalia.pos.industry.weiorder;

import com.ixsalia.db.R;
import com.ixsalia.pos.domain.DomainConfig;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.ImageLoaderUtil;
import com.ixsalia.util.toast.ToastUtils;

class PhotoDeleteDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final WeshopInfoFragment fragment;

    PhotoDeleteDialogListener(final WeshopInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        if (ImageLoaderUtil.cacheImage(DomainConfig.INSTANCE.getImageCdnUrl() + fragment.sClickedImageNetPath)) {
            ToastUtils.INSTANCE.showToast(fragment.getActivity(), fragment.getString(R.string.wechat_product_photo_del_success));
            fragment.hasCoverFigure = false;
            fragment.coverFigureUrl = "";
            fragment.presenter.setCoverFigure(fragment.coverFigureUrl);
            fragment.showCoverFigure(fragment.coverFigureUrl, fragment.hasCoverFigure);
        } else{
            ToastUtils.INSTANCE.showToast(fragment.getActivity(), fragment.getString(R.string.wechat_product_photo_del_fail));
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onNeutral() {

    }
}
