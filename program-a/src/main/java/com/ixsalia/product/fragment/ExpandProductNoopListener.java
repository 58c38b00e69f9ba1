/*
 * Attaches a SelectableClickListener to an ExpandProductEditFragment item view whose onToggled
 * does nothing, leaving fragment state unchanged.
 */
package com.ixsalia.product.fragment;

import android.content.Context;
import android.view.View;

import com.ixsalia.util.SelectableClickListener;

class ExpandProductNoopListener extends SelectableClickListener {
    final ExpandProductEditFragment fragment;

    ExpandProductNoopListener(ExpandProductEditFragment f, Context context, View itemChild) {
        super(context, itemChild);
        fragment = f;
    }

    @Override
    protected void onToggled(View v, View itemChild) {
    }
}
