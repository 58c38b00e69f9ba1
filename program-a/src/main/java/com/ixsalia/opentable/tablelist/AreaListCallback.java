/*
 * Receives the area list requested by TableListPresenterImpl.queryAreaList, turns null into an
 * empty list, passes it to the view, then closes the presenter's waiting dialog.
 */
package com.ixsalia.opentable.tablelist;

import com.ixsalia.opentable.common.entity.AreaEntity;

import java.util.ArrayList;

class AreaListCallback implements com.ixsalia.opentable.common.AreaListCallback {
    private final TableListPresenterImpl this_;

    AreaListCallback(TableListPresenterImpl presenter) {
        this_ = presenter;
    }

    @Override
    public void onAreasLoaded(ArrayList<AreaEntity> areaList) {
        if (areaList == null) {
            areaList = new ArrayList<>();
        }
        this_.view.queryAreaListAfter(areaList);
        this_.hideWaitingDialog();
    }
}
