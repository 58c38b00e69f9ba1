/*
 * Click listener that passes the clicked view itself to onTagClick of the TimePickerView it was
 * built with. When PatchProxy reports a patch, the patch takes the click instead.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TimePickerClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed at construction; one instance can serve many views, because each call carries its own
     * view.
     */
    private final TimePickerView timePickerView;

    public TimePickerClickListener(TimePickerView timePickerView) {
        this.timePickerView = timePickerView;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "2160c5f6e782dc779c4a4b6d9556648a", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "2160c5f6e782dc779c4a4b6d9556648a", new Class[]{View.class}, Void.TYPE);
        } else {
            this.timePickerView.onTagClick(v);
        }
    }
}
