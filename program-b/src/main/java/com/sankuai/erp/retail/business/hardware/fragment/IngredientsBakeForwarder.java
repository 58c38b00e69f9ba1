/*
 * Routes value changes reported by TemplateEditAdapter to setIngredientsBake on one
 * LabelTemplateEditFragment, passing the text and checked flag straight through.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.hardware.adapter.TemplateEditAdapter;

public final class IngredientsBakeForwarder implements TemplateEditAdapter.ValueCallback {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Fixed at construction, so the forwarder cannot be pointed at another fragment later.
     */
    private final LabelTemplateEditFragment fragment;

    public IngredientsBakeForwarder(LabelTemplateEditFragment labelTemplateEditFragment) {
        this.fragment = labelTemplateEditFragment;
    }

    @Override // com.sankuai.erp.retail.business.hardware.adapter.TemplateEditAdapter.ValueCallback
    public void onValueChanged(String text, boolean checked) {
        // A true flag travels as new Byte(1) and a false one as new Byte(0), while the declared
        // parameter type stays Boolean.TYPE. A patch hit ends the method here.
        if (PatchProxy.isSupport(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "e8ab30dd2044a60e3501cb48dbcdfe30", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "e8ab30dd2044a60e3501cb48dbcdfe30", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.fragment.setIngredientsBake(text, checked);
    }
}
