/*
 * Turns a choice from the photo source dialog into a camera or gallery launch on the picker's
 * fragment.
 */
package com.ixsalia.pos.industry.weiorder;

import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.ui.dialog.DialogCallbacks;

class PhotoSourceSelectListener implements SelectDialog.ChoiceListener {
    private final PhotoPickerClickListener picker;

    PhotoSourceSelectListener(PhotoPickerClickListener picker) {
        this.picker = picker;
    }

    @Override
    public void onChoice(int choice) {
        int source;
        // Without the camera the only label is select, so choice 0 becomes source 1 and opens the
        // gallery. With the camera, 0 opens it and 1 opens the gallery.
        if (picker.fragment.checkCameraEnable) {
            source = choice;
        } else {
            source = choice + 1;
        }
        switch (source) {
            case 0: // 拍照
                picker.fragment.openCamera(picker.fragment.cameraPhotoKey);
                break;

            case 1: // 图库
                picker.fragment.openGallery();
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
