/*
 * Handles a pick in the image-source dialog by either launching the camera into a freshly created
 * image file or opening the gallery on the fragment.
 */
package com.ixsalia.print.dualscreen;

import com.ixsalia.ui.dialog.SelectDialog;

class CameraChoiceListener implements SelectDialog.ChoiceListener {
    final DualScreenSettingFragment fragment;

    CameraChoiceListener(DualScreenSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChoiceSelected(int which) {
        // With the camera off there is no camera case to reach, so which is raised by one; a pick
        // of 0 then runs case 1.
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
