/*
 * Click listener that forwards a tap to the owning DropDownAdapter's onItemClick, along with a
 * view holder and a position fixed at construction.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ItemClickListener implements View.OnClickListener
{
    public static ChangeQuickRedirect quickRedirect;
    private final CartGoodsEditDialog.DropDownAdapter dialogHandler;
    private final CartGoodsEditDialog.ViewHolder itemCallback;
    /**
     * Captured when the listener is created; if the list shifts afterwards, this stale index is
     * still what onItemClick receives.
     */
    private final int position;

    public ItemClickListener(CartGoodsEditDialog.DropDownAdapter dropDownAdapter, CartGoodsEditDialog.ViewHolder layoutPosition, int i) {
        this.dialogHandler = dropDownAdapter;
        this.itemCallback = layoutPosition;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, "87aae1ab6f1521d8453c310aba250fa1", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, "87aae1ab6f1521d8453c310aba250fa1", new Class[]{View.class}, Void.TYPE);
        }
        else {
            // The clicked view is passed on unchanged as the third argument.
            this.dialogHandler.onItemClick(this.itemCallback, this.position, view);
        }
    }
}
