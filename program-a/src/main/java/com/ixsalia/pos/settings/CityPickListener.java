/*
 * Applies a city picked in a selection dialog. The picked position indexes the keys array, and the
 * key found there looks up a city in the captured province. That city goes to the activity and
 * also to the activity's presenter when one exists. Dismissal is passed to the shared dialog
 * callback with its changed flag.
 */
package com.ixsalia.pos.settings;

import com.ixsalia.models.AddressProvider;
import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

class CityPickListener implements SelectDialog.ChoiceListener {

    final InitialSettingsActivity activity;
    final String[] keys;
    final AddressProvider.Province province;

    CityPickListener(InitialSettingsActivity activity, String[] keys, AddressProvider.Province province) {
        this.activity = activity;
        this.keys = keys;
        this.province = province;
    }

    @Override
    public void onSelect(int which) {
        // The dialog's position must fall within keys, and keys must be in the same order as the
        // choices the dialog listed.
        final String cityId = keys[which];
        final AddressProvider.City city = province.getCities().get(cityId);
        activity.setCity(city);
        if (activity.mPresenter != null) {
            activity.mPresenter.setCity(city);
        }
    }

    @Override
    public void onDismiss(boolean isChanged) {
        DialogCallbacks.onDismiss(this, isChanged);
    }
}
