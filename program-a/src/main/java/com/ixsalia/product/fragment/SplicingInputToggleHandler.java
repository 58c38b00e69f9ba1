package com.ixsalia.product.fragment;

import android.content.Context;
import android.view.View;

import com.ixsalia.ui.togglebutton.IconFontToggleButton;
import com.ixsalia.util.SelectableClickListener;

/**
 * Click handler for the splicing-input row. It saves the toggle's checked state into the
 * fragment's barcode field.
 */
class SplicingInputToggleHandler extends SelectableClickListener {
    final BaseProductEditFragment fragment;

    SplicingInputToggleHandler(BaseProductEditFragment fragment, Context context, View link) {
        super(context, link);
        this.fragment = fragment;
    }

    @Override
    protected void onToggled(View linker, View link) {
        // Only acts when the linked view is the icon toggle.
        if (link instanceof IconFontToggleButton) {
            //保存状态：是否需要拼接输入
            fragment.barcodeEdit.setNeedSplicingInput(((IconFontToggleButton) link).isChecked());
        }
    }
}
