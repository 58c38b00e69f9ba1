/*
 * Maps a choice in the binding-method dialog to opening either the camera or the album of
 * WeshopBindingFragment.
 */
package com.ixsalia.pos.industry.weiorder;

import com.ixsalia.pos.PermissionHelper;
import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

class BindingMethodSelectListener implements SelectDialog.ChoiceListener {
    final WeshopBindingFragment fragment;

    BindingMethodSelectListener(WeshopBindingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChoice(int which) {
        // When checkCameraEnable is false the index is shifted up by one, so the list is read as
        // having no camera row. Index 0 then becomes 1 and opens the album.
        if (!fragment.checkCameraEnable) {
            which++;
        }
        switch (which) {
            case 0: {
                // The current camera permission state is passed along; this listener does not act
                // on it itself.
                fragment.openCamera(PermissionHelper.hasCameraPermission(fragment.getActivity()));
            }
            break;
            case 1: {
                fragment.openAlbum();
            }
            break;
        }
    }

    @Override
    public void onDismissChanged(boolean shown) {
        DialogCallbacks.notifyDismissChanged(this, shown);
    }
}
