/*
 * Records small change type 1 from a toggle tap. The tapped IconFontToggleButton becomes the only
 * selected view in the fragment's content view, and 1 is pushed into the view model's type.
 */
package com.ixsalia.setting;

import android.content.Context;
import android.view.View;

import com.ixsalia.ui.togglebutton.IconFontToggleButton;
import com.ixsalia.util.SelectableClickListener;

class NeglectSmallChangesType1Toggle extends SelectableClickListener {
    final NeglectSmallChangesFragment fragment;

    NeglectSmallChangesType1Toggle(NeglectSmallChangesFragment fragment, Context context, View selectableView) {
        super(context, selectableView);
        this.fragment = fragment;
    }

    @Override
    protected void onToggled(View v, View selectedView) {
        // The instanceof check stops views that are not toggle buttons from changing the selection
        // or the type.
        if (selectedView instanceof IconFontToggleButton) {
            fragment.mContentView.selectOnly(selectedView);
            fragment.mViewModel.type.accept(1);
        }
    }
}
