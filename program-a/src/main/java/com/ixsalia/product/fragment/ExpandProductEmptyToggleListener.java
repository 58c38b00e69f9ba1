/*
 * Binds a SelectableClickListener to an item view of ExpandProductEditFragment; its onToggled is
 * empty, so toggling changes nothing in the fragment.
 */
package com.ixsalia.product.fragment;

import android.content.Context;
import android.view.View;

import com.ixsalia.util.SelectableClickListener;

class ExpandProductEmptyToggleListener extends SelectableClickListener {
    final ExpandProductEditFragment fragment;

    ExpandProductEmptyToggleListener(ExpandProductEditFragment f, Context context, View itemChild) {
        super(context, itemChild);
        fragment = f;
    }

    @Override
    protected void onToggled(View v, View itemChild) {
    }
}
