package com.sankuai.erp.retail.business.goods.dialog;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Button listener that passes the clicked dialog and button id to onSaveChanges. It makes no
 * check of its own, so any button it is set on triggers that call.
 */
public final class SaveConfirmClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect redirect;
    private final GoodsEditDialog owner;

    public SaveConfirmClickListener(GoodsEditDialog goodsEditDialog) {
        this.owner = goodsEditDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The int button id is boxed as Integer for PatchProxy's Object array.
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(which)}, this, redirect, false, "2626628953950a0e76207696b4a7fb54", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(which)}, this, redirect, false, "2626628953950a0e76207696b4a7fb54", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.owner.onSaveChanges(dialogInterface, which);
    }
}
