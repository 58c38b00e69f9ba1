/*
 * Forwards touch events of one bound EditText to CustomKeyboardHelper.onEditTouch and returns its
 * answer, which decides whether the event is consumed; bindEditTexts creates one per field.
 */
package com.sankuai.erp.base.service.ui.keyboard;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class EditTouchListener implements View.OnTouchListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final CustomKeyboardHelper owner;
    private final EditText editText;

    public EditTouchListener(CustomKeyboardHelper owner, EditText editText) {
        this.owner = owner;
        this.editText = editText;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (PatchProxy.isSupport(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, "91680686a743d4a5cc2a1980d648c18a", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, "91680686a743d4a5cc2a1980d648c18a", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        }

        // The helper answers false, so the EditText still handles the touch after the keyboard
        // attaches.
        return owner.onEditTouch(editText, view, motionEvent);
    }
}
