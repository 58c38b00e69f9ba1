/*
 * Holds the left and right text views of a row inflated from the printer-text layout, both found
 * once by id in the constructor. The static inflate returns the row detached for the caller to
 * attach.
 */
package com.ixsalia.ui.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;

public class PrinterTextItemHolder {
    public static final int LAYOUT = R.layout.item_layout_printer_text;
    public final View root;
    public final TextView tvLabel;
    public final TextView tvRight;

    public PrinterTextItemHolder(View root) {
        this.root = root;
        tvLabel = (TextView) root.findViewById(R.id.item_layout_tv_left);
        tvRight = (TextView) root.findViewById(R.id.item_layout_tv_right);
    }

    public static PrinterTextItemHolder inflate(final LayoutInflater inflater) {
        return new PrinterTextItemHolder(inflater.inflate(LAYOUT, null));
    }
}
