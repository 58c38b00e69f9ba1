/*
 * Handles a click on a tax rule's delete control by recording the click for tracking and then
 * opening the activity's confirmation dialog, with code 4, a title, a delete message and OK and
 * cancel labels.
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.db.R;
import com.ixsalia.track.util.TrackViewHelper;

class ProductTaxRuleDeleteClickListener implements View.OnClickListener {
    final ProductTaxRuleEditActivity editActivity;

    ProductTaxRuleDeleteClickListener(ProductTaxRuleEditActivity editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        editActivity.showExitingDialog(editActivity.getString(R.string.pos_quit_save_hint_dialog_title),
                editActivity.getString(R.string.pos_product_tax_delete),
                editActivity.getString(com.ixsalia.sapphire.R.string.type_notice_del_ok),
                editActivity.getString(com.ixsalia.sapphire.R.string.type_notice_del_cancle),
                4);
    }
}
