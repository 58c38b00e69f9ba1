/*
 * Toggle listener for the upload switch. Each change is forwarded to
 * UploadSetting.onUploadOpenChanged, and whether a change may happen at all is decided by
 * CheckChangeGuard for this listener.
 */
package com.ixsalia.sync.view;

import com.ixsalia.ui.view.CheckChangeGuard;
import com.ixsalia.ui.view.RowLayoutView;

public final class UploadOpenListener implements RowLayoutView.OnCheckChangeListener {
    private final UploadSetting uploadSetting;

    public UploadOpenListener(UploadSetting uploadSetting) {
        this.uploadSetting = uploadSetting;
    }

    @Override
    public final void onCheckedChanged(RowLayoutView buttonView, boolean isChecked) {
        uploadSetting.onUploadOpenChanged(buttonView, isChecked);
    }

    @Override
    public boolean onCheckChanging(boolean isChecked) {
        return CheckChangeGuard.canChange(this, isChecked);
    }
}
