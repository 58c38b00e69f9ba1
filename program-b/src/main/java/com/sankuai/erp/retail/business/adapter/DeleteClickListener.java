/*
 * Forwards taps on an image row's delete button to the ImageViewHolder it was built with. That
 * holder's onDeleteButtonClick then reports the row's current adapter position to the adapter's
 * listener.
 */
package com.sankuai.erp.retail.business.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DeleteClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final ScreenImageAdapter.ImageViewHolder holder;

    public DeleteClickListener(ScreenImageAdapter.ImageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // When PatchProxy reports a redirect for this method, accessDispatch handles the click and
        // the holder is never called.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "6cee2471efba2d3c198ca08aff208498", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "6cee2471efba2d3c198ca08aff208498", new Class[]{View.class}, Void.TYPE);
            return;
        }
        holder.onDeleteButtonClick(v);
    }
}
