/*
 * Service connection that links PosActivity to the dual-screen service. On connect it hands the
 * binder to loadDualScreenService. On disconnect it detaches the screen from the selected adapter
 * and from the settlement dialog, then clears the activity's references.
 */
package com.ixsalia.main;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class DualScreenServiceConnection implements ServiceConnection {
    final PosActivity posActivity;

    DualScreenServiceConnection(PosActivity posActivity) {
        this.posActivity = posActivity;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        posActivity.loadDualScreenService(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        // Each release is guarded: the adapter call needs a non-null adapter, and the dialog
        // release runs only when peek() returns a dialog.
        if (posActivity.selectedAdapter != null) {
            posActivity.selectedAdapter.detachDualScreen();
        }

        if (posActivity.settlementDialog.peek() != null) {
            posActivity.settlementDialog.get().releaseDualScreen();
        }
        // Both fields are cleared only after the adapter and the dialog have released the screen.
        posActivity.presentation = null;
        posActivity.dualScreenService = null;
    }
}
