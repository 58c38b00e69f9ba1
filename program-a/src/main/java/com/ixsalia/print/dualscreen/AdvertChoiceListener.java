/*
 * Turns a pick in the image-source dialog into an action on DualScreenSettingFragment: taking a
 * photo with the camera, or picking an image from the gallery.
 */
package com.ixsalia.print.dualscreen;

import com.ixsalia.ui.dialog.SelectDialog;

class AdvertChoiceListener implements SelectDialog.ChoiceListener {
    final DualScreenSettingFragment fragment;

    AdvertChoiceListener(DualScreenSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChoiceSelected(int which) {
        // With the fragment's camera off, indices are shifted by one so that pick 0 reaches the
        // gallery case; for example, which 0 becomes 1.
        if (!fragment.checkCameraEnable) {
            // 相机没有,所以从1开始
            which++;
        }
        switch (which) {
            case 0:
                // 拍照
                fragment.launchCamera(fragment.createCameraImageFile());
                break;
            case 1:
                // 相册
                fragment.pickImageFromGallery();
                break;
            default:
                break;
        }
    }
}
