/*
 * Forwards check-state changes from a CompoundButton to a shared Listener, tagging each event with
 * the integer source id given at construction so one Listener can tell several buttons apart. The
 * constructor and onCheckedChanged first ask PatchProxy.isSupport whether a replacement is
 * registered through the static changeQuickRedirect. If one is, the arguments go to
 * PatchProxy.accessDispatch and the normal body is skipped.
 */
package com.sankuai.erp.retail.member.generated.callback;

import android.widget.CompoundButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OnCheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Listener mListener;
    public int mSourceId;

    public OnCheckedChangeListener(Listener listener, int sourceId) {
        if (PatchProxy.isSupport(new Object[]{listener, new Integer(sourceId)}, this, changeQuickRedirect, false, "06dffeb465b5f987aa23adb9eb23df04", 6917529027641081856L, new Class[]{Listener.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener, new Integer(sourceId)}, this, changeQuickRedirect, false, "06dffeb465b5f987aa23adb9eb23df04", new Class[]{Listener.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.mListener = listener;
        this.mSourceId = sourceId;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // The boolean state is packed as a Byte, 1 for checked and 0 for unchecked, in the
        // argument array handed to PatchProxy.
        if (PatchProxy.isSupport(new Object[]{compoundButton, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f88f9e1d2dc9da4d13a2bdd85b179d9d", 4611686018427387904L, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{compoundButton, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f88f9e1d2dc9da4d13a2bdd85b179d9d", new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // mListener must be non-null by the first change event; nothing here checks it.
            this.mListener._internalCallbackOnCheckedChanged(this.mSourceId, compoundButton, z);
        }
    }

    public interface Listener {
        void _internalCallbackOnCheckedChanged(int i, CompoundButton compoundButton, boolean z);
    }
}
