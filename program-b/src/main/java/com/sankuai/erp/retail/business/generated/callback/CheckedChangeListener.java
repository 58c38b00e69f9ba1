/*
 * Adapts a CompoundButton checked-state callback into a call on a CheckedHandler that also gets a
 * position fixed at construction, so one handler can serve several buttons and tell them apart by
 * number. The constructor stores the handler and position, and onCheckedChanged forwards the
 * button and its new state with that position. Both methods first ask PatchProxy whether a patch
 * redirects them; if it does, the patched code runs and the method returns without its own body.
 */
package com.sankuai.erp.retail.business.generated.callback;

import android.widget.CompoundButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    // Set by a Robust patch to redirect the methods below.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Called on every checked change without a null check, so it must be supplied to the
     * constructor.
     */
    public CheckedHandler handler;
    /**
     * Passed unchanged as the handler's first argument; a listener built with 3 reports 3 on every
     * change.
     */
    public int position;

    public interface CheckedHandler {
        void handleCheckedChanged(int position, CompoundButton compoundButton, boolean isChecked);
    }

    public CheckedChangeListener(CheckedHandler checkedHandler, int position) {
        Object[] args = {checkedHandler, Integer.valueOf(position)};
        // When redirected, neither field below is assigned, so handler stays null and position
        // stays 0.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "43370c2164250001b5dc2f980f8dac3e", 6917529027641081856L, new Class[]{CheckedHandler.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{checkedHandler, Integer.valueOf(position)}, this, changeQuickRedirect, false, "43370c2164250001b5dc2f980f8dac3e", new Class[]{CheckedHandler.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.handler = checkedHandler;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The boolean goes into the argument array as a Byte, 1 for checked and 0 for unchecked.
        Object[] args = {compoundButton, Byte.valueOf(isChecked ? (byte) 1 : 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "e25a8d9bad9a19822ff296af1524a415", 4611686018427387904L, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{compoundButton, Byte.valueOf(isChecked ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "e25a8d9bad9a19822ff296af1524a415", new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.handler.handleCheckedChanged(this.position, compoundButton, isChecked);
    }
}
