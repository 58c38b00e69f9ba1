/*
 * Routes switch changes on the network mode screen to its dialogs: turning the switch on shows the
 * online confirm dialog, turning it off shows the offline notice and answers false, and any other
 * change answers true.
 */
package com.ixsalia.pos.settings;

import com.ixsalia.ui.view.RowLayoutView;

class NetworkModeToggleListener implements RowLayoutView.OnCheckChangeListener {
    private final NetworkModeActivity activity;

    NetworkModeToggleListener(NetworkModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RowLayoutView layout, boolean checked) {
        if(checked){
            activity.openOnlineModeDialog.show();
        }
    }

    @Override
    public boolean onCheckChanging(boolean mChecking) {
        if (!mChecking) {
            activity.openOfflineModeDialog.show();
            return false;
        }
        return true;
    }
}
