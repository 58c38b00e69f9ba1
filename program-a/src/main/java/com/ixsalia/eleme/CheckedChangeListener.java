/*
 * Forwards a check-box toggle to the adapter's item-check listener, tagged with the list position
 * fixed when this listener was created.
 */
package com.ixsalia.eleme;

import com.ixsalia.ui.ImageCheckBox;

class CheckedChangeListener implements ImageCheckBox.OnCheckedChangeListener {
    final ElemeAdapter adapter;
    final int position;
    CheckedChangeListener(ElemeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(ImageCheckBox checkBox, boolean isChecked) {
        ElemeAdapter.OnItemCheckListener itemListener = adapter.itemListener;
        // The adapter may have no listener set, and then the toggle is dropped.
        if(itemListener != null){
            itemListener.onItemChecked(position, isChecked);
        }

    }
}
