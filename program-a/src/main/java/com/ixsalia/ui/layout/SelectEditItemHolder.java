/*
 * Holds the views of a row inflated from the select-edit layout: a label, a scan-and-clear search
 * field, and confirm and multi-select buttons, each found by id in the constructor. Only root is
 * final; the other fields are public, so callers can reassign them.
 */
package com.ixsalia.ui.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;
import com.ixsalia.ui.edittext.ScanClearEditText;

public class SelectEditItemHolder {
    public static final int LAYOUT = R.layout.item_layout_select_edit;
    public final View root;
    public TextView tvLabel;
    public ScanClearEditText etSearch;
    public Button btnConfirm;
    public Button btnMultiSelect;

    public SelectEditItemHolder(View root) {
        this.root = root;
        tvLabel = (TextView) root.findViewById(R.id.item_layout_tv_left);
        etSearch = (ScanClearEditText) root.findViewById(R.id.et_search);
        btnConfirm = (Button) root.findViewById(R.id.item_btn_confirm);
        btnMultiSelect = (Button) root.findViewById(R.id.item_btn_multi_select);
    }

    public static SelectEditItemHolder inflate(final LayoutInflater inflater) {
        return new SelectEditItemHolder(inflater.inflate(LAYOUT, null));
    }
}
