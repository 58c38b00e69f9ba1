/*
 * Number keyboard variant that keeps hold of the clear button and switches it between two colors,
 * brand and input hint, with the same business_ebalance text.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.R;

public class WeightNumberKeyBoard extends NumberKeyBoard {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set only through setClearBtnStyle; deleteLast and formatValue dereference it, so that call
     * must come first.
     */
    private TextView clearBtn2;

    public WeightNumberKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "92979ddca20f4a48b1b918c99cdf6a74", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "92979ddca20f4a48b1b918c99cdf6a74", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    /**
     * Overrides the styling hook by only storing the reference; unlike the other methods here it
     * has no patch check.
     */
    @Override
    public void setClearBtnStyle(TextView clearBtn) {
        this.clearBtn2 = clearBtn;
    }

    /**
     * Changes only the clear button, setting brand-colored text and the business_ebalance string;
     * no entered value is touched here.
     */
    public void deleteLast() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8dd1969fc1e34e692170a469e721f238", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8dd1969fc1e34e692170a469e721f238", new Class[0], Void.TYPE);
            return;
        }
        clearBtn2.setTextColor(getContext().getResources().getColor(R.color.widgetBrandColor));
        clearBtn2.setText(R.string.business_ebalance);
    }

    /**
     * Sets the same text as deleteLast and differs only in using the input hint color.
     */
    public void formatValue() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ab6f029b4a8cc3e3249dfb73afe81f30", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ab6f029b4a8cc3e3249dfb73afe81f30", new Class[0], Void.TYPE);
            return;
        }
        clearBtn2.setTextColor(getContext().getResources().getColor(R.color.widgetInputHintColor));
        clearBtn2.setText(R.string.business_ebalance);
    }

}
