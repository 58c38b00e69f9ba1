/*
 * Holds the label and the editable right field of a row inflated from the printer-edit layout,
 * both found once by id. inflate passes no parent, so the row comes back detached and the caller
 * adds it to a container.
 */
package com.ixsalia.ui.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;

public class PrinterEditItemHolder {
    public static final int LAYOUT = R.layout.item_layout_printer_edit;
    public final View root;
    public final TextView tvLabel;
    public final EditText etRight;

    public PrinterEditItemHolder(View root) {
        this.root = root;
        tvLabel = (TextView) root.findViewById(R.id.item_layout_tv_left);
        etRight = (EditText) root.findViewById(R.id.item_layout_et_right);
    }

    public static PrinterEditItemHolder inflate(final LayoutInflater inflater) {
        return new PrinterEditItemHolder(inflater.inflate(LAYOUT, null));
    }
}
