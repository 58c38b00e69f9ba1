/*
 * Forwards the checked state of the produced-date toggle to the fragment's setProducedDateView
 * after each toggle.
 */
package com.ixsalia.product.fragment;

import android.content.Context;
import android.view.View;

import com.ixsalia.ui.togglebutton.IconFontToggleButton;
import com.ixsalia.util.SelectableClickListener;

class ProducedDateToggleListener extends SelectableClickListener {
    final BaseProductEditFragment fragment;

    ProducedDateToggleListener(BaseProductEditFragment f, Context context, View itemChild) {
        super(context, itemChild);
        fragment = f;
    }

    @Override
    protected void onToggled(View v, View itemChild) {
        // Item views that are not an IconFontToggleButton are ignored, so no state is read or set.
        if (itemChild instanceof IconFontToggleButton) {
            boolean isChecked = ((IconFontToggleButton) itemChild).isChecked();
            fragment.setProducedDateView(isChecked);
        }
    }
}
