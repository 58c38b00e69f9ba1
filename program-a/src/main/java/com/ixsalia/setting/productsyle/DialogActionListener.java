package com.ixsalia.setting.productsyle;

import com.ixsalia.pos.settings.ChangeableSettings;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.log.AppLogger;

/**
 * Answers the confirm dialog. targetIndex is a tab number from 1, or -1 to close the page.
 */
class DialogActionListener implements ConfirmDialog.ConfirmDialogListener {
    final ProductPageStyleSettingActivity activity;
    final ChangeableSettings fragment;
    final int targetIndex;

    /**
     * Instantiates a new Dialog action listener.
     *
     * @param activity    the activity
     * @param fragment    the fragment
     * @param targetIndex the target index
     */
    DialogActionListener(ProductPageStyleSettingActivity activity, ChangeableSettings fragment, int targetIndex) {

        this.activity = activity;
        this.fragment = fragment;
        this.targetIndex = targetIndex;
    }

    @Override
    public void onSave() {
        fragment.save();
    }

    @Override
    public void onExitRequested() {
        if (targetIndex > 0) {
            // Passes false as a second argument, unlike the one-argument calls from the tab
            // listeners.
            activity.replaceFragment(targetIndex, false);
        } else if (targetIndex == -1) {
            // -1 means leave the settings page
            activity.finish();
        } else {
            // Zero and negatives other than -1 are only logged, and nothing changes.
            AppLogger.INSTANCE.info(ProductPageStyleSettingActivity.TAG, "wrong argument %d", targetIndex);
        }
    }

    @Override
    public void onDialogDismiss() {

    }
}
