package com.ixsalia.product.fragment;

import android.content.Context;
import android.view.View;

import com.ixsalia.util.SelectableClickListener;

/**
 * The barcode row toggles the multi-barcode switch; the switch itself holds the state, so
 * nothing else changes on the fragment.
 */
class MultiBarcodeToggleListener extends SelectableClickListener {
    final BaseProductEditFragment fragment;

    MultiBarcodeToggleListener(BaseProductEditFragment f, Context context, View itemChild) {
        super(context, itemChild);
        fragment = f;
    }

    @Override
    protected void onToggled(View v, View itemChild) {
    }
}
