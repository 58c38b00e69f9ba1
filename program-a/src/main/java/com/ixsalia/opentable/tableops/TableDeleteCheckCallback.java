/*
 * Checks the entity that transferTable loads before the delete flow continues.
 */
package com.ixsalia.opentable.tableops;

import com.ixsalia.opentable.R;
import com.ixsalia.opentable.common.MyException;
import com.ixsalia.opentable.common.TableCallback;
import com.ixsalia.opentable.common.entity.TableEntity;

class TableDeleteCheckCallback implements TableCallback {
    final OpenTablePresenter presenter;
    final long tableId;

    TableDeleteCheckCallback(OpenTablePresenter presenter, long tableId) {
        this.presenter = presenter;
        this.tableId = tableId;
    }

    @Override
    public void onTableLoaded(TableEntity entity) throws MyException {
        if (entity != null) {
            // Any nonzero state stops the flow by throwing MyException to whoever called
            // onTableLoaded.
            if (entity.getState() != 0)
                throw new MyException("桌号正在使用中", presenter.context.getString(R.string.pos_opentable_table_delete));
            // The stored id is deleteTable's dest_table_id.
            presenter.deleteTableRecord(tableId);
            return;
        }
        // A null entity ends the flow with no listener call.
        presenter.hideWaitingDialog();
    }
}
