/*
 * Binds the printer text row to holders for a left and a right text view, using the same left and
 * right ids as the other row layouts.
 */
package com.ixsalia.ui.container;

import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;

public class LayoutPrinterText extends ViewHolder<ViewGroup> {

    public static final int LAYOUT_ID = R.layout.item_layout_printer_text;
    public ViewHolder<TextView> tvLeft = new ViewHolder<>(R.id.item_layout_tv_left);
    public ViewHolder<TextView> tvRight = new ViewHolder<> (R.id.item_layout_tv_right);

    public LayoutPrinterText(int layoutId) {
        super(layoutId);
    }
}
