/*
 * Click listener for EbalanceAdapter rows: it keeps the holder it was created for and hands each
 * click to the static EbalanceAdapter.onAddItemClick, which opens an EBalanceDialog from that
 * holder's context.
 */
package com.sankuai.erp.retail.business.hardware.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class EbalanceItemClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A new listener is created on every bind, replacing the previous one on the row.
     */
    private final EbalanceAdapter.EbalanceViewHolder holder;

    public EbalanceItemClickListener(EbalanceAdapter.EbalanceViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {

        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "32017d8abe77448f284ecffb3b6521c8", 4611686018427387906L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "32017d8abe77448f284ecffb3b6521c8", new Class[]{View.class}, void.class);
            return;
        }
        EbalanceAdapter.onAddItemClick(holder, view);
    }
}
