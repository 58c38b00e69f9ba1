/*
 * Holder for a printer edit row, with a left label and an EditText, paired with the
 * item_layout_printer_edit layout resource.
 */
package com.ixsalia.ui.container;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;

public class PrinterEditHolder extends ViewHolder<ViewGroup> {

    public static final int LAYOUT_RES = R.layout.item_layout_printer_edit;

    public ViewHolder<TextView> tvLeft = new ViewHolder<>(R.id.item_layout_tv_left);
    public ViewHolder<EditText> editText = new ViewHolder<>(R.id.item_layout_et_right);

    public PrinterEditHolder(int viewId) {
        super(viewId);
    }
}
