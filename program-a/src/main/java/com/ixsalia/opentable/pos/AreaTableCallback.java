/*
 * Adapts a table swap result for PosTablePresenter. It remembers the area the operation ran in and
 * posts each result, success or failure, to the main thread as an OperationRunnable, which adds
 * this area when it reports to the view.
 */
package com.ixsalia.opentable.pos;

import com.ixsalia.opentable.common.TableSwapCallback;
import com.ixsalia.opentable.common.entity.AreaEntity;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.print.util.ThreadUtils;

class AreaTableCallback implements TableSwapCallback {
    final PosTablePresenter presenter;
    /**
     * Read by OperationRunnable as callback.area.
     */
    final AreaEntity area;

    AreaTableCallback(PosTablePresenter presenter, AreaEntity area) {
        this.presenter = presenter;
        this.area = area;
    }

    @Override
    public void onTableSwapped(boolean success, TableEntity fromTable,
                               TableEntity toTable, int position) {
        ThreadUtils.runInMainThread(new OperationRunnable(this, success, fromTable, toTable, position));
    }
}
