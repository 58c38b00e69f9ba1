/*
 * A dialog button listener that keeps an adapter and an item position fixed when the dialog was
 * built. On a click it hands them, together with the dialog and the button code, to confirmDelete
 * on the SndScreenSettingActivity$1 object.
 */
package com.sankuai.erp.retail.business.activity;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.adapter.ScreenImageAdapter;

public final class SndScreenConfirmListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    private final SndScreenSettingActivity$1 outer;
    private final ScreenImageAdapter adapter;
    /**
     * Fixed at construction, so if the adapter's list changes before the click, this index is
     * still passed as it was.
     */
    private final int position;

    public SndScreenConfirmListener(SndScreenSettingActivity$1 outer, ScreenImageAdapter adapter, int position) {
        this.outer = outer;
        this.adapter = adapter;
        this.position = position;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        // A patch in quickRedirect, when present, receives the dialog and the boxed button code
        // and replaces the confirmDelete call.
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, quickRedirect, false, "9f7d1ead72961372a8a7022c673c11e6", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, quickRedirect, false, "9f7d1ead72961372a8a7022c673c11e6", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            outer.confirmDelete(adapter, position, dialog, which);
        }
    }
}
