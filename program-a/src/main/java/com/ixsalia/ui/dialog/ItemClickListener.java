/*
 * Handles a row tap in SelectDialog2's list by mapping it to an adapter index, selecting it and
 * notifying the dialog's callback.
 */
package com.ixsalia.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.track.util.TrackViewHelper;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final SelectDialog2 dialog;

    ItemClickListener(SelectDialog2 owner) {
        this.dialog = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TrackViewHelper.trackViewOnClick(parent, view, position);
        // List positions count header views. With one header, list position 3 maps to adapter
        // index 2, and taps on headers fall below zero and are ignored.
        position = position - dialog.mListView.getHeaderViewsCount();
        if(position < 0 || position >= dialog.mAdapter.getCount()){
            return;
        }
        Object item = dialog.mAdapter.getItem(position);
        if (dialog.shouldIgnoreItem(item)) {
            return;
        }
        dialog.selectPosition(position);
        // The dialog is cancelled before the callback runs, so the callback executes after the
        // dialog has been asked to close.
        if (dialog.cancelOnSelect) {
            dialog.cancel();
        }
        if (dialog.mCallBack != null) {
            dialog.mCallBack.onItemSelected(dialog, position, item);
        }
    }

}
