/*
 * Table callback that passes each loaded table straight to the activity's onTableSelected; a
 * MyException thrown there propagates to whoever called onTableLoaded.
 */
package com.ixsalia.mobileopentable;

import com.ixsalia.opentable.common.MyException;
import com.ixsalia.opentable.common.TableCallback;
import com.ixsalia.opentable.common.entity.TableEntity;

class TableSelectListener implements TableCallback {
    final PhoneOpenTableActivity activity;
    TableSelectListener(PhoneOpenTableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTableLoaded(TableEntity table) throws MyException {
        activity.onTableSelected(table);
    }
}
