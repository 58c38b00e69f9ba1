/*
 * Confirm handler used by the multi-select dialog's FragmentActivity constructor. Like the
 * Activity version, it collects the adapter items whose ids are selected, passes them to the
 * result callback and cancels the dialog.
 */
package com.ixsalia.ui.dialog;

import android.view.View;

import com.ixsalia.ui.dialog.EntitySelectDialog.ISelectItemEntity;
import com.ixsalia.track.util.TrackViewHelper;

import java.util.ArrayList;

class FragmentConfirmClickListener implements View.OnClickListener {
    final MultiSelectDialog dialog;

    FragmentConfirmClickListener(MultiSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // With no callback or no id set, nothing is reported, but the dialog still cancels.
        if (dialog.selectListener!=null&&dialog.selectedIds!=null){
            ArrayList<ISelectItemEntity> entities = new ArrayList<>();
            int count = dialog.mAdapter.getCount();
            for (int i = 0; i < count; i++) {
                ISelectItemEntity item = (ISelectItemEntity) dialog.mAdapter.getItem(i);
                if (dialog.selectedIds.contains(item.getIdOfItem())){
                    entities.add(item);
                }
            }
            dialog.selectListener.onResult(dialog,entities);
        }
        dialog.cancel();
    }
}
