/*
 * An EditText subclass that lets a caller see key events before the input method gets them.
 * setOnKeyCodeListener stores one listener. dispatchKeyEventPreIme passes each event and its key
 * code to that listener, then still hands the event to the superclass. The listener can therefore
 * watch keys but cannot stop their normal handling.
 */
package com.sankuai.erp.retail.member.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KeyCodeEditText extends RegExpEditText {
    /**
     * Static hook that PatchProxy.isSupport checks at the start of each constructor and method.
     * When it reports a redirect, accessDispatch runs, and in dispatchKeyEventPreIme its result is
     * returned in place of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds a single listener: each call to setOnKeyCodeListener replaces the previous one, and
     * null turns the notification off.
     */
    private View.OnKeyListener mOnKeyListener;

    public KeyCodeEditText(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "29a1a825096d8af961c329d351aaf911", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "29a1a825096d8af961c329d351aaf911", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public KeyCodeEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "306071e9861aec379377961f6fe49263", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "306071e9861aec379377961f6fe49263", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public KeyCodeEditText(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "7329f277d2a539499e98dc6855e36a13", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "7329f277d2a539499e98dc6855e36a13", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    @Override // android.widget.TextView, android.view.View
    public boolean dispatchKeyEventPreIme(KeyEvent keyEvent) {
        if (PatchProxy.isSupport(new Object[]{keyEvent}, this, changeQuickRedirect, false, "2ce4931a2627a5bdbc3f3ed845ecbe1c", 4611686018427387904L, new Class[]{KeyEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{keyEvent}, this, changeQuickRedirect, false, "2ce4931a2627a5bdbc3f3ed845ecbe1c", new Class[]{KeyEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // Both the listener and the event are null-checked. The listener's boolean result is
        // ignored, so returning true there does not consume the key.
        if (!(this.mOnKeyListener == null || keyEvent == null)) {
            this.mOnKeyListener.onKey(this, keyEvent.getKeyCode(), keyEvent);
        }
        // Runs for every event, whether or not a listener was notified, so the normal pre-IME
        // dispatch is always kept.
        return super.dispatchKeyEventPreIme(keyEvent);
    }

    public void setOnKeyCodeListener(View.OnKeyListener onKeyListener) {
        this.mOnKeyListener = onKeyListener;
    }
}
