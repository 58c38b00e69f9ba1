/*
 * Callback that receives the list of area entities once they have loaded.
 */
package com.ixsalia.opentable.common;

import com.ixsalia.opentable.common.entity.AreaEntity;

import java.util.ArrayList;

public interface AreaListCallback {
    void onAreasLoaded(ArrayList<AreaEntity> areaEntities);
}
