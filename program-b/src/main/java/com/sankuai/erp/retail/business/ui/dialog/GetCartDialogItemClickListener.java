/*
 * Passes every list item click, with its parent, view, position and id unchanged, to
 * GetCartDialog.onCartItemClick, keeping the item handling inside the dialog it was built with.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

public final class GetCartDialogItemClickListener implements AdapterView.OnItemClickListener {

    private final GetCartDialog dialog;

    public GetCartDialogItemClickListener(GetCartDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        dialog.onCartItemClick(parent, view, position, id);

    }
}
