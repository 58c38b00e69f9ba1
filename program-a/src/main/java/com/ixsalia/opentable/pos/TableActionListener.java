/*
 * Listener contract for table loading progress and for operations or moves between two tables,
 * which are given as entities or as IDs.
 */
package com.ixsalia.opentable.pos;

import com.ixsalia.opentable.common.entity.AreaEntity;
import com.ixsalia.opentable.common.entity.TableEntity;

public interface TableActionListener {
    void onLoadStarted();

    void onLoadFinished();

    void onTableOperated(AreaEntity area, TableEntity srcTable, TableEntity destTable, int action);

    void onTableMoved(long oldTableId, long newTableId);
}
