/*
 * Receives the list of table entities after a table list loads.
 */
package com.ixsalia.opentable.common;

import com.ixsalia.opentable.common.entity.TableEntity;

import java.util.ArrayList;

public interface TableListCallback {
    void onTablesLoaded(ArrayList<TableEntity> tableEntities);
}
