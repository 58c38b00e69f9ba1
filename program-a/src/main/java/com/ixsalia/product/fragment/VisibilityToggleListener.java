/*
 * Shows the stock warning layout holder while its toggle is checked and sets it to GONE, taking no
 * layout space, when unchecked.
 */
package com.ixsalia.product.fragment;

import android.content.Context;
import android.view.View;

import com.ixsalia.ui.togglebutton.IconFontToggleButton;
import com.ixsalia.util.SelectableClickListener;

class VisibilityToggleListener extends SelectableClickListener {
    final BaseProductEditFragment fragment;

    VisibilityToggleListener(BaseProductEditFragment f, Context context, View itemChild) {
        super(context, itemChild);
        fragment = f;
    }

    @Override
    protected void onToggled(View v, View itemChild) {
        // Clicks whose item view is not an IconFontToggleButton leave visibility unchanged.
        if (itemChild instanceof IconFontToggleButton) {
            boolean isChecked = ((IconFontToggleButton) itemChild).isChecked();
            fragment.warnStockLayoutHolder.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        }
    }
}
