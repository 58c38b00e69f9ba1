/*
 * Turns the index chosen in the type dialog into a CustomerDisplayConfig type on the activity's
 * setting, then passes that setting to setValues.
 */
package com.ixsalia.pos.hardware;

import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

class TypeSelectCallback implements SelectDialog.ChoiceListener {
    final TypeClickListener typeClickListener;

    TypeSelectCallback(TypeClickListener typeClickListener) {
        this.typeClickListener = typeClickListener;
    }

    @Override
    public void onItemSelected(int index) {
        switch (index) {
            case 0:
                typeClickListener.settingActivity.setting.setType(CustomerDisplayConfig.TYPE_CHARACTER);
                break;
            case 1:
                typeClickListener.settingActivity.setting.setType(CustomerDisplayConfig.TYPE_ALL_IN);
                break;
            // Any index other than 0 or 1 falls back to TYPE_CHARACTER, the same as index 0.
            default:
                typeClickListener.settingActivity.setting.setType(CustomerDisplayConfig.TYPE_CHARACTER);
        }
        // Only the type changes; portName, usbId and baudrate stay as they were, so switching type
        // keeps the other kind's values in the setting.
        typeClickListener.settingActivity.setValues(typeClickListener.settingActivity.setting);
    }

    @Override
    public void onDismiss(boolean isDismissAnimated) {
        DialogCallbacks.onDismiss(this, isDismissAnimated);
    }
}
