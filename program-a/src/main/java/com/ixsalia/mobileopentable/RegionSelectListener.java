/*
 * Forwards an area chosen in the region list to the activity's selectArea, always passing false as
 * the second argument.
 */
package com.ixsalia.mobileopentable;

import com.ixsalia.opentable.common.entity.AreaEntity;

class RegionSelectListener implements RegionAdapter.OnRegionClickListener {
    final PhoneOpenTableActivity activity;
    RegionSelectListener(PhoneOpenTableActivity activity) {
        this.activity = activity;

    }
    @Override
    public void onRegionSelected(AreaEntity area) {
        activity.selectArea(area, false);
    }
}
