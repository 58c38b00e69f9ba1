/*
 * Switch handler for the weighed-product toggle on the product edit screen; it reads the toggle's
 * new checked state and passes it to the fragment.
 */
package com.ixsalia.product.fragment;

import android.content.Context;
import android.view.View;

import com.ixsalia.ui.togglebutton.IconFontToggleButton;
import com.ixsalia.util.SelectableClickListener;

//编辑商品 - 称重商品开关
class ScaleCodeToggleListener extends SelectableClickListener {
    final BaseProductEditFragment fragment;

    ScaleCodeToggleListener(BaseProductEditFragment f, Context context, View itemChild) {
        super(context, itemChild);
        fragment = f;
    }

    @Override
    protected void onToggled(View v, View itemChild) {
        if (itemChild instanceof IconFontToggleButton) {
            boolean isChecked = ((IconFontToggleButton) itemChild).isChecked();
            // Views are updated first; then autoCreateScaleAttribute receives the same flag.
            // Non-toggle item views do nothing.
            fragment.hideAboutScaleCodeView(isChecked);
            fragment.autoCreateScaleAttribute(isChecked);
        }
    }
}
