/*
 * An auto-complete text field that takes its masking from the requested input type but always
 * stores the cap-characters flag as its type. setInputType picks a password or a plain
 * transformation from the requested type and records the choice in masked. It then hands only
 * TYPE_TEXT_FLAG_CAP_CHARACTERS to the superclass, and getInputType reports that same 4096.
 */
package com.sankuai.erp.base.service.passport.activity;

import android.content.Context;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HideContentEditText extends AppCompatAutoCompleteTextView {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True when the text is drawn as dots. The constructors set it only after the superclass
     * constructor returns, and every setInputType call rewrites it.
     */
    private boolean masked;

    public HideContentEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "d154a206657532c065c1eb2ba8cf5664", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "d154a206657532c065c1eb2ba8cf5664", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            this.masked = true;
        }
    }

    public HideContentEditText(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "085de79d12616149167db7f028fef345", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "085de79d12616149167db7f028fef345", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.masked = true;
        }
    }

    @Override // android.widget.TextView
    public void setInputType(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "41fd4f9e32a31f9c906194d6c03b8420", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "41fd4f9e32a31f9c906194d6c03b8420", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Only the visible-password variation (0x90) shows the text; the real input type is always 4096
        this.masked = (i & 144) != 144;
        // Example: 145 (text class plus visible password) gives 145 & 144 = 144, so masked is
        // false and the text is shown. 129 (text password) gives 128, so masked is true and dots
        // are drawn.
        if (this.masked) {
            setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // Runs after the transformation is chosen, so the requested class and variation never
        // reach TextView; only the cap-characters flag is stored.
        super.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
    }

    @Override // android.widget.TextView
    public int getInputType() {
        return 4096;
    }
}
