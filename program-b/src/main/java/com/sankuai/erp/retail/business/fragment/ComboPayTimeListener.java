/*
 * Callback for TimeErrorDialogManager whose boolean result becomes a call to
 * ComboPayFragment.submitPay, unless a hot patch handles the result instead.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.pay.paychain.PayFragmentViewModel;
import com.sankuai.erp.retail.business.time.TimeErrorDialogManager;

/**
 * Binds one pay chain view model at construction, so the time-check result always submits that
 * same chain along with the active flag.
 */
public final class ComboPayTimeListener implements TimeErrorDialogManager.TimeErrorCallback {
    // Robust hotfix redirect
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fragment that performs the submit. It is fixed at construction.
     */
    private final ComboPayFragment comboPayFragment;
    /**
     * A captured reference passed unchanged to submitPay on every result. Submitting another view
     * model needs a new listener.
     */
    private final PayFragmentViewModel payChain;

    public ComboPayTimeListener(ComboPayFragment comboPayFragment, PayFragmentViewModel payChain) {
        this.comboPayFragment = comboPayFragment;
        this.payChain = payChain;
    }

    @Override
    public void onResult(boolean active) {
        // The boolean is boxed as a Byte for the patch argument array, so true becomes 1 and false
        // becomes 0, while the Class array still declares boolean.
        if (PatchProxy.isSupport(new Object[]{new Byte(active ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                "bc32401cdcc4f3ba2c8000a7f7d47a21", 4611686018427387904L, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(active ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                    "bc32401cdcc4f3ba2c8000a7f7d47a21", new Class[]{boolean.class}, void.class);
            return;
        }
        // Both values go to submitPay in this order: first the captured view model, then the flag
        // just received.
        comboPayFragment.submitPay(payChain, active);
    }
}
