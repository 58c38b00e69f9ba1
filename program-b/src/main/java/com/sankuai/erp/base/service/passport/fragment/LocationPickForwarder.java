/*
 * Bridges the location picker dialog's selection callback to the registration fragment, so each
 * selected Location is passed unchanged to applyLocation on the fragment given at construction.
 */
package com.sankuai.erp.base.service.passport.fragment;

import com.meituan.erp.widgets.spinnerwheel.location.bean.Location;
import com.sankuai.erp.base.service.ui.dialog.LocationPickerDialog;

public final class LocationPickForwarder implements LocationPickerDialog.OnLocationSelectListener {

    private final PoiInfoRegisterFragment fragment;

    public LocationPickForwarder(PoiInfoRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationSelected(Location location) {
        fragment.applyLocation(location);
    }
}
