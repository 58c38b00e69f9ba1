/*
 * Supplies a TextWatcher whose three callbacks do nothing, so a subclass can override only the
 * callbacks it needs.
 */
package com.sankuai.erp.retail.business.utils;

import android.text.Editable;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EmptyTextWatcher implements TextWatcher {
    /**
     * Static hook handed to the PatchProxy check in the constructor.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public EmptyTextWatcher() {
        // When PatchProxy.isSupport accepts this call, accessDispatch runs instead; otherwise the
        // constructor does nothing further.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "86a7bc6f1e224d4b3147fa618cd8afb5", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "86a7bc6f1e224d4b3147fa618cd8afb5", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
