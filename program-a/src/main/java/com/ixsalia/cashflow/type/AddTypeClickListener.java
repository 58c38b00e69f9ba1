/*
 * Opens a create dialog for a new sub-type under the activity's currently selected type. The
 * dialog is wired to the activity's create callback, so a successful save refreshes the sub-type
 * column.
 */
package com.ixsalia.cashflow.type;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class AddTypeClickListener implements View.OnClickListener {
    final CashFlowTypeListActivity activity;

    AddTypeClickListener(CashFlowTypeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);

        SubTypeCreateDialog createDialog = new SubTypeCreateDialog(activity);
        createDialog.setCallBack(activity.createCallBack);
        // setType runs after construction, so it overrides the type that the dialog's own initData
        // picked.
        createDialog.setType(activity.typeID, activity.typeName);
        createDialog.show();
    }
}
