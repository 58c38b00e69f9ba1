/*
 * Handles a choice from the cover photo dialog. Before branching, it rebuilds the cover's remote
 * path from the shop id, maps its CDN URL to a local cache file, records that file in the
 * fragment's cache map and deletes any old copy. The shifted choice then starts the camera or the
 * gallery for a result, opens a preview, or clears the cover. Camera and gallery both require
 * Wi-Fi first.
 */
package com.ixsalia.pos.industry.weiorder;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.ixsalia.db.R;
import com.ixsalia.pos.WeChatProductPreview;
import com.ixsalia.pos.domain.DomainConfig;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.ToastUtil;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

import java.io.File;
import java.util.HashMap;

class CoverPhotoSourceSelectListener implements SelectDialog.ChoiceListener {
    private final WeshopInfoFragment.CoverPhotoContext context;

    CoverPhotoSourceSelectListener(WeshopInfoFragment.CoverPhotoContext context) {
        this.context = context;
    }

    @Override
    public void onChoice(int choice) {
        // The path is relative, and the CDN base is prefixed on the next line; for example, shop
        // id 42 gives products/42/cover_figure.png.
        context.fragment.sClickedImageNetPath = "products/" + context.fragment.getIxsaliaPreferenceManager().getShopId()+ "/" + "cover_figure.png";
        String imageUri = DomainConfig.INSTANCE.getImageCdnUrl() + context.fragment.sClickedImageNetPath;

        HashCodeFileNameGenerator hasher = new HashCodeFileNameGenerator();
        // The cache file name is a hash of the full URL, so one shop always maps to one file name.
        String fileName = hasher.generate(imageUri);

        File fileImageCache = new File(Environment.getExternalStorageDirectory() + "/ixsalia/ImageCache/", fileName);
        if (context.fragment.arrCachePhoto == null) {
            context.fragment.arrCachePhoto = new HashMap<>();
        }
        // The camera branch reads this entry back as its output file, so it must be stored before
        // the switch; the map is created on first use.
        context.fragment.arrCachePhoto.put(context.fragment.cachePhotoKey, fileImageCache);
        try {
            // A failure to delete is ignored, and the choice still proceeds.
            if (fileImageCache.exists()) {
                fileImageCache.delete();
            }
        } catch (Exception e) {
        }
        int source;
        // When checkCameraEnable is false the choice is shifted up by one, so choice 0 becomes
        // source 1 (gallery) and choice 2 becomes source 3 (clear).
        if (context.fragment.checkCameraEnable) {
            source = choice;
        } else {
            source = choice + 1;
        }
        switch (source) {

            case 0: //拍照
                if (!NetworkUtil.isWifiConnected(context.fragment.getActivity())) {
                    context.fragment.presenter.showWifiDialog();

                    return;
                }
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The capture result comes back to the fragment with request code 12, and the
                // gallery result with 11.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(context.fragment.arrCachePhoto.get(context.fragment.cachePhotoKey)));
                if (ToastUtil.isIntentResolvable(context.fragment.getActivity(), cameraIntent)) {
                    context.fragment.startActivityForResult(cameraIntent, 12);
                } else {
                    ToastUtil.showToast(R.string.pos_no_capture);
                }
                break;

            case 1: //图库
                if (!NetworkUtil.isWifiConnected(context.fragment.getActivity())) {
                    context.fragment.presenter.showWifiDialog();

                    return;
                }

                try {
                    // isKitKat selects ACTION_GET_CONTENT with an openable image filter; otherwise
                    // ACTION_PICK is used over external images.
                    if (context.fragment.isKitKat) {
                        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
                        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
                        galleryIntent.setType("image/*");
                        context.fragment.startActivityForResult(galleryIntent, 11);
                    } else {
                        Intent galleryIntent = new Intent(Intent.ACTION_PICK);
                        galleryIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        context.fragment.startActivityForResult(galleryIntent, 11);
                    }
                } catch (Exception e) {
                }
                break;

            case 2: // 查看
                Intent intent = new Intent();
                intent.setClass(context.fragment.getActivity(), WeChatProductPreview.class);
                intent.putExtra("sImageExtraName", context.previewImageName);
                context.fragment.startActivity(intent);
                break;

            case 3: // 清空
                context.fragment.clearCoverPhoto();
                break;

            default:
                break;
        }
    }

    @Override
    public void onStateChanged(boolean value) {
        DialogCallbacks.onStateChanged(this, value);
    }
}
