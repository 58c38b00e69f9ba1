package com.ixsalia.report.ui;

import android.os.Bundle;
import android.widget.AdapterView;

/**
 * The transactions report as a picker: tapping an order hands its number back to the screen that
 * opened it (ReturnModeItemClickListener) instead of opening the order's details.
 */
public class ReturnModeReport extends TransactionReport {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdapterView.OnItemClickListener pick = new ReturnModeItemClickListener(this);
        // The column-title header row holds no order.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (parent.getItemAtPosition(position) != null) {
                pick.onItemClick(parent, view, position, id);
            }
        });
    }

    @Override
    protected boolean hasClickListenerOfListViewItem() {
        // Rows get no click listener of their own, so the list's item click reaches the picker.
        return false;
    }
}
