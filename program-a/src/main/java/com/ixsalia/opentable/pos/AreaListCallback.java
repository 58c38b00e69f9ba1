/*
 * Receives the loaded areas for PosTablePresenter, replaces a null result with an empty list and
 * hands the view update to ThreadUtils.runInMainThread as an AreaListRunnable.
 */
package com.ixsalia.opentable.pos;

import com.ixsalia.opentable.common.entity.AreaEntity;
import com.ixsalia.print.util.ThreadUtils;

import java.util.ArrayList;

class AreaListCallback implements com.ixsalia.opentable.common.AreaListCallback {

    final PosTablePresenter presenter;

    AreaListCallback(PosTablePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAreasLoaded(ArrayList<AreaEntity> areaEntities) {
        ArrayList<AreaEntity> areaList = areaEntities == null ? new ArrayList<>() : areaEntities;
        ThreadUtils.runInMainThread(new AreaListRunnable(this, areaList));
    }
}
