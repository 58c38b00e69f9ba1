/*
 * Applies a district picked in a selection dialog. The picked position indexes keys, and that key
 * looks up a district in the captured city. The district goes to the activity and to its presenter
 * when one is set. A visibility change is passed to the shared dismiss callback with the changed
 * flag.
 */
package com.ixsalia.pos.settings;

import com.ixsalia.models.AddressProvider;
import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

class DistrictPickListener implements SelectDialog.ChoiceListener {

    final InitialSettingsActivity activity;
    final String[] keys;
    final AddressProvider.City city;

    DistrictPickListener(InitialSettingsActivity activity, String[] keys, AddressProvider.City city) {
        this.activity = activity;
        this.keys = keys;
        this.city = city;
    }

    @Override
    public void onChoose(int which) {
        final String districtId = keys[which];
        final AddressProvider.District district = city.getDistricts().get(districtId);
        activity.setDistrict(district);
        if (activity.mPresenter != null) {
            activity.mPresenter.setDistrict(district);
        }
    }

    @Override
    public void onVisibilityChanged(boolean isChanged) {
        DialogCallbacks.onDismiss(this, isChanged);
    }
}
