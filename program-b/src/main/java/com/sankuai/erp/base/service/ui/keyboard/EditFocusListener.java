/*
 * Forwards focus changes of one bound EditText to CustomKeyboardHelper.onEditFocusChange, with the
 * view and focus flag it receives; bindEditTexts creates one per field.
 */
package com.sankuai.erp.base.service.ui.keyboard;

import android.view.View;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class EditFocusListener implements View.OnFocusChangeListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final CustomKeyboardHelper owner;
    private final EditText editText;

    public EditFocusListener(CustomKeyboardHelper owner, EditText editText) {
        this.owner = owner;
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        if (PatchProxy.isSupport(new Object[]{view, new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a308891aeaa2b71acf902aefd8258a37", 4611686018427387904L, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a308891aeaa2b71acf902aefd8258a37", new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The helper attaches the stored field, not the callback's view, so the listener must sit
        // on that same field.
        owner.onEditFocusChange(editText, view, b);
    }
}
