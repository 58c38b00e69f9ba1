/*
 * Opens the tax rule editor for a tapped entry in the tax list, passing the entry's id as the
 * taxid extra and waiting for a result.
 */
package com.ixsalia.product;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.db.entity.Tax;
import com.ixsalia.db.entity.TaxEntity;
import com.ixsalia.track.util.TrackViewHelper;

class TaxRuleItemClickListener implements AdapterView.OnItemClickListener {
    final ProductTaxRuleActivity activity;

    TaxRuleItemClickListener(ProductTaxRuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position,
                            long id) {
        TrackViewHelper.trackViewOnClick(adapter, view, position);
        // Position 0 is skipped, so tapping the first row of the list never opens the editor.
        if (position > 0) {
            Tax item = (TaxEntity) activity.lvTax.getItemAtPosition(position);
            Intent edit = new Intent(activity.getApplication(),
                    ProductTaxRuleEditActivity.class);
            edit.putExtra("taxid", item.getId());
            // Request code 2 marks this edit when its result returns to the tax rule activity.
            activity.startActivityForResult(edit, 2);
        }

    }
}
