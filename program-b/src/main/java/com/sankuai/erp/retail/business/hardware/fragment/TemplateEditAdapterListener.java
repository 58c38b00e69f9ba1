/*
 * Bridges TemplateEditAdapter value callbacks to one LabelTemplateEditFragment, passing each
 * changed key and switch state to setTemplateNameSmall unless a PatchProxy patch takes the call.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.hardware.adapter.TemplateEditAdapter;

public final class TemplateEditAdapterListener implements TemplateEditAdapter.ValueCallback {

    /**
     * Bound at construction, so a listener serves only that fragment and keeps it reachable for as
     * long as the adapter holds this callback.
     */
    private final LabelTemplateEditFragment fragment;
    public static ChangeQuickRedirect changeQuickRedirect;

    public TemplateEditAdapterListener(LabelTemplateEditFragment labelTemplateEditFragment) {
        this.fragment = labelTemplateEditFragment;
    }

    @Override
    public void onValueChanged(String key, boolean smallSwitch) {
        // The boolean travels to PatchProxy boxed as a Byte, 1 for true and 0 for false, while the
        // class array still declares Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{key, new Byte(smallSwitch ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b4bc446c5c724165eaa6e98670474af0", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, new Byte(smallSwitch ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b4bc446c5c724165eaa6e98670474af0", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            this.fragment.setTemplateNameSmall(key, smallSwitch);
        }
    }
}
